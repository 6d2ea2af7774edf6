/*
 * Connects to a network tapped in the Wi-Fi list with no typed password, then hides the network
 * list. Before connecting, it logs a name click and a connect request. In both, the known and
 * secure properties are fixed to false rather than read from the scan result.
 */
package in.portkey.filter.view;

import android.net.wifi.ScanResult;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

class WifiNameClickListener implements View.OnClickListener {
    final WifiCallbacks panel;
    final ScanResult scanResult;

    WifiNameClickListener(WifiCallbacks panel, ScanResult scanResult) {
        this.panel = panel;
        this.scanResult = scanResult;
    }

    @Override
    public void onClick(View view) {
        Map<String, String> properties = new HashMap<>();
        properties.put("Known wifi", "false");
        properties.put("Secure wifi", "false");
        panel.toggleController.session.analyticsTracker.track("Wifi name clicked", properties);
        panel.toggleController.session.analyticsTracker.track("Connect wifi requested", properties);
        panel.toggleController.wifiHelper.connectWithPassword(panel.toggleController.context, scanResult, "");
        panel.toggleController.hideNetworkList();
    }
}
