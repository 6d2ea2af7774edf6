/*
 * Animation that changes a view's layout height by a fixed delta over its run, starting from the
 * height the view has at the first frame. Each frame writes the start height plus heightDelta
 * times the interpolated time into the layout params and sets them back on the view.
 */
package in.portkey.filter.view;

import android.util.Log;
import android.view.ViewGroup;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import in.portkey.filter.AppConstants;

public class  HeightAnimation extends Animation {

	int heightDelta = 0;
	int startHeight = -1;
	final ToggleController panel;
	View target;

	public HeightAnimation(ToggleController toggleController, int heightDelta, View view) {
		panel = toggleController;
		this.heightDelta = heightDelta;
		target = view;
	}

	protected void applyTransformation(float interpolatedTime, Transformation transformation) {
		// -1 means not yet captured, so the height is read once, at the first frame. Example:
		// start 100, delta 50, interpolatedTime 0.5 gives 125.
		if(startHeight<0)
			startHeight =	target.getHeight();
		ViewGroup.LayoutParams layoutparams = target.getLayoutParams();
		// The cast truncates toward zero, e.g. start 100, delta -25, time 0.5 gives 87.5 and so
		// 87.
		layoutparams.height = (int)(startHeight + heightDelta * interpolatedTime);
		if(AppConstants.loggingEnabled)
			Log.i("height", (new StringBuilder("Height:")).append(layoutparams.height).append(",").append(interpolatedTime).toString());
		// The params must be set again for the new height to start a layout pass.
		target.setLayoutParams(layoutparams);
	}
}
