/*
 * Subscribes the given PhoneStateListener to service-state and signal-strength updates as soon as
 * it is constructed. Updates stop only when listen is called again for the same listener with
 * LISTEN_NONE.
 */
package in.portkey.filter.helper;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public class PhoneStateMonitor {

	Context context;
	PhoneStateListener listener;
	
	public PhoneStateMonitor(Context context, PhoneStateListener listener) {
		this.listener = listener;
		this.context = context;
		TelephonyManager telephonyManager =(TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		
		// The two flags are combined with OR, so one listen call registers both kinds of event.
		telephonyManager.listen(listener,PhoneStateListener.LISTEN_SERVICE_STATE | PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
	}
	
}
