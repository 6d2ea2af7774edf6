/*
 * Mirrors an airplane-mode state change onto its toggle: the button is marked selected when the
 * mode is on, and updateToggle gets the same state with the button's parent as the container.
 */
package in.portkey.filter.view;

import android.view.ViewGroup;
import android.widget.ImageButton;

import in.portkey.filter.helper.StateListener;

class AirplaneStateListener implements StateListener {
    final ToggleController panel;
    final ImageButton button;

    AirplaneStateListener(ToggleController panel, ImageButton button) {
        this.panel = panel;
        this.button = button;
    }

    @Override
    public void onStateChanged(boolean enabled) {
        button.setSelected(enabled);
        panel.updateToggle((ViewGroup) button.getParent(), "airplane", enabled);
    }
}
