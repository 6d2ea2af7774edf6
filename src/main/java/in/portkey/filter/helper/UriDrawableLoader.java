package in.portkey.filter.helper;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import in.portkey.filter.e.Identity;

import java.io.IOException;
import java.io.InputStream;

public class UriDrawableLoader {
	/**
	 * Parses identity.address as a URI. Throws FileNotFoundException if the resolver cannot open
	 * it. The stream is closed once the drawable is read.
	 */
	public static Drawable loadDrawable(Context context, Identity identity) throws IOException {
		Uri uri = (Uri)Converters.modelToUri.decode(identity);
		ContentResolver cr = context.getContentResolver();
		try (InputStream inputStream = cr.openInputStream(uri)) {
			return Drawable.createFromStream(inputStream, uri.toString());
		}
	}
}
