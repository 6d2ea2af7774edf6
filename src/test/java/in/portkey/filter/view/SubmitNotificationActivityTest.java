/*
 * Runs SubmitNotificationActivity against a local MarkServer. The server's URL goes into the
 * in.portkey.filter.markUrl system property, and the activity gets a serialized NotificationInfo
 * in its notification extra. A click on submit must post a mark carrying the package name and then
 * finish the activity. The finally block stops the server and clears the property even when an
 * assertion fails, so later tests do not inherit them.
 */
package in.portkey.filter.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import in.portkey.filter.R;
import in.portkey.filter.e.JsonHelper;
import in.portkey.filter.e.NotificationInfo;

import markserver.MarkServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SubmitNotificationActivityTest {

    @Test
    public void submitPostsTheNotificationToTheMarkServerAndCloses() throws Exception {
        MarkServer server = new MarkServer();
        // Port 0 lets start pick a free port, and the URL string it returns becomes the property.
        System.setProperty("in.portkey.filter.markUrl", server.start(0));
        try {
            NotificationInfo info = new NotificationInfo("com.example.chat", "Alice", "0|com.example.chat|1|null|0", false, 0, false,
                    1000L, null, null, null, 0, "msg", 1, 0, null, null, new CharSequence[]{"Lunch at one?"}, 1000L, null);
            Intent intent = new Intent().putExtra("notification", JsonHelper.getInstance().serialize(info));
            SubmitNotificationActivity activity = Robolectric.buildActivity(SubmitNotificationActivity.class, intent).setup().get();

            activity.findViewById(R.id.submit_button).performClick();
            // The loop lets the submit complete on another thread: real sleeps give it time, and
            // each idle runs whatever it posted back. It stops once the activity is finishing or
            // after 100 rounds of 50 ms, about 5 s.
            for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }

            assertTrue(activity.isFinishing());
            // Only the first recorded mark is checked, and only its packageName field.
            assertEquals("com.example.chat", server.getMarks().get(0).get("packageName").asText());
        } finally {
            server.stop();
            System.clearProperty("in.portkey.filter.markUrl");
        }
    }
}
