/*
 * Records which status bar notifications have been seen, in a static map shared by all instances,
 * and tags each one with a ShownEntry. Unlike the other enrichers, it returns a copy of every
 * extension the notification already had, with the new ShownEntry appended.
 */
package in.portkey.filter.enrichers;

import android.content.Context;
import android.service.notification.StatusBarNotification;
import android.util.ArrayMap;

import in.portkey.filter.controller.NotificationController;
import in.portkey.filter.controller.NotificationSink;
import in.portkey.filter.e.BaseNotification;
import in.portkey.filter.e.ShownEntry;
import in.portkey.filter.e.StatusBarEntry;

import java.util.ArrayList;
import java.util.List;

public class ShownEnricher extends Enricher {
    /**
     * Keys are added here and never removed in this class, so a key stays marked while the class
     * is loaded. The stored value "1" serves only as a non-null marker.
     */
    static ArrayMap shownKeys = new ArrayMap();

    @Override
    public List enrich(Context context, NotificationController controller, BaseNotification notification, List previousNotifications, NotificationSink sink) {
        List list = new ArrayList(notification.getExtensionValues());
        // Notifications that are not status bar entries get back the copied extension list
        // unchanged.
        if (notification instanceof StatusBarEntry) {
            StatusBarNotification nativeNotification = ((StatusBarEntry) notification).statusBarNotification;
            // The key joins package, id and tag: package "a.b", tag null and id 5 give "a.b|5|null".
            // The first sighting gets a default ShownEntry; repeats get ShownEntry(false, true,
            // false, false, false).
            if (shownKeys.get(nativeNotification.getPackageName() + "|" + nativeNotification.getId() + "|" + nativeNotification.getTag()) == null) {
                ShownEntry shownExtension = new ShownEntry();
                notification.addExtension(shownExtension);
                shownKeys.put(nativeNotification.getPackageName() + "|" + nativeNotification.getId() + "|" + nativeNotification.getTag(), "1");
                list.add(shownExtension);
            } else {
                ShownEntry shownExtension = new ShownEntry(false, true, false, false, false);
                notification.addExtension(shownExtension);
                list.add(shownExtension);
            }
        }
        return list;
    }
}
