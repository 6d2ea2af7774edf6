/*
 * Serializes notification sounds. enqueue puts a QueuedSound on a blocking queue and returns its
 * id. SoundQueueThread takes entries one at a time through takeNext, calls play, and then waits on
 * playbackLatch until that sound ends. Each way a sound can end must count the latch down once:
 * vibrate or silent mode, a load failure, cancel of the current id, or release on completion.
 * uriCounts and entriesById are guarded by this object's monitor, while mediaPlayer,
 * currentSoundId and focusListener are guarded by lock.
 */
package in.portkey.filter.helper;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;

public class SoundPlayer {
    private MediaPlayer mediaPlayer;
    /**
     * A new listener is made on each play, and cancel and release abandon focus with that same
     * instance.
     */
    AudioManager.OnAudioFocusChangeListener focusListener;

    protected Vibrator vibrator;
    private Context context;
    private AudioManager audioManager;
    public static final String TAG = SoundPlayer.class.getSimpleName();
    SoundQueueThread  queueThread;

    /**
     * Holds QueuedSound entries waiting to play, in enqueue order.
     */
    LinkedBlockingQueue queue = new LinkedBlockingQueue();
    /**
     * Pre-incremented in enqueue, so the first id handed out is 1.
     */
    long idCounter = 0;
    /**
     * Id of the sound now playing, or null when none is; cancel and release act only when their id
     * matches it.
     */
    Long currentSoundId;
    /**
     * Created by the queue thread before each take; it stays null until the thread's first pass.
     */
    CountDownLatch  playbackLatch = null;
    /**
     * Number of entries per URI that are enqueued and not yet taken or cancelled.
     */
    HashMap uriCounts = new HashMap();
    HashMap entriesById = new HashMap();
    Object lock  = new Object();



    public SoundPlayer(Context context) {
        this.context = context;
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.queueThread = new SoundQueueThread(this);
        this.queueThread.start();
        this.vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

    }

    /**
     * Blocks until an entry arrives, then removes it from entriesById and frees one slot of its
     * URI's count, so the same sound can be enqueued again. If interrupted it returns null, and
     * the queue thread treats null as nothing to play.
     */
    public QueuedSound takeNext() {
        QueuedSound sound = null;
        try {
            sound  = (QueuedSound) queue.take();

        // Synchronized on this, the same monitor as enqueue and cancel, so the maps change
        // consistently.
        synchronized (this) {
            entriesById.remove(sound.id);

            if (uriCounts.containsKey(sound.uri)) {
                Integer count = (Integer) uriCounts.get(sound.uri);
               uriCounts.put(sound.uri, count -1);
            }

        }}
        catch(InterruptedException e) {e.printStackTrace();}
        return sound;

    }

    // At most two entries of the same sound are queued at once.
    public synchronized Long enqueue(Uri sound, long[] vibratePattern, AudioAttributes attrs,boolean loop) {
        Integer count = 0;


        if (uriCounts.containsKey(sound)) {
            count = (Integer) uriCounts.get(sound);
            Log.i(TAG, "Sound found, count:" + count);
        }

        // With two copies of one URI already waiting, a third enqueue finds count 2 and gets null;
        // once takeNext takes one, the count drops to 1 and the next enqueue is accepted.
        if (count < 2) {
            QueuedSound entry = new QueuedSound(this,++idCounter, sound, vibratePattern,attrs,loop);
            entriesById.put(entry.id, entry);
            count += 1;
            uriCounts.put(sound, count);
            // The entry is added to the queue only after both maps hold it, so takeNext can never
            // take an entry the maps do not yet know.
            queue.add(entry);
            Log.i(TAG, "enqueued sound" + entry.uri.toString() + ":" + entry.id + " , currentCount = " + count);
            return entry.id;
        } else {
            Log.i(TAG, "not enqueing sound since too many of same enqued");
            return null;
        }


    }

