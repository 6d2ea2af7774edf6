/*
 * First hop of HandlerDispatcher.removeNotification: runs on LooperThread and reposts a
 * RemoveRunnable to HandlerDispatcher's handler, which initHandler must already have set.
 */
package in.portkey.filter.controller;

import android.service.notification.StatusBarNotification;

class RemoveTask implements Runnable {
    final HandlerDispatcher owner;
    final StatusBarNotification notification;

    RemoveTask(HandlerDispatcher owner,StatusBarNotification notification) {
        this.owner = owner;
        this.notification = notification;
    }


    @Override
    public void run() {
        owner.handler.post(new RemoveRunnable(this));
    }
}
