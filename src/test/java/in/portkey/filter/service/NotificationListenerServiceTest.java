/*
 * Exercises NotificationListenerService together with the shade it drives, using the Start helpers
 * to connect, post, remove and settle. Each test gets a freshly connected listener from the setup
 * method, and connecting must also create the shade window and bind a controller through
 * panelProvider. The lifecycle tests check that the panel service and the listener drop the shade
 * and their link to each other. The post tests check that the notification sound is muted for a
 * while and that the text reaches or leaves the shade once Start.settle has run.
 */
package in.portkey.filter.service;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.service.notification.StatusBarNotification;

import in.portkey.filter.Start;
import in.portkey.filter.controller.MainPanelManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class NotificationListenerServiceTest {
    private NotificationListenerService listener;

    @Before
    public void connect() {
        // Runs before every test, so no test sees a listener or shade left over from another.
        listener = Start.connect();
    }

    @Test
    public void connectingBuildsAndBindsTheShade() {
        assertNotNull(Start.shadeWindow());
        assertNotNull(listener.panelProvider.getController());
    }

    @Test
    public void destroyingThePanelServiceTakesTheShadeDown() {
        ((MainPanelService) listener.panelProvider).onDestroy();
        // panelProvider is the MainPanelService itself, and its onDestroy must clear the shade
        // window.
        assertNull(Start.shadeWindow());
    }

    @Test
    public void restartingThePanelTellsTheListenerItsPanelIsGone() {
        MainPanelManager.getInstance(listener).restartMainPanel(false);
        // Restarting through MainPanelManager must leave the listener with a null panelProvider.
        assertNull(listener.panelProvider);
    }

    @Test
    public void postMutesTheSystemSoundForItsLengthAndReachesTheShade() {
        StatusBarNotification notification = Start.notification(1, "com.whatsapp", "Alice", "Lunch at one?", "msg");
        // DEFAULT_SOUND gives the post a sound, and the nonzero stream volume set below lets the
        // mute be observed.
        notification.getNotification().defaults |= Notification.DEFAULT_SOUND;
        AudioManager audioManager = (AudioManager) listener.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, 5, 0);

        Start.post(listener, notification);
        // Posting mutes the notification stream straight away, and advancing the main looper by
        // getSoundDuration for this notification must be enough to unmute it.
        assertTrue(audioManager.isStreamMute(AudioManager.STREAM_NOTIFICATION));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(listener.getSoundDuration(notification)));
        assertFalse(audioManager.isStreamMute(AudioManager.STREAM_NOTIFICATION));

        // Shade text is checked only after settle, and the assertion message prints the whole text
        // if the check fails.
        Start.settle();
        assertTrue(Start.shadeText(), Start.shadeText().contains("Lunch at one?"));
    }

    @Test
    public void aSoundTheAppCannotOpenStillLetsTheNotificationReachTheShade() {
        StatusBarNotification notification = Start.notification(2, "com.whatsapp", "Bob", "Dinner at eight?", "msg");
        // The sound points at a file path the test cannot open, and the post must still get
        // through to the shade.
        notification.getNotification().sound = Uri.parse("file:///sdcard/tone.ogg");

        Start.post(listener, notification);
        Start.settle();
        assertTrue(Start.shadeText(), Start.shadeText().contains("Dinner at eight?"));
    }

    @Test
    public void removalTakesTheNotificationOffTheShade() {
        StatusBarNotification notification = Start.notification(1, "com.whatsapp", "Alice", "Lunch at one?", "msg");
        Start.post(listener, notification);
        Start.settle();
        assertTrue(Start.shadeText(), Start.shadeText().contains("Lunch at one?"));

        Start.remove(listener, notification);
        Start.settle();
        // After removal and another settle, the text must be gone from the shade.
        assertFalse(Start.shadeText(), Start.shadeText().contains("Lunch at one?"));
    }
}
