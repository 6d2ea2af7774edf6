/*
 * Watches for airplane-mode changes by registering a receiver as soon as it is constructed, and
 * can also read the current setting on demand. The receiver is built with this monitor and the
 * caller's listener, and is registered on the given context. unregister must later be called on
 * the same monitor to detach it. A failure there is printed and logged to Crashlytics instead of
 * being thrown.
 */
package in.portkey.filter.helper;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.provider.Settings;

import com.crashlytics.android.Crashlytics;

public class AirplaneModeMonitor {
	BroadcastReceiver receiver;
	Context context;
	
	public AirplaneModeMonitor(Context context, final StateListener listener) {
		this.context = context;
		receiver = new AirplaneModeReceiver(this, listener);
		context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_AIRPLANE_MODE_CHANGED) );
	}
	
	public void unregister() {
		try {
			context.unregisterReceiver(receiver);
		} catch(Throwable t) { 
			t.printStackTrace();
			Crashlytics.logException(t);
		
		}
	}
	
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	public boolean isAirplaneModeOn(Context context) {

		  // Below API 17 the flag is stored in Settings.System, and from 17 on in Settings.Global.
		  // A missing value reads as 0, which means off.
		  return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 
		        ?  Settings.System.getInt(context.getContentResolver(),Settings.System.AIRPLANE_MODE_ON, 0) != 0
		        :  Settings.Global.getInt(context.getContentResolver(),Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
	}
}
