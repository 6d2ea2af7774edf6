/*
 * Runs when a GrayscaleFader animation ends: after a fade back to normal it removes the view's
 * layer, and after a fade to grayscale it leaves the filtered hardware layer in place.
 */
package in.portkey.filter.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class FadeEndListener extends AnimatorListenerAdapter
{
	final GrayscaleFader fader;
	final boolean grayscale;

	FadeEndListener(GrayscaleFader grayscalefader, boolean grayscale) {
		fader = grayscalefader;
		this.grayscale = grayscale;
	}

	public void onAnimationEnd(Animator animator) {
		if (!grayscale)
			fader.view.setLayerType(View.LAYER_TYPE_NONE, null);
	}
}
