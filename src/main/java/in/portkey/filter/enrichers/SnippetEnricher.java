/*
 * Builds the UI snippet for a processed notification and appends it to the controller's current
 * group, choosing the snippet type from the extensions that earlier enrichers attached. Parents
 * that were split (ListExtension) or that carry a Placeholder get an EmptySnippet and a regular
 * listener. Others get a specialized snippet unless their hash is in the swiped store, and then a
 * pending listener. Failures are logged and reported to Crashlytics. The returned list is always
 * empty, so the effect is entirely through the controller's group and ObserverRegistry.
 */
package in.portkey.filter.enrichers;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.provider.CallLog;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

import in.portkey.filter.controller.NotificationController;
import in.portkey.filter.controller.NotificationSink;
import in.portkey.filter.controller.SnippetController;
import in.portkey.filter.d.SwipedNotificationsDb;
import in.portkey.filter.e.BaseNotification;
import in.portkey.filter.e.CallEntry;
import in.portkey.filter.e.ConversationEntry;
import in.portkey.filter.e.ListExtension;
import in.portkey.filter.e.EmailMessage;
import in.portkey.filter.e.NotificationInfo;
import in.portkey.filter.e.Placeholder;
import in.portkey.filter.e.StatusBarEntry;
import in.portkey.filter.e.TextExtension;
import in.portkey.filter.helper.AppInfoUtils;
import in.portkey.filter.helper.registry.ObserverRegistry;
import in.portkey.filter.snippet.EmptySnippet;
import in.portkey.filter.snippet.GenericNotificationSnippet;
import in.portkey.filter.snippet.GroupedMessageSnippet;
import in.portkey.filter.snippet.MessageSnippetBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SnippetEnricher extends Enricher {
    /**
     * Store queried with the TextExtension hash to decide whether a snippet is skipped.
     */
    SwipedNotificationsDb snippetStore;

    public SnippetEnricher(SwipedNotificationsDb snippetDb) {
        snippetStore = snippetDb;

    }

    @Override
    public List enrich(Context context, NotificationController controller, BaseNotification notification, List previousNotifications, NotificationSink sink) {
        ArrayList<SnippetController> snippets = new ArrayList<>();

        if (!notification.hasExtension(ListExtension.class) && !notification.hasExtension(Placeholder.class)) {
            try {
                // With no TextExtension, for example when hashing failed, the swipe check is
                // skipped and a snippet is always attempted.
                TextExtension hashExtension = (TextExtension) notification.getExtension(TextExtension.class);

                // The icon is fetched inside the try, so a failed lookup here already sends the
                // notification to the generic fallback.
                Drawable icon = AppInfoUtils.getAppIcon(notification.getPackageName(), context);
                if (hashExtension == null || !snippetStore.isSwiped(hashExtension.text)) {
                    // The first extension found picks the snippet type: EmailMessage,
                    // ConversationEntry, CallEntry, then NotificationInfo. A notification with
                    // none of these gets no snippet, but still gets the pending listener.
                    if (notification.hasExtension(EmailMessage.class)) {

                        EmailMessage message = (EmailMessage) notification.getExtension(EmailMessage.class);
                        // Emails use GroupedMessageSnippet, filled with the body, headline and
                        // unread count from the EmailMessage.
                        GroupedMessageSnippet emailSnippet = new GroupedMessageSnippet(notification, message.getTimestamp(), message.body, null, icon, null, message.headline, null, message.unreadCount, controller);

                        controller.getCurrentGroup().addSnippetAtEnd(new SnippetController(context, emailSnippet));
                    } else {
                        if (notification.hasExtension(ConversationEntry.class)) {
                            // A conversation is shown only when a controller and a current group
                            // exist. Otherwise nothing is added, but the pending listener is still
                            // registered.
                            if (controller != null && controller.getCurrentGroup() != null) {
                                ConversationEntry conversationEntry = (ConversationEntry) notification.getExtension(ConversationEntry.class);
                                MessageSnippetBase messageSnippet = new MessageSnippetBase(notification, conversationEntry.getDate(), conversationEntry.getText(), null, icon, null, controller);
                                controller.getCurrentGroup().addSnippetAtEnd(new SnippetController(context, messageSnippet));
                            }
                        } else if (notification.hasExtension(CallEntry.class)) {
                            CallEntry callEntry = (CallEntry) notification.getExtension(CallEntry.class);
                            // Only missed calls get a snippet, summed up by call count. One
                            // call gives "1 missed call" and two give "2 missed calls".
                            if (callEntry.callType == CallLog.Calls.MISSED_TYPE) {
                                String summaryText = String.format("%s missed call" +
                                        ((callEntry.callDates.size() > 1) ? "s" : ""), callEntry.callDates.size());
                                HashMap<String, String> params = new HashMap<String, String>();
                                MessageSnippetBase messageSnippet = new MessageSnippetBase(notification, notification.getTime(), summaryText, null, icon, null, controller);
                                controller.getCurrentGroup().addSnippetAtEnd(new SnippetController(context, messageSnippet));
                            }
                        } else if (notification.hasExtension(NotificationInfo.class)) {
                            // The cast assumes a StatusBarEntry. For another type it throws, and
                            // because the fallback also requires a StatusBarEntry, no snippet is
                            // added.
                            StatusBarEntry statusBarEntry = (StatusBarEntry) notification;
                            GenericNotificationSnippet messageSnippet = new GenericNotificationSnippet(statusBarEntry, controller);
                            SnippetController snippetController = new SnippetController(context, messageSnippet);
                            controller.getCurrentGroup().addSnippetAtEnd(snippetController);
                        }
                    }
                    Log.i("notification-management", "created snippet for notification from process" + notification.getPackageName() + notification.getId());
                    // Every notification that is not swiped gets the pending listener, including
                    // those for which no branch created a snippet.
                    ObserverRegistry.addPendingListener(notification);
                } else {
                    Log.i("notification-management", "Not creating snippet for already swiped notification from process" + notification.getPackageName() + notification.getId());

                }
            } catch (Throwable t) {
                // Any Throwable falls back to a generic snippet, but only for status bar entries;
                // the others end up with no snippet.
                Log.e("notification-management", "Error creating specialized snippet creating default instead");
                t.printStackTrace();
                Crashlytics.logException(t);
                if (notification instanceof StatusBarEntry) {

                    StatusBarEntry statusBarEntry = (StatusBarEntry) notification;

                    GenericNotificationSnippet messageSnippet = new GenericNotificationSnippet(statusBarEntry, controller);

                    SnippetController snippetController = new SnippetController(context, messageSnippet);

                    controller.getCurrentGroup().addSnippetAtEnd(snippetController);
                }

            }
        } else {
            // Split or placeholder parents still take a slot in the group through an EmptySnippet,
            // and they register with addListener rather than addPendingListener.
            controller.getCurrentGroup().addSnippetAtEnd(new SnippetController(context, new EmptySnippet(notification, controller)));

            Log.i("notification-management", "Not creating snippet for notification since will be created for sub or already done for process" + notification.getPackageName() + notification.getId());
            ObserverRegistry.addListener(notification);


        }

        return snippets;
    }

}
