/*
 * A process-wide singleton that tells whether a drawable looks grayscale by handing a bitmap to
 * its GrayscaleDetector. Drawables that are not bitmaps are first drawn into a new bitmap of their
 * own intrinsic size.
 */
package in.portkey.filter.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Tells whether a notification icon is grayscale, through one shared GrayscaleDetector.
 */
public class IconColors {
    private static IconColors instance;
    /**
     * Shared by all calls; isGrayscaleIcon is synchronized, so only one thread uses the detector
     * at a time.
     */
    private final GrayscaleDetector detector = new GrayscaleDetector();

    /**
     * The context is neither used nor kept.
     */
    public static synchronized IconColors getInstance(Context context) {
        if (instance == null) {
            instance = new IconColors();
        }
        return instance;
    }

    /**
     * A missing drawable or one without size is not grayscale.
     */
    public synchronized boolean isGrayscaleIcon(Drawable drawable) {
        // A BitmapDrawable's own bitmap is passed on directly. Null fails the instanceof test and
        // is caught by the next check.
        if (drawable instanceof BitmapDrawable) {
            return detector.isGrayscale(((BitmapDrawable) drawable).getBitmap());
        }
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return false;
        }
        // For example, a 24x24 vector icon is drawn into a 24x24 ARGB_8888 bitmap, which keeps
        // alpha and full colour.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        drawable.draw(new Canvas(bitmap));
        return detector.isGrayscale(bitmap);
    }
}
