/*
 * release must be called while context is set. It stops the ringtone alert, unregisters
 * phoneListener from TelephonyManager with LISTEN_NONE, and then clears helper, controller and
 * context.
 */
package in.portkey.filter.controller;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import in.portkey.filter.helper.RingtoneAlert;

public class PhoneStateWatcher {
    private PhoneStateListener phoneListener;
    private RingtoneAlert helper;
    private Context context;
    private NotificationController controller;

    /**
     * Call at most once, since it clears helper and context, both of which it needs.
     */
    public void release(){
        helper.stop();
        TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_NONE);

        helper = null;
        controller = null;
        context = null;
    }
}
