/*
 * One-shot listener added in settle: when the height animator finishes, it turns clipping off for
 * the settled row and removes itself so later animations do not repeat this.
 */
package in.portkey.filter.view;

import android.animation.Animator;
import android.view.View;

class HideAfterAnimationListener extends android.animation.AnimatorListenerAdapter 
{
	final NotificationPullHandler handler;

	final View view;

	HideAfterAnimationListener(NotificationPullHandler notificationpullhandler, View view) 
	{
		handler = notificationpullhandler;
		this.view = view;
	}

	public void onAnimationEnd(Animator animator) 
	{
		handler.host.setViewClipped(view, false);
		handler.heightAnimator.removeListener(this);
	}
}
