/*
 * Handles a tap on the mobile-data toggle. It logs the pre-click selection, closes the panel and
 * opens the platform Settings app's data-usage screen.
 */
package in.portkey.filter.view;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

class MobileDataClickListener implements View.OnClickListener {
    final ToggleController panel;
    final Context context;

    MobileDataClickListener(ToggleController panel, Context context) {
        this.panel = panel;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        Map<String, String> properties = new HashMap<>();
        properties.put("BeforeClickButtonState", String.valueOf(panel.mobileDataButton.isSelected()));
        properties.put("name", "mobile data");
        panel.session.analyticsTracker.track("Toggle clicked", properties);
        panel.session.closePanel();
        Intent intent = new Intent();
        // The screen is named by explicit package and class rather than by an action, so it opens
        // only where an activity with that exact name exists.
        intent.setComponent(new ComponentName("com.android.settings",
                "com.android.settings.Settings$DataUsageSummaryActivity"));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
