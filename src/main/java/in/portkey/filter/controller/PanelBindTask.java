/*
 * Binds to the main panel service 100 ms after startMainPanel posts it on the main looper. Under
 * the manager's monitor it unbinds any earlier connection, then binds with a fresh PanelConnection
 * and BIND_AUTO_CREATE, so the manager holds at most one connection.
 */
package in.portkey.filter.controller;

import android.content.Context;
import android.content.Intent;

class PanelBindTask implements Runnable {
    final MainPanelManager manager;
    final Intent intent;

    PanelBindTask(MainPanelManager manager, Intent intent) {
        this.manager = manager;
        this.intent = intent;
    }

    @Override
    public void run() {
        MainPanelManager.log.debug("binding to main panel service");
        boolean res = false;
        synchronized (manager) {
            if (manager.connection != null) {
                // Unlike stopMainPanel, this unbind does not call onServiceDisconnected, so
                // listeners are not refreshed for the replaced connection.
                manager.context.getApplicationContext().unbindService(manager.connection);
                manager.connection = null;
            }
            manager.connection = new PanelConnection(manager);
            res = manager.context.getApplicationContext().bindService(intent,
                    manager.connection, Context.BIND_AUTO_CREATE);
        }
        MainPanelManager.log.debug("binding to main panel service resulted in " + res);
    }
}
