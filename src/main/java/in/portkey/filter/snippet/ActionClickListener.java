/*
 * Fires a notification action's PendingIntent when its button is tapped. Any throwable from send,
 * such as the exception for a cancelled intent, is printed and reported to Crashlytics instead of
 * reaching the view.
 */
package in.portkey.filter.snippet;

import android.app.Notification;
import android.app.PendingIntent;
import android.view.View;

import com.crashlytics.android.Crashlytics;

class ActionClickListener implements View.OnClickListener {
    final Notification.Action action;
    final SnippetBase snippet;

    ActionClickListener(SnippetBase snippet, Notification.Action action) {
        this.snippet = snippet;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        PendingIntent clickIntent = this.action.actionIntent;
        try {
            clickIntent.send();
        } catch (Throwable e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
    }
}
