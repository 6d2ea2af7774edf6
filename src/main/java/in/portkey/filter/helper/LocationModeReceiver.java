/*
 * Broadcast receiver registered by LocationModeMonitor; on a location mode change it reads the
 * current mode through the monitor and hands it to the listener.
 */
package in.portkey.filter.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

class LocationModeReceiver extends BroadcastReceiver {
    final LocationModeListener listener;
    final LocationModeMonitor monitor;
    LocationModeReceiver(LocationModeMonitor monitor, LocationModeListener listener) {
        super();
        this.monitor = monitor;
        this.listener = listener;

    }
    @Override
    public void onReceive(Context context, Intent intent) {
        // The action check ignores any other intent delivered to this receiver.
        if (LocationManager.MODE_CHANGED_ACTION.equals(intent.getAction())) {
            listener.onLocationModeChanged(monitor.getLocationMode(context));

        }

    }
}
