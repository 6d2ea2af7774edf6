/*
 * Delayed add queued by HandlerDispatcher.addNotificationDelayed: on LooperThread it sleeps out
 * whatever remains of delay since startTime, then reposts a DelayedAddRunnable to
 * HandlerDispatcher's handler. The sleep runs on LooperThread, so tasks queued behind it there
 * wait too.
 */
package in.portkey.filter.controller;

import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

class DelayedAddTask implements Runnable {
    final HandlerDispatcher owner;
    final StatusBarNotification notification;
    final NotificationListenerService.RankingMap rankingMap;
    final boolean redraw;
    final long startTime;
    final long delay;

    DelayedAddTask(HandlerDispatcher owner, long startTime, long delay, StatusBarNotification notification, NotificationListenerService.RankingMap rankingMap, boolean redraw) {
        this.owner = owner;
        this.startTime = startTime;
        this.delay = delay;
        this.notification = notification;
        this.rankingMap = rankingMap;
        this.redraw = redraw;
    }

    @Override
    public void run()

    {
        try {
            long now = System.currentTimeMillis();
            // Time already spent in the queue counts toward the delay: startTime 1000, delay 500
            // and now 1200 sleeps 300 ms, while now 1600 skips sleeping. An interrupt ends the
            // wait early and the add is still posted.
            if ((now - startTime) < delay) {
                Thread.sleep(delay - (now - startTime));
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        owner.handler.post(new DelayedAddRunnable(this));
    }

}
