/*
 * Second hop of a queued enrich: runs on HandlerDispatcher's own looper and calls
 * NotificationDispatcher.processNotification with the stored notification and redraw flag.
 */
package in.portkey.filter.controller;

class EnrichRunnable implements Runnable {
    final EnrichTask owner;

    EnrichRunnable(EnrichTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.dispatcher.processNotification(owner.notification, owner.redraw);
    }
}
