/*
 * Handles a tap on the Bluetooth toggle, choosing the action from the button's current selection.
 * A selected button disables Bluetooth. An unselected one enables it and shows the loader with the
 * panel's Bluetooth loader task, whose dismissal refreshes the helper.
 */
package in.portkey.filter.view;

import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

class BluetoothToggleClickListener implements View.OnClickListener {
    final ToggleController panel;

    BluetoothToggleClickListener(ToggleController panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        Map<String, String> properties = new HashMap<>();
        // The selection is read first, so analytics gets the state from before the click.
        properties.put("BeforeClickButtonState", String.valueOf(panel.bluetoothButton.isSelected()));
        properties.put("name", "bluetooth");
        panel.updateToggle((ViewGroup) view.getParent(), "bluetooth", null);
        panel.session.analyticsTracker.track("Toggle clicked", properties);
        if (panel.bluetoothButton.isSelected()) {
            panel.bluetoothHelper.disable();
        } else {
            panel.bluetoothHelper.enable();
            panel.showLoader(panel.bluetoothLoaderTask);
        }
    }
}
