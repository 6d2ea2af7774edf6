/*
 * onStateChanged receives BluetoothAdapter state ints such as STATE_ON or STATE_OFF, and addDevice
 * may be called many times during one discovery.
 */
package in.portkey.filter.helper;

import android.bluetooth.BluetoothDevice;

/**
 * Receives BluetoothHelper's adapter state and, for each discovery, the devices it finds: clearDevices
 * when it starts, addDevice for each device and showDeviceList when it ends.
 */
public interface DeviceListListener {
    public void clearDevices();
    public void onStateChanged(int state);
    public void addDevice(BluetoothDevice device);
    public void showDeviceList();
}
