/*
 * Handles a tap on the flashlight toggle. It records the flash state before the click and runs
 * updateToggle. It then asks the controller to toggle the flashlight for the view given at
 * construction.
 */
package in.portkey.filter.view;

import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

class FlashlightToggleListener implements View.OnClickListener {
    final ToggleController panel;
    final View view;

    FlashlightToggleListener(ToggleController panel, View view) {
        this.panel = panel;
        this.view = view;
    }

    @Override
    public void onClick(View clickedView) {
        Map<String, String> properties = new HashMap<>();
        properties.put("BeforeClickButtonState", String.valueOf(panel.flashOn));
        properties.put("name", "flashlight");
        panel.updateToggle((ViewGroup) clickedView.getParent(), "flashlight", null);
        panel.session.analyticsTracker.track("Toggle clicked", properties);
        // flashOn is read before toggleFlashlight runs, so the clicked view is selected exactly
        // when the flash was off.
        clickedView.setSelected(!panel.flashOn);
        panel.toggleFlashlight(view);
    }
}
