/*
 * Wraps WifiManager to scan, connect, toggle Wi-Fi and toggle the hotspot, and passes Wi-Fi
 * broadcasts on to a WifiEventListener. The constructor registers one WifiBroadcastReceiver for
 * four actions, and that receiver reads this monitor's scanRequested flag and WifiManager. refresh
 * marks a scan as wanted, and the next results broadcast delivers the results and clears the flag.
 * Hotspot control calls WifiManager methods that are not public API through reflection, and
 * remembers whether Wi-Fi was on so it can be turned back on when the hotspot is switched off.
 */
package in.portkey.filter.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.crashlytics.android.Crashlytics;

import in.portkey.filter.helper.wifi.connect.network.config.WifiConnector;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WifiMonitor {
	BroadcastReceiver receiver;
	Context context;
	WifiEventListener listener;
	/**
	 * Set by refresh, then read and cleared by the receiver.
	 */
	boolean scanRequested = false;
	WifiManager wifiManager;
	/**
	 * Set when the hotspot is enabled and read when it is disabled. It is held only in memory, so
	 * a new monitor starts with false and will not turn Wi-Fi back on.
	 */
	boolean wifiWasEnabled = false;
    public WifiMonitor(final Context context, 
    		final WifiEventListener listener) {
    	
    	this.listener = listener;
    	this.context = context;
    	
    	wifiManager = 
    			(WifiManager)this.context.getSystemService(Context.WIFI_SERVICE);
    	
        receiver = new WifiBroadcastReceiver(this);
     
        // The same receiver is registered four times. A single unregisterReceiver call removes all
        // of those registrations at once.
        this.context.registerReceiver(receiver, 
        		new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        this.context.registerReceiver(receiver, 
        		new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION));
        this.context.registerReceiver(receiver, 
        		new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION));
        this.context.registerReceiver(receiver, 
				new IntentFilter("android.net.wifi.WIFI_AP_STATE_CHANGED"));
    }
    
    public static boolean isSecured(ScanResult result){
    	// A network counts as secured when its capabilities string contains WEP, PSK or EAP. For
    	// example, "[WPA2-PSK-CCMP][ESS]" is secured, while "[ESS]" alone is open.
    	return(result.capabilities.contains("WEP") 
    			|| result.capabilities.contains("PSK")
    			|| result.capabilities.contains("EAP"));
    }
    
    public static String getConnectedBssid(Context context) {
		ConnectivityManager wifiConn = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		
        NetworkInfo wifiState = wifiConn.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		
        // Returns null unless Wi-Fi is connected and the reported BSSID is not empty.
        if(wifiState.isConnected()) {
        	WifiManager wifiMgr = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
			
			if(wifiInfo != null) {
				if (wifiInfo.getBSSID().length() > 0) {
					return wifiInfo.getBSSID();
				}
			}
		}
        return null;
	}

	public static String getConnectedSsid(Context context) {
		ConnectivityManager wifiConn = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiState = wifiConn.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        WifiManager wifiMgr = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
        
        WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
		
		if(wifiInfo != null) {
			if (wifiInfo.getSSID().length() > 0) {
				// Named networks are reported with their SSID in quotes, and those quotes are
				// removed here. For example, "\"Home\"" becomes Home. Any quote inside the name is
				// removed as well.
				return wifiInfo.getSSID().replace("\"", "");
			}
		}
		return null;
	}

	public void clearScanRequest() {
		scanRequested = false;
	}

	public void refresh() {
		// The flag is set before the scan starts, so even a results broadcast that arrives at once
		// is delivered.
		scanRequested = true;
		wifiManager.startScan();
	}
	
	public void connectToNetwork(Context context, ScanResult result, 
			WifiConfiguration config) {
		WifiConnector.connectToConfiguredNetwork(context, wifiManager, config, true);
	}
	
	public void connectWithPassword(Context context, ScanResult result, 
			String password) {
		
		WifiConnector.connectToNewNetwork(context, 
				wifiManager, result, password, Integer.MAX_VALUE);
	}
	
	public boolean disableWifi(Context context) {
    	return wifiManager.setWifiEnabled(false);
	}

	/**
	 * Turning the hotspot on first records whether Wi-Fi was on, then switches Wi-Fi off. Turning
	 * the hotspot off switches Wi-Fi back on only if that record is true. Returns false if either
	 * reflective call fails, for example when a method does not exist on this device.
	 */
	public boolean setWifiApEnabled(Context context, boolean isEnabling) {
    	try {
    		WifiConfiguration config = null;
    		if (isEnabling) {
    			if(wifiManager.isWifiEnabled()) {
    				wifiWasEnabled = true;
    			} else {
    				wifiWasEnabled = false;
    			}

    			disableWifi(context);
    		}
    
    		Method getConfigMethod = wifiManager.getClass().getMethod("getWifiApConfiguration");
			config = (WifiConfiguration) getConfigMethod.invoke(wifiManager);
			
    		Method method = wifiManager.getClass().getMethod(
    				"setWifiApEnabled", 
    				WifiConfiguration.class, boolean.class);
    		method.invoke(wifiManager, null, isEnabling); 
    		
    		if(!isEnabling && wifiWasEnabled) {
    			// Wi-Fi is turned back on only after the hotspot call has succeeded.
    			enableWifi(context);
    		}
    		
    		return true;
   		} 
    	catch(Exception e) {
    		e.printStackTrace();
    	}
    	
    	// Reached only after an exception, which is printed but not rethrown.
    	return false;
    }
	
	public Map getConfiguredNetworksMap() {
		List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();
		HashMap map = new HashMap();
		
		// Keyed by SSID as stored; duplicate SSIDs keep the last config. With Wi-Fi off the list is
		// null and the map stays empty.
		if (configs != null) {
			for(WifiConfiguration config : configs) {
				map.put(config.SSID, config);
			}
		}
		
		return map;
	}
	
	public boolean enableWifi(Context context) {
		return wifiManager.setWifiEnabled(true);
	}
	
	public int getWifiState(Context context) {
		return wifiManager.getWifiState();
	}
	
	public void unregister() {
		try {
			// A failure, such as a receiver that is no longer registered, is logged instead of
			// thrown.
			context.unregisterReceiver(receiver);
		} catch(Throwable t) {
			t.printStackTrace();
			Crashlytics.logException(t);
		}
	}
	
	//Hack to determine if Wifi AP State is enabled or not
	public boolean isWifiApEnabled(Context context) {
		// Uses the WifiManager of the passed context, not the one held in the field. Any failure
		// in the reflective call returns false.
		WifiManager manager = 
				(WifiManager)context.getSystemService(Context.WIFI_SERVICE);
		
        try {
            Method method = manager.getClass().getDeclaredMethod("isWifiApEnabled");
            method.setAccessible(true);
            // getDeclaredMethod finds only methods declared on the manager's exact runtime class;
            // setAccessible allows a non-public one to be invoked.
            return (Boolean) method.invoke(manager);
        }
        catch (Throwable ignored) 
        {}
		
		return false;
	}
}
