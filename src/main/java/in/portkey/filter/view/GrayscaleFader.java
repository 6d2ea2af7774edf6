package in.portkey.filter.view;

import android.animation.ValueAnimator;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.View;
import android.view.animation.Interpolator;

/**
 * Applies an animated color filter to view through a layer paint. The same paint and matrices are
 * reused on every frame.
 */
public class GrayscaleFader {

	final Paint paint = new Paint();
    private final ColorMatrix colorMatrix = new ColorMatrix();
    private final ColorMatrix saturationMatrix = new ColorMatrix();
	final View view;
	private final Interpolator interpolator;
	private final long duration;

	public GrayscaleFader(View view,long duration) {
		this.view =	view;
		interpolator =  android.support.v4.view.animation.PathInterpolatorCompat.create(0F, 0F, 0.2F, 1F);
		this.duration= duration;
	}

	// Moves the paint's filter towards an inverted, desaturated image as amount goes from 0 to 1
	void applyFade(float amount)
	{
		// amount 0 gives identity; amount 1 gives 255 minus each channel. At amount 0.5 the scale
		// is 0, so every channel sits at 127.5.
		float scale = 1.0F - amount * 2.0F;
		float matrix[] = {
				scale, 0.0F, 0.0F, 0.0F, 255F * amount, 0.0F, scale, 0.0F, 0.0F, 255F * amount, 0.0F, 0.0F, scale, 0.0F, 255F * amount, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F
		};
		colorMatrix.set(matrix);
		saturationMatrix.setSaturation(1.0F - amount);
		// preConcat applies the desaturation to the input first, then the inversion. At amount 1
		// saturation is 0, so the result is gray.
		colorMatrix.preConcat(saturationMatrix);
		paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
	}

	public void setGrayscale(boolean grayscale)
	{
		if (grayscale)
		{
			applyFade(1.0F);
			view.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
		} else
		{
			view.setLayerType(View.LAYER_TYPE_NONE, null);
		}
	}

	public void animateGrayscale(boolean grayscale, long delay)
	{
		float from;
		// true animates 0 to 1 (towards the filter), false animates 1 to 0.
		if (grayscale)
			from = 0.0F;
		else
			from = 1.0F;
		float to;
		if (!grayscale)
			to = 0.0F;
		else
			to = 1.0F;
		ValueAnimator valueanimator = ValueAnimator.ofFloat(new float[] {
				from, to
		});		

		valueanimator.addUpdateListener(new FadeUpdateListener(this));
		valueanimator.addListener(new FadeEndListener(this, grayscale));
		valueanimator.setDuration(duration);
		valueanimator.setInterpolator(interpolator);
		valueanimator.setStartDelay(delay);
		valueanimator.start();
	}
}
