/*
 * Watches the system location mode. The constructor registers a LocationModeReceiver for
 * MODE_CHANGED_ACTION at once, so callbacks can arrive as soon as the object exists, and stop
 * unregisters it. The receiver reads the mode back through getLocationMode.
 */
package in.portkey.filter.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.provider.Settings;

import com.crashlytics.android.Crashlytics;

public class LocationModeMonitor {
    Context context;
    LocationModeListener listener;
    BroadcastReceiver receiver;
    public LocationModeMonitor(Context context, LocationModeListener listener) {
        this.listener = listener;
        this.context = context;
        this.receiver = new LocationModeReceiver(this,listener);
        IntentFilter filter = new IntentFilter(LocationManager.MODE_CHANGED_ACTION);
        this.context.registerReceiver(this.receiver,filter);
    }

    public int getLocationMode(Context context) {
        // A missing setting reads as location off.
        return Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF);

    }

    /**
     * Unregistering a receiver that is not registered, for example on a second stop, throws
     * IllegalArgumentException; here it is reported to Crashlytics instead of being thrown.
     */
    public void stop() {
        try{context.unregisterReceiver(this.receiver);}
        catch(Throwable  t) {
            t.printStackTrace();
            Crashlytics.logException(t);
        }
    }
}
