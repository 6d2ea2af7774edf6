/*
 * Plays a looping ringtone and a repeating vibration as a Lifecycle alert. start registers
 * ringtoneEntry with the Filter helper and then picks outputs from the ringer state: silent gives
 * nothing, vibrate gives vibration only, and any other mode gives both. stop unregisters the entry
 * and tears down both outputs. The sound comes from the static defaultRingtone; while that is
 * null, startSound returns early and isActive reports false.
 */
package in.portkey.filter.helper;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

import in.portkey.filter.Filter;
import in.portkey.filter.e.Lifecycle;

@SuppressWarnings("deprecation")
public class RingtoneAlert  implements Lifecycle {
    /**
     * Only one player is held at a time, and startSound stops any earlier one first.
     */
    private MediaPlayer mediaPlayer;
    private static Uri defaultRingtone;
    public FilterRule ringtoneEntry;
    public static final String TAG =  RingtoneAlert.class.getSimpleName();
    /**
     * The same instance is passed when requesting and when abandoning focus, since AudioManager
     * matches focus holders by listener.
     */
    AudioManager.OnAudioFocusChangeListener focusListener;

    private Vibrator vibrator;
    private Context context;
    AudioManager audioManager;

    public RingtoneAlert(Context context) {
        this.context = context;
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    /**
     * A vibrator pattern starts with an off time, so this waits 2000 ms and then vibrates for 1000
     * ms.
     */
    private long[] getVibrationPattern() {
        return new long[] { 2000L, 1000L};
    }

    /**
     * Because this returns true, startSound always loops and always asks for full AUDIOFOCUS_GAIN
     * on the ring stream.
     */
    private boolean shouldLoop() {
        return true;
    }

    private Uri getRingtone() {

            Log.v(TAG, "returning default ringtone");
            return defaultRingtone;

    }

    private void startSound() {
        // Stopping first releases the old player and its focus, so two ringtones never overlap.
        if (mediaPlayer != null) {
            stopSound();
        }
        Uri sound = getRingtone();
        if (sound == null) {
            Log.v(TAG, "startSound, getSound() == null");
            return;
        }
        else
            Log.v(TAG, "starting sound " + sound);

        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(this.context.getApplicationContext(), sound);
            int result = 0;
            if (shouldLoop()) {
                mediaPlayer.setLooping(true);
                result = audioManager.requestAudioFocus(focusListener,AudioManager.STREAM_RING,
                        AudioManager.AUDIOFOCUS_GAIN);
            } else {
                result = audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_RING,
                        AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK);
            }


            // A focus denial is only logged; playback still goes ahead.
            if (result != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                Log.e(TAG,"failed to get audio focus");
            }
            // prepare runs synchronously and blocks the caller until the source is ready.
            mediaPlayer.prepare();
            mediaPlayer.start();
            // While looping, MediaPlayer never reports completion, so focus is actually given up
            // in stopSound.
            mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(this));

            Log.v(TAG, "isPlaying = " + mediaPlayer.isPlaying());
        } catch (Exception e) {
            // Any failure, such as an unreadable URI or a failed prepare, is reported and
            // swallowed, leaving the alert without sound.
            Crashlytics.logException(e);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void startVibration() {
        long pattern[] = this.getVibrationPattern();
        if (pattern == null) {
            Log.v(TAG, "startVibration, getVibrationPattern() == null");
            return;
        }
        // Repeat index 0 loops the whole pattern, 2 s off and 1 s on, until stopVibration cancels
        // it.
        vibrator.vibrate(pattern, 0);
    }

    private void stopSound() {
        if (mediaPlayer != null) {
            // Focus is abandoned before stop and release, and the field is nulled so that a later
            // startSound does not stop this player again.
            audioManager.abandonAudioFocus(focusListener);
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void stopVibration() {
        vibrator.cancel();
    }

    @Override
    public void start() {


        Log.v(TAG, "start called on media player " + this.toString() + " " + audioManager.getRingerMode());
        // The entry is registered before the ringer check, so it is registered even in silent
        // mode; stop unregisters it either way.
        Filter.getInstance().getHelper().register(ringtoneEntry);
        // The second ringer check inside separates vibrate mode, which gets vibration only, from
        // normal mode, which also gets sound.
        if (RingerStateReader.getRingerState(context) != AudioManager.RINGER_MODE_SILENT) {
            startVibration();
            if (RingerStateReader.getRingerState(context) != AudioManager.RINGER_MODE_VIBRATE)
                startSound();
        }

    }

    /**
     * Dispose of the media player. This is done to stop sound playback as well as to free the
     * resources used by the media player.
     */
    @Override
    public void stop() {
        Log.v(TAG, "dispose called on media player " + this.toString());
        // An unregister failure is caught so that sound and vibration are still stopped.
        try{Filter.getInstance().getHelper().unregister(ringtoneEntry);}
        catch(Exception e)
        {
            Crashlytics.logException(e);
        }
        stopSound();
        stopVibration();
    }

    /**
     * Return true, if an alert should be activated for this given entry.
     */
    @Override
    public boolean isActive() {
        return getRingtone() != null;
    }




}
