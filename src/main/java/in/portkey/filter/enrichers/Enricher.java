/*
 * Declares the one abstract step shared by the enrichers in this package. Given a context, a
 * controller, a notification, the earlier notifications and a sink, it returns a List; each
 * subclass decides what the list holds and whether it may be null.
 */
package in.portkey.filter.enrichers;

import android.content.Context;

import in.portkey.filter.controller.NotificationController;
import in.portkey.filter.controller.NotificationSink;
import in.portkey.filter.e.BaseNotification;

import java.util.List;

public abstract class Enricher {

    public abstract List enrich(Context context, NotificationController controller, BaseNotification baseNotification, List<BaseNotification> previousNotifications, NotificationSink sink);
}
