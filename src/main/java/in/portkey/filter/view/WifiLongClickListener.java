/*
 * Long-press handler for the Wi-Fi toggle: it logs the long click, closes the panel and opens the
 * system Wi-Fi settings.
 */
package in.portkey.filter.view;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

class WifiLongClickListener implements View.OnLongClickListener {
    final ToggleController panel;
    final Context context;

    WifiLongClickListener(ToggleController panel, Context context) {
        this.panel = panel;
        this.context = context;
    }

    @Override
    public boolean onLongClick(View view) {
        Map<String, String> properties = new HashMap<>();
        properties.put("name", "wifi");
        panel.session.analyticsTracker.track("Toggle long clicked", properties);
        panel.session.closePanel();
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        // Returning true consumes the long press, so no normal click is delivered after it.
        return true;
    }
}
