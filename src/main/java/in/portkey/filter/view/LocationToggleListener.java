/*
 * Handles a tap on the location toggle. It records the pre-click selection, animates the toggle,
 * closes the panel and opens the system location settings. When AppConstants.loggingEnabled is
 * set, it then starts a thread running LocationNotificationTask.
 */
package in.portkey.filter.view;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import in.portkey.filter.AppConstants;

import java.util.HashMap;
import java.util.Map;

class LocationToggleListener implements View.OnClickListener {
    final ToggleController panel;
    final View view;
    final Context context;

    LocationToggleListener(ToggleController panel, View view, Context context) {
        this.panel = panel;
        this.view = view;
        this.context = context;
    }

    @Override
    public void onClick(View clickedView) {
        Map<String, String> properties = new HashMap<>();
        properties.put("BeforeClickButtonState", String.valueOf(panel.locationButton.isSelected()));
        properties.put("name", "location");
        panel.animateToggleOn((ViewGroup) view.getParent(), "location");
        panel.session.analyticsTracker.track("Toggle clicked", properties);
        panel.session.closePanel();
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        // The task sleeps before posting, so it runs on its own thread rather than blocking the
        // thread handling the click.
        if (AppConstants.loggingEnabled)
            new Thread(new LocationNotificationTask(this)).start();

    }
}
