/*
 * Handles a tap on the Wi-Fi toggle, choosing the action from the button's current selection. A
 * selected button disables Wi-Fi. An unselected one enables it and shows the loader with the Wi-Fi
 * loader task, which refreshes the helper when dismissed. Analytics records the selection from
 * before the click.
 */
package in.portkey.filter.view;

import android.content.Context;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

class WifiToggleClickListener implements View.OnClickListener {
    final ToggleController panel;
    final Context context;

    WifiToggleClickListener(ToggleController panel, Context context) {
        this.panel = panel;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        Map<String, String> properties = new HashMap<>();
        properties.put("BeforeClickButtonState", String.valueOf(panel.wifiButton.isSelected()));
        properties.put("name", "wifi");
        panel.session.analyticsTracker.track("Toggle clicked", properties);
        if (panel.wifiButton.isSelected()) {
            panel.wifiHelper.disableWifi(context);
        } else {
            panel.wifiHelper.enableWifi(context);
            panel.showLoader(panel.wifiLoaderTask);
        }
    }
}
