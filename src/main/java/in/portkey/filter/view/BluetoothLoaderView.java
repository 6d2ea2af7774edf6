/*
 * Collects Bluetooth devices reported through the DeviceListListener callbacks and, on
 * showDeviceList, builds a layout with one button per device. The expected order is clearDevices,
 * then addDevice for each discovered device, then showDeviceList; devices pile up until cleared. A
 * device button hands its device to DevicePairClickListener, the close button goes to
 * CloseLoaderClickListener, and state changes pass straight to the ToggleController.
 */
package in.portkey.filter.view;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import in.portkey.filter.R;
import in.portkey.filter.helper.DeviceListListener;
import in.portkey.a.FontCache;

import java.util.ArrayList;
import java.util.List;

class BluetoothLoaderView implements DeviceListListener
{
	final ToggleController panel;
	final Context context;
	/**
	 * Untyped list filled only by addDevice; showDeviceList casts it to a list of BluetoothDevice.
	 */
	List devices;

	BluetoothLoaderView(ToggleController toggleController,Context context) {
		panel = toggleController;
		this.context = context;
		devices = new ArrayList<>();
	}

	@Override
	public void clearDevices() {
		devices.clear();
	}

	@Override
	public void onStateChanged(int state) {
		panel.onBluetoothStateChanged(state);
	}

	@Override
	public void addDevice(BluetoothDevice bluetoothDevice)
	{
		devices.add(bluetoothDevice);
	}

	@Override
	public void showDeviceList() {
		List<Object> networks = new ArrayList<Object>();
		// The inflater comes from the panel's context, while the button font below is loaded with
		// this object's own context.
		android.view.LayoutInflater inflater  = (android.view.LayoutInflater)panel.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View loaderLayout = inflater.inflate(R.layout.wifi_network_list, null);

		ViewGroup networkContainer = (ViewGroup)loaderLayout.findViewById(R.id.wifiNetworkContainer);
		View btnCloseLoader = loaderLayout.findViewById(R.id.closeLoader);
		((Button) btnCloseLoader).setTypeface(FontCache.getInstance().getTypeface(context,"Roboto-Medium.ttf"));

		btnCloseLoader.setOnClickListener(new CloseLoaderClickListener(this));

		// Each device gets its own inflated item, in the order addDevice received them, and its
		// button is bound to that device.
		for (final BluetoothDevice device: (List<BluetoothDevice>)devices)
		{
			networks.add(device.getName());
			ViewGroup networkItem  = (ViewGroup)inflater.inflate(R.layout.wifi_list_item, null);
			Button deviceName = (Button) networkItem.findViewById(R.id.button);
			deviceName.setText(device.getName());
			networkContainer.addView(networkItem);
			deviceName.setOnClickListener(new DevicePairClickListener(this,device));
		}

		// With an empty list a single placeholder item shows the "no devices found" string and
		// gets no click listener.
		if(devices.size()==0)
		{
			ViewGroup networkItem  = (ViewGroup)inflater.inflate(R.layout.wifi_list_item, null);
			Button deviceName = (Button) networkItem.findViewById(R.id.button);
			deviceName.setText(R.string.no_bluetooth_devices_found);
			networkContainer.addView(networkItem);
		}

		// The finished layout is handed to the panel, which decides how to display it.
		panel.showNetworkList(loaderLayout);
	}
}
