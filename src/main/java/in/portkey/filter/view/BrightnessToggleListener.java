/*
 * Cycles the brightness toggle through levels 0 to 3 on each tap. Levels 0–2 set a fixed
 * brightness of 10 + level × 40, and level 3 switches to automatic brightness. The toggle
 * animation and the icon's image level follow the new value.
 */
package in.portkey.filter.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

class BrightnessToggleListener implements View.OnClickListener {
    final ToggleController panel;
    final Context context;

    BrightnessToggleListener(ToggleController panel, Context context) {
        this.panel = panel;
        this.context = context;
    }

    @Override
    public void onClick(final View view) {
        Map<String, String> properties = new HashMap<>();
        properties.put("Preclick brightness state", String.valueOf(panel.brightnessLevel));
        properties.put("name", "brightness");
        panel.session.analyticsTracker.track("Toggle clicked", properties);
        // From level 3 the increment gives 4, which wraps to 0 and brightness 10. From level 1 it
        // gives 2 and brightness 10 + 2 × 40 = 90.
        panel.brightnessLevel++;
        if (panel.brightnessLevel > 3)
            panel.brightnessLevel = 0;
        if (panel.brightnessLevel == 3)
            panel.session.enableAutoBrightness(context, context.getContentResolver());
        else
            panel.session.setBrightness(context, context.getContentResolver(), 10 +
                    panel.brightnessLevel * 40);
        panel.animateBrightnessLevel((ViewGroup) view.getParent(), panel.brightnessLevel);
        panel.brightnessButton.setImageLevel(panel.brightnessLevel);
    }
}
