/*
 * Does the actual add, enrich and remove work for HandlerDispatcher, which calls it from its own
 * thread. An add wraps the StatusBarNotification in a StatusBarEntry and hands it to
 * NotificationEnricher, passing the HandlerDispatcher as sink so enrichers can queue further
 * calls. A remove finds each snippet whose source notification has the same package and key, drops
 * it from its group and then cancels the notification. removeNotification and handleNotification
 * catch and log any Throwable; a direct processNotification call does not.
 */
package in.portkey.filter.controller;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.service.notification.StatusBarNotification;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

import in.portkey.filter.d.NotificationKeysDb;
import in.portkey.filter.e.BaseNotification;
import in.portkey.filter.e.StatusBarEntry;
import in.portkey.filter.e.ValueExtension;
import in.portkey.filter.e.WrappedNotification;
import in.portkey.filter.importance.ImportanceFilter;
import in.portkey.filter.importance.Priority;
import in.portkey.filter.helper.MessageHasher;
import in.portkey.filter.helper.SdkVersion;
import in.portkey.filter.service.NotificationListenerService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class NotificationDispatcher implements NotificationSink {

    public static final String TAG = NotificationDispatcher.class.getSimpleName();
    NotificationController controller;
    Context context;
    NotificationEnricher enricher;

    /**
     * Group keys of summary notifications; a key is removed when its summary notification is
     * removed.
     */
    Set groupKeys = new HashSet<>();
    NotificationSink sink;
    ImportanceFilter settings;

    public NotificationDispatcher(Context context, NotificationController controller, HandlerDispatcher dispatcher, ImportanceFilter settings) {
        this.context = context;
        enricher = new NotificationEnricher(this.context, controller, settings);
        this.controller = controller;
        this.settings = settings;
        // Follow-up calls from enrichers go to this HandlerDispatcher, so they are queued rather
        // than run inside the current synchronized call.
        sink = dispatcher;

    }


    /**
     * Ends by cancelling sbn and calling notifyUpdate even when no snippet matched.
     */
    @Override
    @TargetApi(value = Build.VERSION_CODES.LOLLIPOP)

    public synchronized void removeNotification(final StatusBarNotification sbn) {
        try {
            Log.i("notification-management", "Android requested remove notification " + sbn.getPackageName() + sbn.getId());


            // From API 20 (KITKAT_WATCH) the system key is used, otherwise only the id, so id 42
            // gives "42"; the package check below is what keeps equal ids from different apps
            // apart.
            final String key;
            if (SdkVersion.isAtLeast(Build.VERSION_CODES.KITKAT_WATCH)) {
                key = sbn.getKey();
            } else {
                key = "" + sbn.getId();
            }
            String groupKey = "";
            if (SdkVersion.isAtLeast(Build.VERSION_CODES.LOLLIPOP)) {
                groupKey = sbn.getGroupKey();
            } else {
                // Before Lollipop the group key comes from the support library extras entry and is
                // null when that entry is absent.
                groupKey = sbn.getNotification().extras.getString("android.support.groupKey");
            }
            // Only a group summary clears its group key, and only from Lollipop on.
            if (SdkVersion.isAtLeast(Build.VERSION_CODES.LOLLIPOP) && android.support.v4.app.NotificationCompat.isGroupSummary(sbn.getNotification())) {
                groupKeys.remove(groupKey);
            }


            Log.v(SoundTags.TAG, "Removing notification:-" + key);
            final ArrayList groups = controller.getGroups();
            for (Object groupObj : groups) {
                CardController group = (CardController) groupObj;
                List items = group.getSnippets();
                for (Object itemObj : items) {
                    SnippetController item = (SnippetController) itemObj;
                    // A snippet's source is its StatusBarEntry, either directly or one level
                    // inside a WrappedNotification; snippets with any other entry type are never
                    // matched.
                    BaseNotification n = item.getNotification().getEntry();
                    StatusBarEntry source = null;
                    if (n instanceof StatusBarEntry) {
                        source = (StatusBarEntry) n;
                    } else if (n instanceof WrappedNotification) {
                        BaseNotification wrapped = ((WrappedNotification) n).getWrapped();
                        if (wrapped instanceof StatusBarEntry) {
                            source = (StatusBarEntry) wrapped;
                        }
                    }
                    if (source != null) {
                        if (!source.getPackageName().equals(sbn.getPackageName()))
                            continue;
                        // Built the same way as key above, so both sides compare alike on every
                        // API level.
                        String snippetKey = Integer.toString(source.statusBarNotification.getId());
                        if (SdkVersion.isAtLeast(Build.VERSION_CODES.KITKAT_WATCH))
                            snippetKey = source.statusBarNotification.getKey();
                        Log.v(SoundTags.TAG, "Checking notification removal :-" + snippetKey);
                        if (snippetKey.equals(key)) {

                            Map notificationInfo = new HashMap<>();
                            // The info map only feeds the event log; if building it fails the
                            // empty map is logged instead and removal goes on.
                            try {
                                notificationInfo = NotificationListenerService.buildNotificationInfo(source.statusBarNotification, false, context.getContentResolver());
                            } catch (Throwable e) {
                                Crashlytics.logException(e);
                                e.printStackTrace();
                            }
                            controller.getEventLogger().logEvent("Removing existing notification because remove requested ", notificationInfo);
                            Log.i("notification-management", "removing snippet for notification" + n.getPackageName() + n.getId());
                            // Iteration continues after a match, so every snippet with this
                            // package and key is passed to removeSnippet.
                            controller.removeSnippet(group, item);
                            // When the matched snippet's value is PRIORITY_FALSE, the hash of the
                            // notification being removed is dropped from NotificationKeysDb.
                            if (source.hasExtension(ValueExtension.class)) {
                                if (((ValueExtension) source.getExtension(ValueExtension.class)).getValue().equals(Priority.PRIORITY_FALSE)) {

                                    // A new database and hasher are made for each match, and the
                                    // hash is taken from the incoming sbn rather than the
                                    // snippet's stored notification.
                                    NotificationKeysDb hashedDb = new NotificationKeysDb(context);
                                    MessageHasher hasher = new MessageHasher(context);
                                    String notificationHash = hasher.hash(new StatusBarEntry(sbn));
                                    hashedDb.removeNotificationKey(notificationHash);
                                }
                            }
                        }
                    }
                }


            }
            controller.cancelNotification(sbn);
            controller.notifyUpdate();
        } catch (Throwable t) {
            t.printStackTrace();
            Crashlytics.logException(t);
        }
    }


    @Override
    public synchronized void processNotification(BaseNotification item, boolean redraw) {
        // Enrichers may queue follow-up work through sink. redraw decides only whether
        // observers are told of the update.
        this.enricher.enrich(item, sink);
        if (redraw) {
            controller.notifyUpdate();
        }

    }

    @Override
    public synchronized boolean addNotification(StatusBarNotification sbn, android.service.notification.NotificationListenerService.RankingMap rankingMap, boolean redraw) {
        Log.i("notification-management", "Android requested Adding notification " + sbn.getPackageName());
        StatusBarEntry original = new StatusBarEntry(sbn);
        handleNotification(original, redraw);
        // Returns false whatever happened; AddRunnable ignores the result.
        return false;
    }


    @Override
    public boolean addNotificationDelayed(StatusBarNotification notification, android.service.notification.NotificationListenerService.RankingMap rankingMap, boolean redraw, long delay) {
        // Delays are handled only by HandlerDispatcher; a delayed call reaching this class throws
        // Error.
        throw new Error("in valid call, can't call with delay here");
    }


    /**
     * Entry point for notifications already in BaseNotification form; errors from enrichment are
     * caught here.
     */
    public synchronized void handleNotification(BaseNotification notification, boolean redraw) {
        try {
            // With no controller the notification is dropped without a log. redraw is passed
            // on unchanged, so it decides whether notifyUpdate runs.
            if (controller != null) {
                processNotification(notification, redraw);
            }
        } catch (Throwable err) {
            err.printStackTrace();
            Log.e(SoundTags.TAG, "Unable to process notification with error:-" + err.getMessage());
            Crashlytics.logException(err);
        }

    }


}
