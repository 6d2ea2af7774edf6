/*
 * Owns one registration of a BluetoothBroadcastReceiver for the adapter's state and discovery
 * actions, and offers thin calls to enable, disable, pair and start discovery. The receiver reads
 * listener and discoveryPending directly and calls refresh back, so those members stay
 * package-visible. The listener's state callbacks and device callbacks both arrive through that
 * single receiver.
 */
package in.portkey.filter.helper;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

/**
 * Wraps the default BluetoothAdapter and forwards its state and discovery broadcasts to listener
 * through BluetoothBroadcastReceiver. Call unregister when done.
 */
public class BluetoothHelper {
    Context context;
    DeviceListListener listener;
    BluetoothAdapter adapter;
    BroadcastReceiver receiver;
    /**
     * Set when discovery was asked for while the adapter was still turning on; it starts once the
     * adapter reports STATE_ON.
     */
    boolean discoveryPending = false;

    public BluetoothHelper(Context context, DeviceListListener listener) {
        this.context = context;
        this.listener = listener;
        adapter = BluetoothAdapter.getDefaultAdapter();
        receiver = new BluetoothBroadcastReceiver(this);
        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        context.registerReceiver(receiver, filter);
    }

    public int getBluetoothState() {
        return adapter.getState();
    }

    public void enable() {
        adapter.enable();
    }

    public void disable() {
        adapter.disable();
    }

    public void refresh(Context context) {
        // startDiscovery returns false when discovery cannot start, for example while the adapter
        // is still off; that sets discoveryPending, and a later STATE_ON broadcast makes the
        // receiver call refresh again. The context argument is not used.
        discoveryPending = !adapter.startDiscovery();
    }

    public void pairDevice(BluetoothDevice device) {
        // createBond only starts bonding and returns at once; the outcome arrives later as a
        // system broadcast.
        device.createBond();
    }

    public void unregister() {
        context.unregisterReceiver(receiver);
    }
}
