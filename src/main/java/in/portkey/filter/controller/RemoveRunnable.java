/*
 * Second hop of a queued remove: runs on HandlerDispatcher's own looper and calls
 * NotificationDispatcher.removeNotification.
 */
package in.portkey.filter.controller;

class RemoveRunnable implements Runnable {
    final RemoveTask owner;

    RemoveRunnable(RemoveTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.dispatcher.removeNotification(owner.notification);
    }
}
