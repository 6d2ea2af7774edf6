/*
 * Loads a drawable by resource id from another installed app's resources. Returns null, and logs
 * to Crashlytics, when that package is not installed.
 */
package in.portkey.filter.resources;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.crashlytics.android.Crashlytics;

public class ResourceDrawables {
	public static Drawable loadDrawable(Context context, String appPackageName, int resId) {
		PackageManager pm = context.getPackageManager();
		Drawable d = null;
		try {
			// resId must belong to appPackageName's resource table. A wrong id throws
			// Resources.NotFoundException, which is not caught here.
			d = pm.getResourcesForApplication(appPackageName).getDrawable(resId);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			Crashlytics.logException(e);
		}
		return d;
	}
	
	
	
}
