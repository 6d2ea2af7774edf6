/*
 * Adapter that lets a ToggleController receive location mode changes through the
 * LocationModeListener interface.
 */
package in.portkey.filter.view;

import in.portkey.filter.helper.LocationModeListener;

/**
 * Forwards the reported mode unchanged to the panel's updateLocation.
 */
class LocationChangeListener implements LocationModeListener {
    final ToggleController panel;

    LocationChangeListener(ToggleController panel) {
        this.panel = panel;
    }

    @Override
    public void onLocationModeChanged(int mode) {
        panel.updateLocation(mode);
    }
}
