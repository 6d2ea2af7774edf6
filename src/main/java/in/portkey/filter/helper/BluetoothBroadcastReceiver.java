/*
 * Receives the Bluetooth broadcasts that BluetoothHelper registers for and turns each one into a
 * call on the helper's listener. Because both classes share a package, it reads the helper's
 * fields directly.
 */
package in.portkey.filter.helper;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Dispatches the adapter state and discovery actions BluetoothHelper registers to its listener.
 */
class BluetoothBroadcastReceiver extends BroadcastReceiver {
    final BluetoothHelper helper;

    BluetoothBroadcastReceiver(BluetoothHelper helper) {
        super();
        this.helper = helper;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
            // A missing state extra is read as STATE_OFF.
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF);
            helper.listener.onStateChanged(state);
            // If discovery failed to start earlier, it is tried again once the adapter is on;
            // refresh then sets discoveryPending from the result of the new attempt.
            if (state == BluetoothAdapter.STATE_ON && helper.discoveryPending) {
                helper.refresh(context);
            }
        } else if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {
            helper.listener.clearDevices();
        } else if (BluetoothDevice.ACTION_FOUND.equals(action)) {
            // The device is taken from the intent's parcelable extra and passed on unchanged.
            helper.listener.addDevice(intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE));
        } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
            helper.listener.showDeviceList();
        }
    }
}
