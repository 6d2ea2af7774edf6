package in.portkey.filter.view;

import android.view.ViewGroup;

import in.portkey.filter.helper.RotationListener;

/**
 * Keeps the rotation button and toggle view in step with the system rotation setting.
 */
class RotationChangeListener implements RotationListener {
    final ToggleController panel;

    RotationChangeListener(ToggleController panel) {
        this.panel = panel;
    }

    @Override
    public void onRotationChanged(boolean rotationOn) {
        // Selection means locked, the inverse of the rotation state that updateToggle shows.
        panel.rotationButton.setSelected(!rotationOn);
        panel.updateToggle((ViewGroup) panel.rotationButton.getParent(), "rotation", rotationOn);
    }
}
