/*
 * Provides notification colors looked up by name, first in the system UI package's resources, then
 * in this app's resources, and finally falling back to a default value. A single lazily created
 * instance is shared across the process. Each color getter looks its value up once and caches it
 * in a nullable Integer field. Lookup failures are logged to Crashlytics instead of being thrown.
 */
package in.portkey.filter.resources;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

import in.portkey.filter.AppConstants;

public class SystemUiColors {

	/*
	 * we need to introspect into system ui resources to find out 
	 * what colors to use for system ui
	 */
	public static final String TAG = SystemUiColors.class.getSimpleName();
	private Resources systemUiResources;
	private Resources appResources;
	private static SystemUiColors instance = null;
	private static final Object LOCK = new Object();
	
	private SystemUiColors(Context context) {
		PackageManager pm = context.getPackageManager();
		
		try {
			systemUiResources = pm.getResourcesForApplication("com.android.systemui");
		} catch (PackageManager.NameNotFoundException e) {
			// With no system UI resources, lookupColor goes straight to the app's own resources.
			systemUiResources = null;
			Crashlytics.logException(e);
		}
		
		appResources = context.getResources();
	}
	
	private static int getColorResource(Resources r, String name, String defPackage) {
		// getIdentifier returns 0 for an unknown name, and getColor(0) then throws
		// Resources.NotFoundException. lookupColor catches that and moves on to the next source.
		return r.getColor(getResourceId(r, name, "color", defPackage));
	}
	
	private static int getResourceId(Resources r, String name,
			String defType, String defPackage) {

		return r.getIdentifier(name, defType, defPackage);
	}

	/**
	 * A match in system UI returns at once. Otherwise the app's resources are tried under
	 * AppConstants.packageName. When both fail, defValue is returned; for example, a name missing
	 * in both sources gives 0.
	 */
	private int lookupColor(String colorName, int defValue) {
		int color = defValue;
		if (systemUiResources != null) {
			try {
				color = getColorResource(systemUiResources, colorName, "com.android.systemui");
				
				if (AppConstants.loggingEnabled) {
					Log.v(TAG, colorName + " found, value = " + color);	
				}
				
				return color;
			}catch(Exception e) {
				Crashlytics.logException(e);
			}
		}
		
		if (appResources != null) {
			try {
				// A match here replaces the default but does not return early; it reaches the
				// shared return below.
				color = getColorResource(appResources, colorName, AppConstants.packageName);
				
				if (AppConstants.loggingEnabled) {
					Log.v(TAG, colorName + " found, " + colorName);
				}
			} catch(Exception e) {
				Crashlytics.logException(e);
			}
		}
		
		return color;
	}
	
	public static SystemUiColors getInstance(Context context) {
		// After the instance exists, this check returns it without taking the lock. The second
		// check inside the lock stops two racing callers from each creating one. Only the first
		// caller's context is used; contexts passed later are ignored.
		if(instance != null)
			return instance;
		
		synchronized (LOCK){
			if (instance != null) 
				return instance;
			
			instance = new SystemUiColors(context);
			
			if (AppConstants.loggingEnabled) {
				Log.v(TAG, "instance created");
			}
			
			return instance;
		}
	}
	
	Integer legacyBackgroundColor = null;
	
	public int getLegacyBackgroundColor() {
		// The first result is cached even when it is the 0 fallback, so a failed lookup is never
		// retried. The getters below follow the same pattern.
		if (legacyBackgroundColor == null) {
			legacyBackgroundColor = lookupColor("notification_legacy_background_color", 0);
		}
		
		return legacyBackgroundColor;
	}
	
	Integer materialBackgroundColor = null;
	public Integer getMaterialBackgroundColor(){
		if(materialBackgroundColor == null) {
			materialBackgroundColor = lookupColor("notification_material_background_color", 0);
		}
		return materialBackgroundColor;
	}
	
	Integer materialLowPriorityBackgroundColor = null;
	public Integer getMaterialLowPriorityBackgroundColor(){
		if(materialLowPriorityBackgroundColor == null) {
			materialLowPriorityBackgroundColor = lookupColor("notification_material_background_low_priority_color", 0);
		}
		return materialLowPriorityBackgroundColor;
	}
	Integer notificationTint = null;

	Integer rippleColorLowPriority = null;
	public Integer getRippleColorLowPriority(){
		if(rippleColorLowPriority == null) {
			rippleColorLowPriority = lookupColor("notification_ripple_color_low_priority", 0);
		}
		return rippleColorLowPriority;
	}


	Integer rippleUntintedColor = null;
	public Integer getRippleUntintedColor(){
		if(rippleUntintedColor == null) {
			rippleUntintedColor = lookupColor("notification_ripple_untinted_color", 0);
		}
		return rippleUntintedColor;
	}

	Integer mediaBackgroundColor = null;
	public Integer getMediaBackgroundColor(){
		if(mediaBackgroundColor == null) {
			mediaBackgroundColor = lookupColor("notification_material_background_media_default_color", 0);
		}
		return mediaBackgroundColor;
	}

	Integer notificationAccent = null;
}
