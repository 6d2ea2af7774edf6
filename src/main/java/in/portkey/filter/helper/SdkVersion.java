/*
 * Compares the running device's API level with a required one, returning true when the device's
 * level is equal or newer.
 */
package in.portkey.filter.helper;

import android.os.Build;

public class SdkVersion {
	public static boolean isAtLeast(int sdkVersion) {
		return (Build.VERSION.SDK_INT >= sdkVersion);
	}
}
