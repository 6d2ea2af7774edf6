/*
 * Loads Typeface objects from the app's "fonts/" asset folder on first request and caches them by
 * font name in one shared instance, so each font file is read once per process. A null name
 * returns null without touching the cache.
 */
package in.portkey.a;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.util.HashMap;

public class FontCache {
	
	private static FontCache instance;
	private HashMap typefaces;
	
	private FontCache() {
		typefaces = new HashMap();
	}
	
	public static FontCache getInstance() {
		if (instance == null) {
			instance = new FontCache();
		}
		
		return instance;
	}
	
	public Typeface getTypeface(Context context, String fontname) {
		Typeface typeface;
		if (fontname == null) {
			typeface = null;
		}
		else {
			typeface = (Typeface) typefaces.get(fontname);
			if (typeface == null) {
				Log.i(getClass().getName(), "Creating typeface: " + fontname);
				// The name is joined to the asset folder, so "a.ttf" loads the asset
				// "fonts/a.ttf".
				typeface = Typeface.createFromAsset(context.getResources().getAssets(), "fonts/" + fontname);
				typefaces.put(fontname, typeface);
			}
		}
		
		return typeface;
	}

}
