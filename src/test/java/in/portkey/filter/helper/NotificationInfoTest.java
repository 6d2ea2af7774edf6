/*
 * Checks how NotificationInfo alerts with sound and vibration through a shared SoundPlayer, under
 * Robolectric's shadow audio, vibrator and media player. alert() builds a notification with the
 * default sound and vibration and wraps it. start() hands its sound to the player, which requests
 * transient audio focus when it plays, so the last focus request tells whether, and which, sound
 * played. Sounds sharing one player play one at a time, and the tests check ringer modes, an
 * unplayable sound and stopped waiting sounds against that queue.
 */
package in.portkey.filter.helper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;
import android.service.notification.StatusBarNotification;

import in.portkey.filter.Start;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.shadows.util.DataSource;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class NotificationInfoTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final AudioManager audioManager = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
    private final ShadowVibrator vibrator = shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE));

    /**
     * Registers the default notification sound with ShadowMediaPlayer as a 500 ms clip with no
     * preparation delay, so it can play. The file URI used in one test has no entry, so that sound
     * cannot be played.
     */
    @Before
    public void defaultSoundPlays() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)),
                new ShadowMediaPlayer.MediaInfo(500, 0));
    }

    @Test
    public void playsTheDefaultSoundAndVibrationOfANotification() throws Exception {
        NotificationInfo alert = alert(1, new SoundPlayer(app));

        assertTrue(alert.isActive());
        alert.start();
        waitFor(() -> vibrator.getPattern() != null);

        // The expected default pattern is no delay, 350 ms on, 250 ms off, then 350 ms on.
        assertArrayEquals(new long[]{0, 350, 250, 350}, vibrator.getPattern());
        assertEquals(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT, shadowOf(audioManager).getLastAudioFocusRequest().durationHint);
    }

    @Test
    public void vibrateModeOnlyVibratesSilentModePlaysNothingAndThenTheNextSoundPlays() throws Exception {
        SoundPlayer player = new SoundPlayer(app);
        // Vibrate mode still vibrates but requests no audio focus, and silent mode does neither.
        // Back in normal mode the third sound plays on the same player, so the first two left
        // nothing holding it.
        audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        alert(1, player).start();
        waitFor(() -> vibrator.getPattern() != null);
        // The fixed sleeps give the player time to act before the check that no focus was
        // requested.
        Thread.sleep(200);
        assertNull(shadowOf(audioManager).getLastAudioFocusRequest());

        audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        alert(2, player).start();
        Thread.sleep(200);
        assertNull(shadowOf(audioManager).getLastAudioFocusRequest());

        audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        alert(3, player).start();
        waitFor(() -> shadowOf(audioManager).getLastAudioFocusRequest() != null);
        assertNotNull(shadowOf(audioManager).getLastAudioFocusRequest());
    }

    @Test
    public void aSoundThatCannotBePlayedLetsTheNextSoundPlay() throws Exception {
        SoundPlayer player = new SoundPlayer(app);
        StatusBarNotification unplayable = Start.notification(1, "com.example.chat", "Alice", "Lunch at one?", "msg");
        unplayable.getNotification().sound = Uri.parse("file:///sdcard/tone.ogg");
        NotificationInfo failed = new NotificationInfo(app, unplayable, player);
        failed.start();
        Thread.sleep(200);
        assertNull(shadowOf(audioManager).getLastAudioFocusRequest());
        failed.stop();

        alert(2, player).start();
        waitFor(() -> shadowOf(audioManager).getLastAudioFocusRequest() != null);
        Object playing = shadowOf(audioManager).getLastAudioFocusRequest();
        assertNotNull(playing);
        // stopping the failed sound freed nothing, so the third sound waits for the second
        alert(3, player).start();
        Thread.sleep(200);
        assertSame(playing, shadowOf(audioManager).getLastAudioFocusRequest());
    }

    @Test
    public void cancelledWaitingCopiesOfASoundLetItBeQueuedAgain() throws Exception {
        SoundPlayer player = new SoundPlayer(app);
        alert(1, player).start();
        waitFor(() -> shadowOf(audioManager).getLastAudioFocusRequest() != null);
        NotificationInfo second = alert(2, player), third = alert(3, player);
        second.start();
        third.start();
        second.stop();
        third.stop();

        // With both waiting copies stopped, enqueueing the default sound again returns a non-null
        // result.
        assertNotNull(player.enqueue(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), null, null, false));
    }

    private NotificationInfo alert(int id, SoundPlayer player) {
        StatusBarNotification notification = Start.notification(id, "com.example.chat", "Alice", "Lunch at one?", "msg");
        // Adds the default sound and vibration on top of whatever defaults Start.notification set.
        notification.getNotification().defaults |= Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
        return new NotificationInfo(app, notification, player);
    }

    /**
     * Polls up to 100 times at 20 ms, about 2 seconds, and returns without failing on timeout; the
     * assertions after it report a missed condition.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
        }
    }
}
