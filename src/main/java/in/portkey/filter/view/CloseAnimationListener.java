/*
 * Finishes a shade close: marks the panel closed and idle, blocks focus on the shade window, tells
 * state listeners, and logs a close event that includes how long the shade stayed open.
 */
package in.portkey.filter.view;

import android.util.Log;
import android.view.animation.Animation;

import java.util.Date;
import java.util.HashMap;

class CloseAnimationListener implements Animation.AnimationListener
{
	final ShadePanel panel;

    CloseAnimationListener(ShadePanel shadePanel)
    {
    	super();
    	panel = shadePanel;
    }

    public void onAnimationEnd(Animation animation)
    {
        Log.v("ShadePanel", "mCloseAnimationListener.onAnimationEnd mAnimating == false");
        panel.opened = false;
        panel.animating = false;
		panel.shadeWindow.blockFocus();
        // closedByCode is true only for closes started by collapse(), so listeners get true for
        // any other close.
        panel.notifyClosed(!panel.closedByCode);
        HashMap<String, String> extras = new HashMap<String,String>();
        extras.put("user initiated", String.valueOf(!panel.closedByCode));
        if (panel.openedAt != null)
        {
            Date now = new Date();
            // Milliseconds since the last completed open; this is skipped when no open has
            // finished yet.
            extras.put("open time interval(ms)", String.valueOf(now.getTime()-panel.openedAt.getTime()));
        }
        panel.analytics.logEvent("shade closed", extras);
        // Cleared so the next close counts as user-initiated unless collapse() sets it again.
        panel.closedByCode = false;
    }

    public void onAnimationRepeat(Animation animation)
    {
    }

    public void onAnimationStart(Animation animation)
    {
    }

}
