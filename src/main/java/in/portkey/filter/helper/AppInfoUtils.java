/*
 * Looks up an installed package's icon and display label through the PackageManager. Both methods
 * return null instead of throwing when the package is not installed, and log the failed lookup to
 * Crashlytics, so callers must handle a null result.
 */
package in.portkey.filter.helper;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.crashlytics.android.Crashlytics;

public class AppInfoUtils {
	public static Drawable getAppIcon(String packageName, Context context) {
		Drawable appIcon = null;
		PackageManager packageManager = context.getPackageManager();

		try {
			appIcon = packageManager.getApplicationIcon(packageName);
		} catch (PackageManager.NameNotFoundException e) {
			Crashlytics.logException(e);
		}

		return appIcon;
	}
	
	public static String getAppLabel(String packageName, Context context) {
		String appLabel = null;
		PackageManager packageManager = context.getPackageManager();
		
		try {
			// The label can only be read from the package's ApplicationInfo, so that is fetched
			// first, with flags 0 asking for no extra data.
			appLabel = packageManager.getApplicationLabel(
			packageManager.getApplicationInfo(packageName, 0)).toString();
		} catch (PackageManager.NameNotFoundException e) {
			Crashlytics.logException(e);
		}		
		
		return appLabel;
	}
}
