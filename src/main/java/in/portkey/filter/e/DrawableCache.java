/*
 * Singleton cache that swaps Drawables for Avatar tokens when encoding and back when decoding.
 * Entries are never removed, so each cached drawable stays referenced for as long as the singleton
 * lives.
 */
package in.portkey.filter.e;

import android.graphics.drawable.Drawable;

import java.util.HashMap;

public class DrawableCache implements Encoder, Decoder {
    private static DrawableCache instance;
    private HashMap drawables = new HashMap();

    private DrawableCache() {
    }

    public static DrawableCache getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (DrawableCache.class) {
            if (instance != null) {
                return instance;
            }
            instance = new DrawableCache();
            return instance;
        }
    }

    public Drawable getDrawable(Avatar avatar) {
        if (this.drawables.containsKey(avatar.uri)) {
            return (Drawable) this.drawables.get(avatar.uri);
        }
        // An Avatar whose uri was never cached decodes to null.
        return null;
    }

    public Avatar putDrawable(Drawable drawable) {
        String str;
        if (drawable == null) {
            str = "null";
        } else {
            // The key is the class name plus the hash code, so two drawables of one class with
            // equal hash codes share a key and the later one replaces the earlier.
            str = drawable.getClass().getName() + "@" + drawable.hashCode();
        }
        this.drawables.put(str, drawable);
        return new Avatar(str);
    }

    @Override
    public Encodable encode(Object obj) {
        return putDrawable((Drawable) obj);
    }

    @Override
    public Object decode(Encodable encodable) {
        return getDrawable((Avatar) encodable);
    }
}
