/*
 * Receives audio focus changes on behalf of a SoundPlayer and only logs each change, with this
 * listener's string form, under the player's tag.
 */
package in.portkey.filter.helper;

import android.media.AudioManager;
import android.util.Log;

class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

    final SoundPlayer owner;

    AudioFocusListener(SoundPlayer player) {
        owner = player;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        Log.i(SoundPlayer.TAG,"Audio focus change" + this.toString());

    }
}
