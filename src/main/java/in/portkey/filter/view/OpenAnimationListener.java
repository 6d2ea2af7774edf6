/*
 * Finishes a shade open: marks the panel opened and idle, notifies state listeners, and logs an
 * open event that includes the helper's lock state. It then records openedAt for the close
 * listener's duration figure.
 */
package in.portkey.filter.view;

import android.util.Log;
import android.view.animation.Animation;

import in.portkey.filter.Filter;

import java.util.Date;
import java.util.HashMap;

class OpenAnimationListener implements Animation.AnimationListener
{
	final ShadePanel panel;

	OpenAnimationListener(ShadePanel shadePanel)
	{
		super();
		panel = shadePanel;
	}

	public void onAnimationEnd(Animation animation)
	{
		Log.v("ShadePanel", "mOpenAnimationlistener.onAnimationEnd mAnimating == false");
		panel.opened = true;
		panel.animating = false;
		// openedByCode is set only by expand(), so listeners get true for opens that were not
		// started by expand().
		panel.notifyOpened(!panel.openedByCode);
		HashMap<String, String> extras = new HashMap<String, String>();
		extras.put("user initiated", String.valueOf(!panel.openedByCode));
		extras.put("locked", String.valueOf(Filter.getInstance().getHelper().isLocked()));
		panel.analytics.logEvent("shade opened", extras);
		// The close listener reads openedAt to compute how long the shade stayed open.
		panel.openedAt = new Date();
		// Cleared so a later open that expand() did not start is reported as user-initiated.
		panel.openedByCode = false;
	}

	public void onAnimationRepeat(Animation animation)
	{
	}

	public void onAnimationStart(Animation animation)
	{
	}

}
