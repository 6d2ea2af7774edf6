/*
 * Each instance is made by PanelBindTask for one bind. A connect stores the bound service on the
 * manager and calls onServiceBound on every listener; a disconnect clears it and calls refresh on
 * each, whether the system reports it or stopMainPanel calls it directly with a null name.
 */
package in.portkey.filter.controller;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import in.portkey.filter.service.ServiceBinder;

import java.util.List;

/**
 * {@link ServiceConnection} for the main panel service; passes connection changes on to the
 * panel listeners.
 */
class PanelConnection implements ServiceConnection {
    final MainPanelManager manager;

    PanelConnection(MainPanelManager manager) {
        this.manager = manager;
    }

    @Override
    public synchronized void onServiceConnected(ComponentName className,
                                                IBinder service) {
        // Any IBinder that is not a ServiceBinder throws ClassCastException here.
        final ServiceBinder binder = (ServiceBinder) service;
        manager.panelService = binder.getService();

        MainPanelManager.log.debug("calling on service conncted");
        for (ShadeCallbacks l : (List<ShadeCallbacks>) manager.panelListeners) {
            l.onServiceBound(manager.panelService);
        }
    }

    @Override
    public synchronized void onServiceDisconnected(ComponentName arg0) {

        // Cleared before listeners run, so a listener added from now on is not handed the old
        // service.
        manager.panelService = null;

        MainPanelManager.log.debug("calling on service disconnected");
        for (ShadeCallbacks l : (List<ShadeCallbacks>) manager.panelListeners) {
            l.refresh();
        }
    }
}
