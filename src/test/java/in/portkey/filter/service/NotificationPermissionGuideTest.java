/*
 * Creates NotificationPermissionGuide as a Robolectric service and checks that its overlay view is
 * added to the window manager on create. A tap on the got-it button must both remove that overlay
 * and stop the service. windowViews lists the views that Robolectric's window manager shadow
 * currently holds.
 */
package in.portkey.filter.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import in.portkey.filter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotificationPermissionGuideTest {

    @Test
    public void gotItRemovesTheOverlayAndStopsTheGuide() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationPermissionGuide guide = Robolectric.buildService(NotificationPermissionGuide.class).create().get();
        assertTrue(windowViews(app).contains(guide.overlay));

        // The click goes through the overlay's own got-it button, as a user tap would.
        guide.overlay.findViewById(R.id.permission_got_it).performClick();

        assertFalse(windowViews(app).contains(guide.overlay));
        // The first recorded stopped service must name the guide class.
        assertEquals(NotificationPermissionGuide.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    private static List<View> windowViews(Context context) {
        ShadowWindowManagerImpl windowManager = Shadow.extract(context.getSystemService(Context.WINDOW_SERVICE));
        return windowManager.getViews();
    }
}
