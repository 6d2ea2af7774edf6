/*
 * Decides whether a bitmap is grayscale by testing each of its pixels. A bitmap larger than 64
 * pixels on either side is first drawn, scaled, into a 64x64 buffer. The scaled bitmap, canvas,
 * paint and pixel array are kept between calls and reused, so calls on one instance share and
 * overwrite these buffers.
 */
package in.portkey.filter.helper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;

public class GrayscaleDetector {
	private int[] pixels;
	private Bitmap scaledBitmap;
	private Canvas canvas;
	private Paint paint;
	private final Matrix matrix = new Matrix();
	
    public static boolean isGrayPixel(int pixelColor) {
        // Unpacks the ARGB channels of a packed int. For example, 0x80FF0000 gives alpha 128, red
        // 255, green 0 and blue 0.
        final int alpha = 0xFF & (pixelColor >> 24);
        final int red = 0xFF & (pixelColor >> 16);
        final int green = 0xFF & (pixelColor >> 8);
        final int blue = 0xFF & (pixelColor >> 0);

        // Mostly transparent pixels count as gray.
        if (alpha < 50) {
            return true;
        }

        // A pixel is gray when every pair of channels differs by less than 20. For example,
        // (120,130,135) passes because its largest gap is 15, while (100,125,110) fails on the
        // red-green gap of 25.
        int threshold = 20;
        if (Math.abs(red - green) < threshold &&
                Math.abs(red - blue) < threshold &&
                Math.abs(green - blue) < threshold) {
            return true;
        }

        return false;
    }

    private void ensurePixelBuffer(int n) {
        // The array only ever grows: a smaller later request reuses the larger array. This is why
        // the scan loop stops at n and not at pixels.length.
        if (pixels == null || pixels.length < n) {
            pixels = new int[n];
        }
    }

    public boolean isGrayscale(Bitmap bitmap) {
        final int h = bitmap.getHeight();
        final int w = bitmap.getWidth();
        final int maxDimension = 64;

        if (h > maxDimension || w > maxDimension) {
            if (scaledBitmap == null) {
                scaledBitmap = Bitmap.createBitmap(maxDimension, maxDimension, Bitmap.Config.ARGB_8888);
                canvas = new Canvas(scaledBitmap);
                paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setFilterBitmap(true);
            }

            matrix.reset();
            // Each axis is scaled on its own, so the aspect ratio is not kept. For example, a
            // 128x256 bitmap is scaled by 0.5 and 0.25 to fill 64x64.
            matrix.setScale((float)maxDimension/w, (float)maxDimension/h, 0.f, 0.f);

            // The reused buffer is cleared to transparent first, so no pixels from an earlier
            // image stay behind to be tested.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.SRC);
            canvas.drawBitmap(bitmap, matrix, paint);

            // A 100x10 bitmap is also scaled to 64x64, because only one side needs to exceed 64.
            bitmap = scaledBitmap;
        }

        final int n = bitmap.getHeight() * bitmap.getWidth();
        ensurePixelBuffer(n);
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // The loop stops at the first colored pixel. An image with no pixels returns true.
        for (int i = 0; i < n; i++) {
            if (!isGrayPixel(pixels[i])) {
                return false;
            }
        }
        return true;
    }
}
