/*
 * Sends the user to the system screen for granting notification-listener access, after logging the
 * click and closing the panel. It then stops and starts NotificationPermissionGuide, so each tap
 * begins a fresh run of that service.
 */
package in.portkey.filter.snippet;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import in.portkey.filter.service.NotificationPermissionGuide;

class PermissionGrantListener implements View.OnClickListener {
    private final Context context;
    private final PermissionSnippet owner;

    PermissionGrantListener(PermissionSnippet permissionSnippet, Context context) {
        this.owner = permissionSnippet;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        this.owner.controller.getEventLogger().logEvent("Clicked grant access snippet button");
        this.owner.controller.closePanel();
        Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
        // NEW_TASK is needed because the stored context may not be an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.context.startActivity(intent);
        // Stop comes before start, so a guide service that is already running is restarted rather
        // than left as it was.
        this.context.stopService(new Intent(this.context, NotificationPermissionGuide.class));
        this.context.startService(new Intent(this.context, NotificationPermissionGuide.class));
    }
}
