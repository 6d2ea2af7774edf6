/*
 * Reads and writes the system accelerometer-rotation setting. On construction it sets up an
 * observer on that setting, which notifies the listener through AutoRotationCallback.
 */
package in.portkey.filter.helper;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Handler;
import android.provider.Settings;

public class AutoRotationMonitor {
	RotationListener listener;
	
	public AutoRotationMonitor(Context context, RotationListener listener) {
		this.listener = listener;

		// The observer is not kept in a field. Handler() with no arguments binds to the calling
		// thread's Looper, so this must be constructed on a thread that has one.
		new SettingsObserver(context, new Handler(), Settings.System.ACCELEROMETER_ROTATION, new
				AutoRotationCallback(this, context, listener));
	}
	
	public void setAutoRotation(ContentResolver contentResolver, boolean enabled) {
		// Writing to Settings.System needs the WRITE_SETTINGS permission. true is stored as 1 and
		// false as 0.
		Settings.System.putInt(contentResolver, Settings.System.ACCELEROMETER_ROTATION, enabled ? 1 : 0);
	}

	public boolean isAutoRotation(Context context) {
		// Only exactly 1 counts as on, and a missing setting reads as 0.
		return android.provider.Settings.System.getInt( context.getContentResolver(),
		    Settings.System.ACCELEROMETER_ROTATION, 0 ) == 1;
	}
}
