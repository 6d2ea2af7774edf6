/*
 * Connects to the chosen network using the password typed into the input. It then hides and drops
 * the open password container, logs a connect request marked secure, and hides the network list.
 */
package in.portkey.filter.view;

import android.net.wifi.ScanResult;
import android.view.View;
import android.widget.EditText;

import java.util.HashMap;
import java.util.Map;

class WifiPasswordConnectListener implements View.OnClickListener {
    final WifiCallbacks panel;
    final ScanResult scanResult;
    final EditText passwordInput;

    WifiPasswordConnectListener(WifiCallbacks panel, ScanResult scanResult, EditText passwordInput) {
        this.panel = panel;
        this.scanResult = scanResult;
        this.passwordInput = passwordInput;
    }

    @Override
    public void onClick(View view) {
        panel.toggleController.wifiHelper.connectWithPassword(panel.toggleController.context, scanResult, passwordInput.getText().toString());
        // The container is hidden before its reference is cleared, since the reverse order would
        // dereference null. Later code must allow openPasswordContainer to be null.
        panel.toggleController.openPasswordContainer.setVisibility(View.GONE);
        panel.toggleController.openPasswordContainer = null;
        Map<String, String> properties = new HashMap<>();
        properties.put("Known wifi", "false");
        properties.put("Secure wifi", "true");
        panel.toggleController.session.analyticsTracker.track("Connect wifi requested", properties);
        panel.toggleController.hideNetworkList();
    }
}
