/*
 * Posted by HandlerCardController.dismissNotification, which returns at once;
 * CardController.applyPriority posts one of these for each snippet when muting.
 */
package in.portkey.filter.controller;

import in.portkey.filter.e.BaseNotification;

/**
 * Runs delegate.dismissNotification(entry) on the handler thread, in posting order.
 */
class NotificationEntryPostTask implements Runnable {
	final HandlerCardController outer;
	final BaseNotification entry;

	NotificationEntryPostTask(HandlerCardController outer, BaseNotification entry) {
		this.outer = outer;
		this.entry = entry;
	}

	@Override
	public void run() {
		outer.delegate.dismissNotification(entry);
	}
}
