/*
 * Eases out along a quarter sine wave: 0 maps to 0, 0.5 to about 0.707 and 1 to 1, so the motion
 * is fastest at the start.
 */
package in.portkey.filter.view;

import android.view.animation.Interpolator;

class SinInterpolator implements Interpolator
{
	final ShadePanel panel;

	SinInterpolator(ShadePanel shadePanel)
	{
		super();
		panel = shadePanel;
	}

	public float getInterpolation(float t)
	{
		return (float) Math.sin(Math.PI / 2 * t);
	}

}
