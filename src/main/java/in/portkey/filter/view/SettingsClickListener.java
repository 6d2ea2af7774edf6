/*
 * Handles a tap on the settings shortcut. It logs the tap, animates the container of the view
 * given at construction, closes the panel and opens the main system Settings screen.
 */
package in.portkey.filter.view;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

class SettingsClickListener implements View.OnClickListener {
    final ToggleController panel;
    final View view;
    final Context context;

    SettingsClickListener(ToggleController panel, View view, Context context) {
        this.panel = panel;
        this.view = view;
        this.context = context;
    }

    @Override
    public void onClick(View clickedView) {
        Map<String, String> properties = new HashMap<>();
        properties.put("name", "settings");
        panel.animateToggleOn((ViewGroup) view.getParent(), "settings");
        panel.session.analyticsTracker.track("Toggle clicked", properties);
        panel.session.closePanel();
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a context that is not an
        // Activity; without it startActivity throws there.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
