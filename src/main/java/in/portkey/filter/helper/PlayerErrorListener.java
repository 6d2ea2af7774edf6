/*
 * Logs media player errors with their what and extra codes.
 */
package in.portkey.filter.helper;

import android.media.MediaPlayer;
import android.util.Log;

class PlayerErrorListener implements MediaPlayer.OnErrorListener {


    final SoundPlayer owner;
    PlayerErrorListener(SoundPlayer player) {
        this.owner = player;
    }


    @Override
    public boolean onError(MediaPlayer mediaPlayer,int what, int extra) {
        Log.e(SoundPlayer.TAG,"Error in media player playback" + what + "," + extra);
        // Returning false tells MediaPlayer the error was not handled, so it then calls the
        // completion listener, which releases the sound.
        return false;
    }
}