    /**
     * The ringer mode decides the output. Vibrate mode vibrates once (repeat -1) and silent mode
     * plays nothing; both count down playbackLatch themselves, as does a sound that fails to load.
     */
    public void play(Uri sound, long[] vibratePattern, AudioAttributes attributes, boolean loop,Long id) {

        if (RingerStateReader.getRingerState(context) == AudioManager.RINGER_MODE_VIBRATE) {
            Log.v(NotificationInfo.TAG, "vibrate");

            if (vibratePattern != null) {
                Log.v(TAG, "Vibrating ");
                // From Lollipop on, the attributes go along with the vibration; repeat -1 vibrates
                // the pattern once.
                if (SdkVersion.isAtLeast(Build.VERSION_CODES.LOLLIPOP))
                    vibrator.vibrate(vibratePattern, -1, attributes);
                else
                    vibrator.vibrate(vibratePattern, -1);
            }
            playbackLatch.countDown();
            return;

        } else if(RingerStateReader.getRingerState(context) == AudioManager.RINGER_MODE_SILENT) {
            Log.v(NotificationInfo.TAG, "silent");
            playbackLatch.countDown();
            return;
        }
        try {
            synchronized (lock) {
                Log.i(TAG, "updating currenly playing entry:" + id);
                // The id is set first, while lock is held, so a cancel or release waiting on lock
                // matches this sound.
                this.currentSoundId = id;
                // A player left from an earlier sound is reused; its completion listener is
                // detached first so the replaced sound cannot report completion.
                if (mediaPlayer != null) {
                    mediaPlayer.setOnCompletionListener(null);
                    mediaPlayer.stop();
                    mediaPlayer.reset();
                } else {

                    mediaPlayer = new MediaPlayer();
                    // Only a newly built player has its stream type set here, to the notification
                    // stream.
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_NOTIFICATION);
                }

                Log.i("sounds", "Stream volume" + audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION));

                mediaPlayer.setDataSource(this.context.getApplicationContext(), sound);
                int result = 0;

                focusListener = new AudioFocusListener(this);
                // A looping sound asks for full focus; a one-shot sound asks only for transient
                // focus.
                if (loop) {

                    mediaPlayer.setLooping(true);
                    result = audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_NOTIFICATION,
                            AudioManager.AUDIOFOCUS_GAIN);
                } else {
                    result = audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_NOTIFICATION,
                            AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
                }


                // A focus denial is only logged; playback goes ahead either way.
                if (result != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                    Log.i(TAG, "Audio focus request failed" + focusListener.toString());
                } else {
                    Log.i(TAG, "Audio focus request success" + focusListener.toString());
                }
                mediaPlayer.setOnErrorListener(new PlayerErrorListener(this));
                // The completion listener is bound to this id, so release frees only this sound.
                mediaPlayer.setOnCompletionListener(new PlayerCompletionListener(this,id));
                mediaPlayer.setOnInfoListener(new PlayerInfoListener(this));
                Log.i("sounds", "will unmute audio stream to play notification effects");

                // prepare is synchronous and runs under lock, so a cancel for this id waits until
                // the sound has started.
                mediaPlayer.prepare();

                mediaPlayer.start();

                Log.v(TAG, "isPlaying = " + mediaPlayer.isPlaying());
                // The vibration plays once alongside the sound.
                if (vibratePattern != null) {
                    Log.v(TAG, "Vibrating ");
                    if (SdkVersion.isAtLeast(Build.VERSION_CODES.LOLLIPOP))
                        vibrator.vibrate(vibratePattern, -1, attributes);
                    else
                        vibrator.vibrate(vibratePattern, -1);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
            // The failed id no longer plays, so a later cancel of it must not free the next sound.
            synchronized (lock) {
                currentSoundId = null;
            }
            // Counting down lets the queue thread move on past the failed sound.
            playbackLatch.countDown();
        }

    }
    /**
     * Removes a waiting entry from the queue and maps, and if the id is the sound now playing,
     * stops playback, vibration and focus and counts the latch down. An id that is neither waiting
     * nor playing changes nothing.
     */
    public  synchronized void  cancel(Long soundId) {
        if(entriesById.containsKey(soundId)) {
            Log.i(TAG,"dequeing sound:"+soundId);
            QueuedSound entry = (QueuedSound) entriesById.get(soundId);
            // A copy taken off the queue here no longer counts against its sound's limit.
            if (queue.remove(entry))
                uriCounts.put(entry.uri, (Integer) uriCounts.get(entry.uri) - 1);
            entriesById.remove(soundId);
        }
        synchronized(lock) {
            if (currentSoundId == soundId) {
                // Any vibration running from this player is cancelled along with the sound.
                this.vibrator.cancel();
                Log.i(TAG,"cancelling currently playing sound:" + soundId);
                if(mediaPlayer != null) {
                    mediaPlayer.setOnCompletionListener(null);
                    mediaPlayer.stop();
                    mediaPlayer.reset();
                    mediaPlayer.release();
                }
                if (focusListener != null)
                    Log.e(TAG,"abandoning audio focus" + focusListener.toString());
                // Nulling the field makes the next play build a fresh player.
                mediaPlayer = null;
                this.audioManager.abandonAudioFocus(focusListener);
                currentSoundId = null;
                // The latch is counted down only for the playing sound, since a removed waiting
                // entry never started.
                playbackLatch.countDown();
            }
        }

    }


    /**
     * Called on completion only. Only the current id is released, so a late
     * completion from an earlier sound is ignored.
     */
    public void release(Long soundId) {
        synchronized(lock) {
            if (currentSoundId == soundId) {
                currentSoundId = null;
                Log.e(TAG, "abandoning audio focus" + focusListener.toString());
                this.audioManager.abandonAudioFocus(focusListener);
                // The player is reset and released, and the field is nulled so the next play
                // builds a new one.
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
                // Counting down wakes the queue thread for the next entry.
                playbackLatch.countDown();

            }
        }
    }


}
