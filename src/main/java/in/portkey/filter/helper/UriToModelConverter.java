/*
 * Wraps a Uri's string form in a new Identity. encode casts its argument, so it only works with
 * Uri inputs. Together with the decoder, a Uri makes a round trip through its string.
 */
package in.portkey.filter.helper;

import android.net.Uri;

import in.portkey.filter.e.Encodable;
import in.portkey.filter.e.Encoder;
import in.portkey.filter.e.Identity;

final class UriToModelConverter implements Encoder {
	public Identity toModel(Uri source) {
		return new Identity(source.toString());
	}

	@Override
	public Encodable encode(Object source) {
		return toModel((Uri)source);
	}
}
