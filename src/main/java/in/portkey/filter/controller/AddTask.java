/*
 * First hop of an add queued by HandlerDispatcher.addNotification: runs on LooperThread and
 * reposts an AddRunnable to HandlerDispatcher's own handler, where the add executes.
 */
package in.portkey.filter.controller;

import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

class AddTask implements Runnable {
    final HandlerDispatcher owner;
    final StatusBarNotification notification;
    final NotificationListenerService.RankingMap rankingMap;
    final boolean redraw;

    AddTask(HandlerDispatcher owner, StatusBarNotification notification, NotificationListenerService.RankingMap rankingMap, boolean redraw) {
        this.owner = owner;
        this.notification = notification;
        this.rankingMap = rankingMap;
        this.redraw = redraw;
    }

    @Override
    public void run() {
        // handler is assigned only in initHandler, so that must have run before this task does.
        owner.handler.post(new AddRunnable(this));
    }
}
