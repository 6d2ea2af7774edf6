/*
 * Handles the close button of the Bluetooth device list: it logs an analytics event tagged with
 * loader type "bluetooth", then asks the panel to hide the list.
 */
package in.portkey.filter.view;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

class CloseLoaderClickListener implements View.OnClickListener
{
	final BluetoothLoaderView owner;

	CloseLoaderClickListener(BluetoothLoaderView bluetoothloaderview) {
		owner = bluetoothloaderview;
	}

	public void onClick(View view) {
		Map<String,String> map = new HashMap();
		map.put("loader type", "bluetooth");
		owner.panel.session.analyticsTracker.trackEvent("close loader button clicked", map);
		owner.panel.hideNetworkList();
	}
}
