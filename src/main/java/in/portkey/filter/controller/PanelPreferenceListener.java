/*
 * Turns writes of the mainpanelDisabled preference into stopping or starting the main panel. Other
 * keys are ignored, and a write that leaves the value equal to manager.disabled does nothing, so
 * repeated switchOn or switchOff calls do not restart the panel.
 */
package in.portkey.filter.controller;

import android.content.SharedPreferences;

class PanelPreferenceListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    final MainPanelManager manager;

    PanelPreferenceListener(MainPanelManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences,
                                          String key) {
        if (key.equals("mainpanelDisabled")) {
            boolean newVal = preferences.getBoolean(key, false);
            if (newVal != manager.disabled) {
                // Updated before acting, so the stored state already matches while start or stop
                // runs.
                manager.disabled = newVal;
                if (manager.disabled) {
                    manager.stopMainPanel();
                } else {
                    manager.startMainPanel(false);
                }
            }
        }
    }
}
