/*
 * Screen holding one switch for the main panel. The switch starts checked unless the
 * "mainpanelDisabled" preference is true. Each later toggle goes through PanelSwitchListener to
 * MainPanelManager.switchOn or switchOff.
 */
package in.portkey.filter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.CompoundButton;

import in.portkey.filter.controller.MainPanelManager;
import in.portkey.filter.helper.PrefsKeys;

/**
 * Switches the panel on and off.
 */
public class ConfigurePanelActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.configure_panel);
        CompoundButton panelSwitch = (CompoundButton) findViewById(R.id.panel_switch);
        // The state is set before the listener is attached, so restoring it does not call switchOn
        // or switchOff.
        panelSwitch.setChecked(!getSharedPreferences(PrefsKeys.PREFS_NAME, Context.MODE_PRIVATE).getBoolean("mainpanelDisabled", false));
        panelSwitch.setOnCheckedChangeListener(new PanelSwitchListener(MainPanelManager.getInstance(getApplicationContext())));
    }
}
