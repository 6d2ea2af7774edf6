/*
 * Long-press handler for the Bluetooth toggle: it logs the long click, closes the panel and opens
 * the system Bluetooth settings.
 */
package in.portkey.filter.view;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

class BluetoothLongClickListener implements View.OnLongClickListener {
    final ToggleController panel;
    final Context context;

    BluetoothLongClickListener(ToggleController panel, Context context) {
        this.panel = panel;
        this.context = context;
    }

    @Override
    public boolean onLongClick(View v) {
        Map<String, String> properties = new HashMap<>();
        properties.put("name", "bluetooth");
        panel.session.analyticsTracker.track("Toggle long clicked", properties);
        panel.session.closePanel();
        Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        // Returning true consumes the long press, so the view does not also deliver a normal click
        // after it.
        return true;
    }
}
