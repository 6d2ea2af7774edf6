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

	public GrayscaleFader(View view,long duration2) {
		this.view =	view;
		interpolator =  android.support.v4.view.animation.PathInterpolatorCompat.create(0F, 0F, 0.2F, 1F);
		duration= duration2;
	}

	// Moves the paint's filter towards an inverted, desaturated image as f goes from 0 to 1
	void applyFade(float f)
	{
		// f 0 gives identity; f 1 gives 255 minus each channel. At f 0.5 the scale is 0, so every
		// channel sits at 127.5.
		float f1 = 1.0F - f * 2.0F;
		float af[] = {
				f1, 0.0F, 0.0F, 0.0F, 255F * f, 0.0F, f1, 0.0F, 0.0F, 255F * f, 0.0F, 0.0F, f1, 0.0F, 255F * f, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F
		};
		colorMatrix.set(af);
		float f2 = 1.0F - f;
		saturationMatrix.setSaturation(f2);
		// preConcat applies the desaturation to the input first, then the inversion. At f 1
		// saturation is 0, so the result is gray.
		colorMatrix.preConcat(saturationMatrix);
		paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
	}

	public void setGrayscale(boolean flag)
	{
		if (flag)
		{
			applyFade(1.0F);
			view.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
		} else
		{
			view.setLayerType(View.LAYER_TYPE_NONE, null);
		}
	}

	public void animateGrayscale(boolean flag, long delay)
	{
		float f;
		// true animates 0 to 1 (towards the filter), false animates 1 to 0.
		if (flag)
			f = 0.0F;
		else
			f = 1.0F;
		float f1;
		if (!flag)
			f1 = 0.0F;
		else
			f1 = 1.0F;
		ValueAnimator valueanimator = ValueAnimator.ofFloat(new float[] {
				f, f1
		});		

		valueanimator.addUpdateListener(new FadeUpdateListener(this));
		valueanimator.addListener(new FadeEndListener(this, flag));
		valueanimator.setDuration(duration);
		valueanimator.setInterpolator(interpolator);
		valueanimator.setStartDelay(delay);
		valueanimator.start();
	}
}
