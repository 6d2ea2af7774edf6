/*
 * When a RingtoneAlert's media player finishes, logs the event and gives up the audio focus the
 * alert requested, passing the alert's own focus listener as the key. The player itself is not
 * released here.
 */
package in.portkey.filter.helper;

import android.media.MediaPlayer;
import android.util.Log;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

    final RingtoneAlert owner;

    PlaybackCompletionListener(RingtoneAlert ringtoneAlert) {
        owner = ringtoneAlert;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        Log.v(RingtoneAlert.TAG, "media playback complete" + this.owner.toString());
        owner.audioManager.abandonAudioFocus(owner.focusListener);
    }

}
