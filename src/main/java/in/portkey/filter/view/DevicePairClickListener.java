/*
 * Click handler bound to one device button: it logs a pair request, asks the panel's bluetooth
 * helper to pair that device, then closes the panel.
 */
package in.portkey.filter.view;

import android.bluetooth.BluetoothDevice;
import android.view.View;

import com.crashlytics.android.Crashlytics;

class DevicePairClickListener implements View.OnClickListener
{
	final BluetoothLoaderView owner;
	final BluetoothDevice device;

	DevicePairClickListener (BluetoothLoaderView bluetoothloaderview,BluetoothDevice bluetoothdevice) {
		owner = bluetoothloaderview;
		device = bluetoothdevice;
	}

	public void onClick(View view)
	{
		try {
			owner.panel.session.analyticsTracker.trackEvent("bluetooth pair device requested");
			owner.panel.bluetoothHelper.pairDevice(device);
			owner.panel.session.closePanel();
		}
		catch (Exception e) {
			Crashlytics.logException(e);
			e.printStackTrace();
		}
	}
}
