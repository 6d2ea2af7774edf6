/*
 * Handles a tap on the rotation toggle. It reads whether auto-rotation is on, logs that, runs
 * updateToggle, then sets auto-rotation to the opposite.
 */
package in.portkey.filter.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import in.portkey.filter.helper.AutoRotationMonitor;

import java.util.HashMap;
import java.util.Map;

class RotationToggleListener implements View.OnClickListener {
    final ToggleController panel;
    final AutoRotationMonitor rotationHelper;
    final Context context;

    RotationToggleListener(ToggleController panel, AutoRotationMonitor rotationHelper, Context context) {
        this.panel = panel;
        this.rotationHelper = rotationHelper;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        final boolean on = rotationHelper.isAutoRotation(context);
        Map<String, String> properties = new HashMap<>();
        properties.put("BeforeClickButtonState", String.valueOf(on));
        properties.put("name", "rotation");
        panel.updateToggle((ViewGroup) view.getParent(), "rotation", null);
        panel.session.analyticsTracker.track("Toggle clicked", properties);
        // Selection means locked after the click. If auto-rotation was on, the view is selected
        // and rotation turned off; if it was off, the view is deselected and rotation turned on.
        view.setSelected(on);
        rotationHelper.setAutoRotation(context.getContentResolver(), !on);
    }
}
