/*
 * Logs informational media player events, at error level, with their what and extra codes;
 * returning false marks them as not handled.
 */
package in.portkey.filter.helper;

import android.media.MediaPlayer;
import android.util.Log;

class PlayerInfoListener implements MediaPlayer.OnInfoListener {
    final SoundPlayer owner;
    PlayerInfoListener(SoundPlayer player) {
        this.owner = player;


    }

    @Override
    public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        Log.e(SoundPlayer.TAG,"info in media player playback" + what + "," + extra);
        return false;
    }
}
