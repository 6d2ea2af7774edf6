/*
 * Runnable that feeds a snapshot of active notifications into the panel in list order, one
 * addNotification call each, passing the same ranking map (null before KitKat Watch) and a boolean
 * that is true only for the last item. It does nothing when no panel provider is attached when it
 * runs.
 */
package in.portkey.filter.service;

import android.service.notification.StatusBarNotification;

import com.crashlytics.android.Crashlytics;

import java.util.List;

class NotificationBatchTask implements Runnable {
    final NotificationListenerService listenerService;
    final List notifications;
    final NotificationListenerService.RankingMap rankingMap;
    NotificationBatchTask(NotificationListenerService service, List notifications, NotificationListenerService
            .RankingMap rankingMap) {
        listenerService = service;
        this.notifications = notifications;
        this.rankingMap = rankingMap;
    }

    @Override
    public void run() {
        if (listenerService.panelProvider != null) {

            for (int i = 0; i < notifications.size(); i++) {
                final StatusBarNotification current = (StatusBarNotification) notifications.get(i);
                try {
                    // A failure on one notification is printed and reported, and the loop carries
                    // on with the rest of the batch.
                    listenerService.panelProvider.getPanel().addNotification(current, rankingMap,
                            i == notifications.size() - 1);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    Crashlytics.logException(throwable);
                }
            }
        }
    }
}
