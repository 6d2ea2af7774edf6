/*
 * Turns an Identity back into a Uri by parsing its address string. The generic decode casts its
 * argument, so passing any other Encodable type throws ClassCastException.
 */
package in.portkey.filter.helper;

import android.net.Uri;

import in.portkey.filter.e.Decoder;
import in.portkey.filter.e.Encodable;
import in.portkey.filter.e.Identity;

final class ModelToUriConverter implements Decoder {
	public Uri toUri(Identity source) {
		return Uri.parse(source.address);
	}

	@Override
	public Object decode(Encodable source) {
		return toUri((Identity)source);
	}
}
