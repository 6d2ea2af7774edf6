/*
 * Handles a tap on the airplane toggle. It records the button's selection before the click,
 * animates the toggle, closes the panel and opens the system airplane-mode settings screen. The
 * button's selection is not changed here; AirplaneStateListener sets it when a state change is
 * reported.
 */
package in.portkey.filter.view;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import java.util.HashMap;
import java.util.Map;

class AirplaneToggleListener implements View.OnClickListener {
    final ToggleController panel;
    final ImageButton button;
    final View view;
    final Context context;

    AirplaneToggleListener(ToggleController panel, ImageButton button,
                           View view, Context context) {
        this.panel = panel;
        this.button = button;
        this.view = view;
        this.context = context;
    }

    @Override
    public void onClick(View clickedView) {
        Map<String, String> properties = new HashMap<>();
        properties.put("BeforeClickButtonState", String.valueOf(button.isSelected()));
        properties.put("name", "airplane");
        // The parent of the view given at construction is animated, which need not be the clicked
        // view's parent.
        panel.animateToggleOn((ViewGroup) view.getParent(), "airplane");
        panel.session.analyticsTracker.track("Toggle clicked", properties);
        panel.session.closePanel();
        Intent intent = new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
