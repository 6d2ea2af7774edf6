/*
 * Second hop of a delayed add: runs on HandlerDispatcher's own looper once the wait is over and
 * calls NotificationDispatcher.addNotification; delay is not passed on.
 */
package in.portkey.filter.controller;

class DelayedAddRunnable implements Runnable {
    final DelayedAddTask owner;

    DelayedAddRunnable(DelayedAddTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.dispatcher.addNotification(owner.notification, owner.rankingMap, owner.redraw);
    }
}
