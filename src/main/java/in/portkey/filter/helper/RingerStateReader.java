/*
 * Reports the ringer mode by combining a mode saved in the app's shared preferences with the
 * device's live mode. The AudioManager is cached in a static field that is filled by the first
 * getRingerState call. The constructor reads that field to record the music volume, so
 * getRingerState must run before any instance is built.
 */
package in.portkey.filter.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RingerStateReader {
	
	private static final Logger logger = LoggerFactory.getLogger(RingerStateReader.class);
	int initialVolume;
	static AudioManager audioManager = null;
	
	public RingerStateReader() {
		initialVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
	}
	
	/**
	 * Read current ringer mode
	 */
	public static int getRingerState(Context context) {
		
		if (audioManager == null)
			audioManager = (AudioManager) context
					.getSystemService(Context.AUDIO_SERVICE);
		
		//Read the ringer mode we saved first 
		SharedPreferences prefs = context.getSharedPreferences(PrefsKeys.PREFS_NAME, Context.MODE_PRIVATE);
		// A missing key defaults to RINGER_MODE_NORMAL.
		int state = prefs.getInt("ringer_mode", AudioManager.RINGER_MODE_NORMAL);
		
		//A saved normal mode gives way to the device's current
		//vibrate or silent mode
		if (state == AudioManager.RINGER_MODE_NORMAL) {
			// For example, a saved NORMAL with the device on vibrate gives VIBRATE. A saved SILENT
			// stays SILENT whatever the device mode is.
			if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE) {
				state = AudioManager.RINGER_MODE_VIBRATE;
			} else if(audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
				state = AudioManager.RINGER_MODE_SILENT;
			}
		}
		
		logger.debug("get state {}", state);
		
		return state;
	}
}
