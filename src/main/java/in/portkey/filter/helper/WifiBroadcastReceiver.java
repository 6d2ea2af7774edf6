/*
 * Passes Wi-Fi broadcasts on to the owning WifiMonitor's listener, checking the intent action
 * against each of four kinds in turn. It reads the monitor's WifiManager and scan-request flag
 * directly. Scan results therefore reach the listener only after WifiMonitor.refresh, and every
 * scan-results broadcast clears the flag.
 */
package in.portkey.filter.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import java.util.List;

class WifiBroadcastReceiver extends BroadcastReceiver {

    final WifiMonitor monitor;
    WifiBroadcastReceiver(WifiMonitor monitor) {
        super();
        this.monitor = monitor;
    }

    @Override
    public void onReceive(Context c, Intent intent) {
        if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(intent.getAction())) {

            List<ScanResult> results = monitor.wifiManager.getScanResults();

            // Scans started by the system or by other apps also broadcast results; those are
            // dropped unless a scan was requested here.
            if(monitor.scanRequested) {
                monitor.listener.onScanResults(results);

            }
            // The flag is cleared even when no scan was requested, so one refresh delivers results
            // at most once.
            monitor.clearScanRequest();
        }

        if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            // Reports both the detailed state and the coarse state from the network info carried
            // in the intent.
            monitor.listener.onNetworkStateChanged(networkInfo.getDetailedState(), networkInfo.getState());
        }

        if(WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE,
                    WifiManager.WIFI_STATE_DISABLED);
            monitor.listener.onWifiStateChanged(state);
        }

        // This action is not a public WifiManager constant, so it is spelled out here. Any value
        // other than 13 or 11, including a missing extra, is reported as OTHER.
        if(intent.getAction().equals("android.net.wifi.WIFI_AP_STATE_CHANGED")) {
            // 13: access point enabled, 11: access point disabled
            int state = intent.getIntExtra("wifi_state", 14);

            //TODO: Handle other states too.
            if(state == 13) {
                monitor.listener.onWifiApStateChanged(WifiApState.ENABLED);
            } else if (state == 11) {
                monitor.listener.onWifiApStateChanged(WifiApState.DISABLED);
            } else { monitor.listener.onWifiApStateChanged(WifiApState.OTHER); }
        }
    }
}
