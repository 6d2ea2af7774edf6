package in.portkey.filter.helper;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.crash.reporting.ErrorReporter;

public class AppInfoUtils {
	/**
	 * Reports the error and returns null when packageName is not installed.
	 */
	public static Drawable getAppIcon(String packageName, Context context) {
		Drawable appIcon = null;
		PackageManager packageManager = context.getPackageManager();

		try {
			appIcon = packageManager.getApplicationIcon(packageName);
		} catch (PackageManager.NameNotFoundException e) {
			ErrorReporter.report(e);
		}

		return appIcon;
	}
	
	/**
	 * Reports the error and returns null when packageName is not installed.
	 */
	public static String getAppLabel(String packageName, Context context) {
		String appLabel = null;
		PackageManager packageManager = context.getPackageManager();
		
		try {
			appLabel = packageManager.getApplicationLabel(
			packageManager.getApplicationInfo(packageName, 0)).toString();
		} catch (PackageManager.NameNotFoundException e) {
			ErrorReporter.report(e);
		}		
		
		return appLabel;
	}
}
