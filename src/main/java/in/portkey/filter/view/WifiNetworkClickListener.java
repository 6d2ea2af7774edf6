/*
 * Handles a tap on a Wi-Fi network that already has a saved configuration. It connects with that
 * configuration, logs both the click and the connect request, and then closes the network list.
 */
package in.portkey.filter.view;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.view.View;

import in.portkey.filter.helper.WifiMonitor;

import java.util.HashMap;
import java.util.Map;

class WifiNetworkClickListener implements View.OnClickListener
{
    final WifiCallbacks callbacks;
    final ScanResult result;
    final WifiConfiguration configuration;

    WifiNetworkClickListener(WifiCallbacks callbacks, ScanResult result, WifiConfiguration configuration)
    {
        this.callbacks = callbacks;
        this.result = result;
        this.configuration = configuration;
    }

    @Override
    public void onClick(View v)
    {
        callbacks.toggleController.wifiHelper.connectToNetwork(callbacks.context, this.result, this.configuration);
        Map<String, String> properties = new HashMap<String, String>();
        properties.put("Known wifi", "true");
        // Taken from the scan result, because a saved network may be either open or secured.
        properties.put("Secure wifi", String.valueOf(WifiMonitor.isSecured(this.result)));
        callbacks.toggleController.session.analyticsTracker.logEvent("Wifi name clicked", properties);
        // Both events are logged with the same property map.
        callbacks.toggleController.session.analyticsTracker.logEvent("Connect wifi requested", properties);
        callbacks.toggleController.hideNetworkList();
    }
}
