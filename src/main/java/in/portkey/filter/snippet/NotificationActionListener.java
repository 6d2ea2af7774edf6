/*
 * Click handler that fires a notification's content intent from a snippet view. It closes the
 * panel through the snippet's controller and sends the PendingIntent. Auto-cancel entries are then
 * handed back for dismissal, and an event is logged with the notification's id, key and package.
 */
package in.portkey.filter.snippet;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.PendingIntent;
import android.os.Build;
import android.service.notification.StatusBarNotification;
import android.util.Log;
import android.view.View;

import com.crashlytics.android.Crashlytics;

import in.portkey.filter.helper.SdkVersion;

import java.util.HashMap;

class NotificationActionListener implements View.OnClickListener {
    final PendingIntent pendingIntent;
    final StatusBarNotification statusNotification;
    final GenericNotificationSnippet snippet;
    NotificationActionListener( GenericNotificationSnippet snippet, PendingIntent pendingIntent, StatusBarNotification statusNotification ){

        this.snippet = snippet;
        this.pendingIntent = pendingIntent;
        this.statusNotification = statusNotification;

    }

    /**
     * The panel is closed before the intent is sent. A canceled PendingIntent throws from
     * send, so neither the entry hand-back nor the event log runs.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void onClick(View view) {

        try {
            snippet.controller.closePanel();
            // send starts whatever the posting app packed into the intent, under that app's
            // identity.
            pendingIntent.send();

            // auto-cancel notifications that are not ongoing are passed back to the controller
            if( ( statusNotification.getNotification().flags & Notification.FLAG_AUTO_CANCEL ) != 0
                    && (statusNotification.getNotification().flags&Notification.FLAG_ONGOING_EVENT) == 0 )
            {
                // Example: flags with FLAG_AUTO_CANCEL alone are dismissed; FLAG_AUTO_CANCEL
                // together with FLAG_ONGOING_EVENT are kept.
                snippet.controller.dismissNotification(snippet.entry);
            }

            android.util.Log.i("quill", "our listener fired");
            HashMap<String, String> params = new HashMap<>();

            params.put( "notificationId",String.valueOf( statusNotification.getId() ) );
            // StatusBarNotification.getKey exists only from KITKAT_WATCH, so older releases log
            // without a key.
            if( SdkVersion.isAtLeast( Build.VERSION_CODES.KITKAT_WATCH ) )
                params.put("notificationKey", String.valueOf(statusNotification.getKey()));
            params.put("notificationApp", statusNotification.getPackageName());

            snippet.controller.getEventLogger().logEvent( "Notification action button clicked", params );
        } catch (PendingIntent.CanceledException e) {
            Crashlytics.logException(e);
            e.printStackTrace();
        }
    }
} // NotificationActionListener
