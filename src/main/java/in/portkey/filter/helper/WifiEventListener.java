/*
 * Callbacks that WifiMonitor's receiver invokes for scan results, adapter state, connection state
 * and hotspot state.
 */
package in.portkey.filter.helper;

import android.net.NetworkInfo;

import java.util.List;

/**
 * Interface for implementing wifi event listener
 */
public interface WifiEventListener {
    /**
     * Receives the raw list from WifiManager.getScanResults, and only for scans started through
     * WifiMonitor.refresh.
     */
    public void onScanResults(List results);
    public void onWifiStateChanged(int state);
    public void onNetworkStateChanged(NetworkInfo.DetailedState detailedState, NetworkInfo.State state);
    public void onWifiApStateChanged(WifiApState state);
}
