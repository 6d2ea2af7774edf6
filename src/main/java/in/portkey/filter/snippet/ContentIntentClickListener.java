/*
 * Handles a tap on a notification's content area. It closes the panel, sends the content
 * PendingIntent, and dismisses the entry when the notification would auto-cancel. It then logs the
 * click with the notification's id, key and package. Every step sits in one try block, so a
 * failure at any step skips the remaining steps and is reported to Crashlytics.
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

class ContentIntentClickListener implements View.OnClickListener {
    final PendingIntent pendingIntent;
    final SnippetBase snippet;
    final StatusBarNotification statusNotification;

    ContentIntentClickListener(SnippetBase snippet, PendingIntent pendingIntent, StatusBarNotification statusNotification) {
        this.snippet = snippet;
        this.pendingIntent = pendingIntent;
        this.statusNotification = statusNotification;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void onClick(View view) {
        try {
            // The panel is closed before the intent is sent, so if closing throws, nothing is
            // launched.
            this.snippet.controller.closePanel();
            this.pendingIntent.send();
            // auto-cancel notifications that are not ongoing are removed once opened
            if ((this.statusNotification.getNotification().flags & Notification.FLAG_AUTO_CANCEL) != 0 && (this.statusNotification.getNotification().flags & Notification.FLAG_ONGOING_EVENT) == 0) {
                this.snippet.controller.dismissNotification(this.snippet.notification);
            }
            HashMap props = new HashMap();
            Log.i("sand", "our listener fired");
            props.put("notificationId", String.valueOf(this.statusNotification.getId()));
            // StatusBarNotification.getKey exists only from API 20, so older devices log no key.
            if (SdkVersion.isAtLeast(Build.VERSION_CODES.KITKAT_WATCH)) {
                props.put("notificationKey", String.valueOf(this.statusNotification.getKey()));
            }
            // The package comes from the StatusBarNotification, which is the app that posted it.
            props.put("notificationApp", this.statusNotification.getPackageName());
            this.snippet.controller.getEventLogger().logEventWithProperties("Notification action button clicked", props);
        } catch (Throwable th) {
            Crashlytics.logException(th);
            th.printStackTrace();
        }
    }
}
