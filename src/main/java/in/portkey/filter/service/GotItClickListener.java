/*
 * Handles the confirm button on the permission guide overlay: it logs the click through the
 * guide's logger, removes the overlay window, then stops the guide service.
 */
package in.portkey.filter.service;

import android.content.Context;
import android.content.Intent;
import android.view.View;

class GotItClickListener implements View.OnClickListener {
    final NotificationPermissionGuide guide;
    final Context context;

    GotItClickListener(NotificationPermissionGuide guide, Context context) {
        this.guide = guide;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        guide.logger.logEvent("Clicked got it button in permission guide");
        guide.windowManager.removeView(guide.overlay);
        // NotificationPermissionGuide has no onDestroy that removes the overlay, so the view is
        // removed from the window manager here before the service is stopped.
        context.stopService(new Intent(context, NotificationPermissionGuide.class));
    }
}
