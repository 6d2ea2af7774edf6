/*
 * Launches the app's launcher activity and checks its panel switch: turning it off stops
 * MainPanelService, and turning it on starts it again.
 */
package in.portkey.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.CompoundButton;

import in.portkey.filter.controller.MainPanelManager;
import in.portkey.filter.service.MainPanelService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ConfigurePanelActivityTest {

    @Test
    public void switchStopsAndStartsThePanel() throws Exception {
        // Clears MainPanelManager's static instance field, so each run starts without a manager
        // left by an earlier test.
        ReflectionHelpers.setStaticField(MainPanelManager.class, "instance", null);
        Application app = RuntimeEnvironment.getApplication();
        // opened as the launcher opens it: ACTION_MAIN / CATEGORY_LAUNCHER resolved for the app's package
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The activity class comes from the launch intent's component, so the test follows
        // whichever activity the package resolves as launcher. setup takes that activity through
        // create, start and resume.
        Activity activity = Robolectric.buildActivity(
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
        CompoundButton panelSwitch = (CompoundButton) activity.findViewById(R.id.panel_switch);
        assertTrue(panelSwitch.isChecked());
        // Starts made during setup are dropped, so the next started service read below can only
        // come from the switch.
        shadowOf(app).clearStartedServices();

        panelSwitch.setChecked(false);
        assertEquals(MainPanelService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

        panelSwitch.setChecked(true);
        assertEquals(MainPanelService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
