/*
 * Second hop of a queued add: runs on HandlerDispatcher's own looper and calls
 * NotificationDispatcher.addNotification with the stored arguments.
 */
package in.portkey.filter.controller;

class AddRunnable implements Runnable {
    final AddTask owner;

    AddRunnable(AddTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.dispatcher.addNotification(owner.notification, owner.rankingMap, owner.redraw);
    }
}
