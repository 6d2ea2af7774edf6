/*
 * Posted by HandlerCardController.cancelNotification so the delegate cancels the given status bar
 * notification later, on the handler's thread.
 */
package in.portkey.filter.controller;

import android.service.notification.StatusBarNotification;

class NotificationPostTask implements Runnable {
	final HandlerCardController outer;
	final StatusBarNotification sbn;

	NotificationPostTask(HandlerCardController outer, StatusBarNotification sbn) {
		this.outer = outer;
		this.sbn = sbn;
	}

	@Override
	public void run() {
		outer.delegate.cancelNotification(sbn);
	}
}
