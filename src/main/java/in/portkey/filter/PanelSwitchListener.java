/*
 * Forwards a switch's checked state to MainPanelManager: checked calls switchOn and unchecked
 * calls switchOff. It fires on every change, including changes made in code after it is attached.
 */
package in.portkey.filter;

import android.widget.CompoundButton;

import in.portkey.filter.controller.MainPanelManager;

class PanelSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final MainPanelManager manager;

    PanelSwitchListener(MainPanelManager manager) {
        this.manager = manager;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean on) {
        if (on) {
            manager.switchOn();
        } else {
            manager.switchOff();
        }
    }
}
