/*
 * Bound to one queued sound id; when playback ends it passes that id to SoundPlayer.release, so
 * release can tell this sound's completion apart from a later sound's.
 */
package in.portkey.filter.helper;

import android.media.MediaPlayer;
import android.util.Log;

class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {

    final SoundPlayer owner;
    final Long soundId;

    PlayerCompletionListener(SoundPlayer player, Long id) {
        owner = player;
        soundId = id;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        Log.v(SoundPlayer.TAG, "media playback complete" + owner.toString());
        owner.release(soundId);
    }
}
