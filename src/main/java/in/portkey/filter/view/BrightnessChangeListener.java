package in.portkey.filter.view;

import in.portkey.filter.helper.LocationModeListener;

/**
 * Forwards the reported level unchanged to the panel's updateLocation.
 */
class BrightnessChangeListener implements LocationModeListener {
    final ToggleController panel;

    BrightnessChangeListener(ToggleController panel) {
        this.panel = panel;
    }

    @Override
    public void onLocationModeChanged(int brightnessLevel) {
        panel.updateLocation(brightnessLevel);
    }
}
