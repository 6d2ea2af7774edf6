/*
 * Grows the shade panel from its height at the start of the open to its current maximum height,
 * with a new layout on each frame.
 */
package in.portkey.filter.view;

import android.view.animation.Animation;
import android.view.animation.Transformation;

class OpenAnimation extends Animation
{
	final ShadePanel panel;

    OpenAnimation(ShadePanel shadePanel)
    {
    	panel = shadePanel;
    }

    protected void applyTransformation(float interpolatedTime, Transformation t)
    {
        // With a start of 200, a maxHeight of 1000 and interpolatedTime 0.5, the height is 200 +
        // 800*0.5 = 600.
        panel.setHeightInt((int)(panel.animStartHeight + (panel.getMaxHeight()-panel.animStartHeight)*interpolatedTime));
        panel.requestLayout();
    }

}
