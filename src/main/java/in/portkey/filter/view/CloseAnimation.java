/*
 * Shrinks the shade panel from its height at the start of the close down to zero as the animation
 * runs, and requests a new layout on each frame.
 */
package in.portkey.filter.view;

import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.Transformation;

class CloseAnimation extends Animation
{
	final ShadePanel panel;

    CloseAnimation(ShadePanel shadePanel)
    {
    	panel = shadePanel;
    }

    protected void applyTransformation(float interpolatedTime, Transformation t)
    {
        // With animStartHeight 800 and interpolatedTime 0.25, the height becomes (int)(800*0.75) =
        // 600.
        panel.setHeightInt((int)(panel.animStartHeight*(1.0F-interpolatedTime)));
        if (ShadePanel.debug)
            Log.v("ShadePanel", "animateHeight " + (int)(panel.animStartHeight*(1.0F-interpolatedTime))+" "+interpolatedTime);
        panel.requestLayout();
    }

}
