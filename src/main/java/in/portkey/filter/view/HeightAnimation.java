package in.portkey.filter.view;

import android.util.Log;
import android.view.ViewGroup;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import in.portkey.filter.AppConstants;

/**
 * Grows or shrinks target by heightDelta over the run, starting from its height on the first
 * frame.
 */
public class  HeightAnimation extends Animation {

	int heightDelta = 0;
	int startHeight = -1;
	final ToggleController panel;
	View target;

	public HeightAnimation(ToggleController toggleController, int i, View view) {
		panel = toggleController;
		heightDelta = i;
		target = view;
	}

	protected void applyTransformation(float f, Transformation transformation) {
		// -1 means not yet captured, so the height is read once, at the first frame. Example:
		// start 100, delta 50, f 0.5 gives 125.
		if(startHeight<0)
			startHeight =	target.getHeight();
		ViewGroup.LayoutParams layoutparams = target.getLayoutParams();
		layoutparams.height = (int)(startHeight + heightDelta * f);
		if(AppConstants.loggingEnabled)
			Log.i("height", (new StringBuilder("Height:")).append(layoutparams.height).append(",").append(f).toString());
		target.setLayoutParams(layoutparams);
	}
}
