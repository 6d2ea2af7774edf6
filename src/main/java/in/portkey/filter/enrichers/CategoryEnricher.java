/*
 * Tags status bar entries that look like system notifications with a CategoryExtension. The
 * extension is attached to the notification and returned in the list, and every other notification
 * gets an empty list.
 */
package in.portkey.filter.enrichers;

import android.content.Context;

import in.portkey.filter.controller.NotificationController;
import in.portkey.filter.controller.NotificationSink;
import in.portkey.filter.e.BaseNotification;
import in.portkey.filter.e.CategoryExtension;
import in.portkey.filter.e.StatusBarEntry;

import java.util.ArrayList;
import java.util.List;

public class CategoryEnricher extends Enricher {
    @Override
    public List enrich(Context context, NotificationController controller, BaseNotification notification, List previousNotifications, NotificationSink sink) {

        List list = new ArrayList<>();

        if (notification instanceof StatusBarEntry) {
            StatusBarEntry entry = (StatusBarEntry) notification;
            // Any one of three tests is enough: channel id "sys", package "android", or package
            // "com.android.vending". The channel id is compared from the literal side, so a null
            // channel id just fails that test.
            if ("sys".equals(entry.infoExtension.channelId) || entry.getPackageName().equals("android") || entry.getPackageName().equals("com.android.vending")) {
                CategoryExtension macroExtension = new CategoryExtension();
                list.add(macroExtension);
                notification.addExtension(macroExtension);

            }
        }
        return list;
    }

}
