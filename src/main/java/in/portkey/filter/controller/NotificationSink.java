/*
 * The four notification operations that both HandlerDispatcher and NotificationDispatcher provide;
 * HandlerDispatcher queues each call and forwards it to NotificationDispatcher, which performs it.
 */
package in.portkey.filter.controller;

import android.annotation.TargetApi;
import android.os.Build;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import in.portkey.filter.e.BaseNotification;

public interface NotificationSink {


    @TargetApi(value = Build.VERSION_CODES.LOLLIPOP)
    void removeNotification(StatusBarNotification notification);

    void processNotification(BaseNotification notification, boolean redraw);

    /**
     * HandlerDispatcher returns true once the call is queued; NotificationDispatcher always
     * returns false.
     */
    boolean addNotification(StatusBarNotification notification, NotificationListenerService.RankingMap rankingMap, boolean redraw);


    /**
     * Only HandlerDispatcher accepts this; NotificationDispatcher throws Error. delay is in
     * milliseconds from the call.
     */
    boolean addNotificationDelayed(StatusBarNotification notification, NotificationListenerService.RankingMap rankingMap, boolean redraw, long delay);

}
