/*
 * Links an AirplaneModeMonitor to a StateListener: on each airplane-mode change it asks the
 * monitor for the current state and passes that boolean on.
 */
package in.portkey.filter.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Forwards airplane-mode broadcasts, reading the current state from settings rather than from the
 * intent.
 */
class AirplaneModeReceiver extends BroadcastReceiver {
    final AirplaneModeMonitor monitor;
    final StateListener listener;

    AirplaneModeReceiver(AirplaneModeMonitor monitor, StateListener listener) {
        super();
        this.monitor = monitor;
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action delivered to this receiver is ignored.
        if (Intent.ACTION_AIRPLANE_MODE_CHANGED.equals(intent.getAction())) {
            listener.onStateChanged(monitor.isAirplaneModeOn(context));
        }
    }
}
