/*
 * On every animation frame it reads the animated float, which runs between 0 and 1, rebuilds the
 * fader's color filter from it and applies the hardware layer with that paint.
 */
package in.portkey.filter.view;

import android.animation.ValueAnimator;
import android.view.View;

class FadeUpdateListener implements ValueAnimator.AnimatorUpdateListener
{
	final GrayscaleFader fader;

	FadeUpdateListener(GrayscaleFader grayscalefader) {
		fader = grayscalefader;
	}

	public void onAnimationUpdate(ValueAnimator valueanimator) {
		float amount = ((Float)valueanimator.getAnimatedValue()).floatValue();
		fader.applyFade(amount);
		// The layer is set again each frame so it picks up the paint that applyFade just changed.
		fader.view.setLayerType(View.LAYER_TYPE_HARDWARE, fader.paint);
	}
}
