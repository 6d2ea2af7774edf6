/*
 * Joins Wi-Fi networks through WifiManager. connectToNewNetwork builds a configuration from the
 * scan result's capabilities string, then adds and saves it. It passes the result to
 * connectToConfiguredNetwork, which enables that network over the others and then reassociates or
 * reconnects. A failure at any step returns false.
 */
package in.portkey.filter.helper.wifi.connect.network.config;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

/**
 * Joins a Wi-Fi network: a saved configuration as it is, or a scanned network through a new
 * configuration built from its capabilities (WEP, PSK or open) and the given password.
 */
public class WifiConnector {

    /**
     * reassociate forces a new association even when already connected, while reconnect acts only
     * when disconnected.
     */
    public static boolean connectToConfiguredNetwork(Context context, WifiManager wifiManager,
            WifiConfiguration config, boolean reassociate) {
        // Enabling with disableOthers makes this the network the radio joins.
        if (!wifiManager.enableNetwork(config.networkId, true)) {
            return false;
        }
        return reassociate ? wifiManager.reassociate() : wifiManager.reconnect();
    }

    /**
     * numOpenNetworksKept is the number of saved open networks left in place; this keeps them all.
     */
    public static boolean connectToNewNetwork(Context context, WifiManager wifiManager,
            ScanResult scanResult, String password, int numOpenNetworksKept) {
        WifiConfiguration config = new WifiConfiguration();
        // SSIDs and keys are wrapped in double quotes so the platform reads them as text, e.g.
        // MyNet becomes "MyNet".
        config.SSID = "\"" + scanResult.SSID + "\"";
        // WEP is checked before PSK, and anything else is treated as open, so a capabilities
        // string naming both WEP and PSK takes the WEP branch.
        if (scanResult.capabilities.contains("WEP")) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
            config.wepKeys[0] = "\"" + password + "\"";
            config.wepTxKeyIndex = 0;
        } else if (scanResult.capabilities.contains("PSK")) {
            config.preSharedKey = "\"" + password + "\"";
        } else {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        }
        config.networkId = wifiManager.addNetwork(config);
        // addNetwork returns -1 on failure, and in that case nothing is saved or enabled.
        if (config.networkId == -1) {
            return false;
        }
        wifiManager.saveConfiguration();
        return connectToConfiguredNetwork(context, wifiManager, config, true);
    }
}
