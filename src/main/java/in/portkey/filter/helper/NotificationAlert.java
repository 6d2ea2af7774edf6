/*
 * Base for alerts that play through a shared SoundPlayer. start asks the subclass for a sound,
 * vibration pattern, audio attributes and ongoing flag, then enqueues them and keeps the returned
 * id, so that stop can cancel exactly that entry.
 */
package in.portkey.filter.helper;

import android.content.Context;
import android.media.AudioAttributes;
import android.net.Uri;

import in.portkey.filter.e.Lifecycle;

/**
 * Plays a notification's own sound and vibration through the shared SoundPlayer queue. Subclasses
 * say what to play.
 */
public abstract class NotificationAlert implements Lifecycle {
    protected final Context context;
    protected final SoundPlayer player;
    /**
     * Null while this alert has nothing queued; a second start replaces the kept id.
     */
    private Long soundId;

    public NotificationAlert(Context context, SoundPlayer player) {
        this.context = context;
        this.player = player;
    }

    protected abstract long[] getVibratePattern();

    protected abstract AudioAttributes getAudioAttributes();

    protected abstract boolean isOngoing();

    protected abstract Uri getSound();

    /**
     * Queues the sound, with the vibration played alongside it.
     */
    @Override
    public void start() {
        Uri sound = getSound();
        if (sound != null) {
            soundId = player.enqueue(sound, getVibratePattern(), getAudioAttributes(), isOngoing());
        }
    }

    /**
     * Drops the sound from the queue, or stops it while it plays.
     */
    @Override
    public void stop() {
        if (soundId != null) {
            player.cancel(soundId);
            // Cleared so that a second stop does nothing.
            soundId = null;
        }
    }

    /**
     * True when there is a sound to play.
     */
    @Override
    public boolean isActive() {
        // Asks getSound again on each call, so it does not show whether the sound is queued or
        // playing.
        return getSound() != null;
    }
}
