/*
 * A record of one queued sound: its URI, vibration pattern, audio attributes and loop flag, plus
 * the id and the player it belongs to.
 */
package in.portkey.filter.helper;

import android.media.AudioAttributes;
import android.net.Uri;

/**
 * One entry of the SoundPlayer queue. The id is boxed once, so the player can compare it by
 * reference.
 */
class QueuedSound {
    final SoundPlayer owner;
    final Long id;
    final Uri uri;
    /**
     * Holds the very array passed in, so later changes made by the caller show here.
     */
    final long[] vibratePattern;
    final AudioAttributes attributes;
    final boolean loop;

    QueuedSound(SoundPlayer owner, Long id, Uri uri, long[] vibratePattern, AudioAttributes attributes, boolean loop) {
        this.owner = owner;
        this.id = id;
        this.uri = uri;
        this.vibratePattern = vibratePattern;
        this.attributes = attributes;
        this.loop = loop;
    }
}
