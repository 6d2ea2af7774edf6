/*
 * Runs one second after onUnbind unless onListenerConnected removed it first; under the service
 * lock it stops the service and clears unbindRunnable so a later reconnect has nothing to cancel.
 */
package in.portkey.filter.service;

import android.util.Log;

class UnbindTimeoutTask implements Runnable {
    final NotificationListenerService listenerService;
    UnbindTimeoutTask(NotificationListenerService service) {
        listenerService = service;
    }

    @Override
    public void run() {
        synchronized (listenerService.lock) {

            Log.i(listenerService.tag, "notifications service unbound for too long");
            listenerService.stopSelf();
            listenerService.unbindRunnable = null;
        }
    }
}
