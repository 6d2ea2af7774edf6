/*
 * BaseNotification built from an Android StatusBarNotification, keeping the original next to the
 * parsed fields.
 */
package in.portkey.filter.e;

import android.service.notification.StatusBarNotification;

import in.portkey.filter.helper.NotificationParser;

public class StatusBarEntry extends BaseNotification {
    /**
     * Field initializers run after the parent constructor, so this lookup sees the extensions that
     * constructor added.
     */
    public NotificationInfo infoExtension = ((NotificationInfo) getExtension(NotificationInfo.class));
    public StatusBarNotification statusBarNotification;

    public StatusBarEntry(StatusBarNotification statusBarNotification) {
        super(NotificationParser.fromStatusBarNotification(statusBarNotification));
        this.statusBarNotification = statusBarNotification;
        // Overwrites the parsed package name with the one on the original notification.
        this.packageName = this.statusBarNotification.getPackageName();
    }
}
