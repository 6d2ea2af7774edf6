/*
 * Broadcast receiver for ringer mode changes that the listener service registers in onCreate and
 * unregisters in tearDown; it keeps a reference to that service.
 */
package in.portkey.filter.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RingerModeReceiver extends BroadcastReceiver {

    final NotificationListenerService listenerService;

    RingerModeReceiver(NotificationListenerService service) {
        listenerService = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
