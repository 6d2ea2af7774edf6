/*
 * Supplies the alert settings for one posted status-bar notification to the NotificationAlert base
 * class: vibration, sound, audio attributes and repeat behavior, all read from the wrapped
 * StatusBarNotification. When the notification gives no vibration pattern of its own, it borrows
 * one from an earlier notification of the same package found among the ObserverRegistry listeners.
 * The default notification ringtone Uri is kept in a static field, and every new instance
 * refreshes it.
 */
package in.portkey.filter.helper;

import android.annotation.TargetApi;
import android.app.Notification;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.service.notification.StatusBarNotification;

import in.portkey.filter.helper.registry.ObserverRegistry;
import in.portkey.filter.e.BaseNotification;
import in.portkey.filter.e.Lifecycle;
import in.portkey.filter.e.StatusBarEntry;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

public class NotificationInfo extends NotificationAlert implements Lifecycle{
	public static final String TAG = NotificationInfo.class.getSimpleName();
	/**
	 * Used when the notification asks for the default vibration. Android vibrate arrays alternate
	 * off and on times, so this means: wait 0 ms, vibrate 350 ms, pause 250 ms, vibrate 350 ms.
	 */
	protected static final long[] DEFAULT_VIBRATE_PATTERN = { 0, 350, 250, 350 };
	static final CountDownLatch initLatch = new CountDownLatch(1);
	protected StatusBarNotification notification;
	protected static Uri defaultSound;

	public NotificationInfo(Context context, StatusBarNotification notification, SoundPlayer player) {
		super(context, player);
		this.notification = notification;
		// This static field is shared by all instances, so each construction overwrites it with
		// the device's current default notification ringtone.
		defaultSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
	}
	
	@Override
	protected long[] getVibratePattern() {
		long[] vibrate;
		
		//If notification specifies DEFAULT_VIBRATE as bit, use known default pattern
		if((notification.getNotification().defaults & Notification.DEFAULT_VIBRATE) == Notification.DEFAULT_VIBRATE) 
			vibrate = DEFAULT_VIBRATE_PATTERN;
		else {
			// A pattern set on the notification itself wins over any borrowed one.
			vibrate = notification.getNotification().vibrate;
			if(vibrate != null)
			 	return vibrate;			
			
			//check if previous similar notification has provided with a vibrate pattern
			
			//TODO: should we check if it was evoked at timeframe? 
			ArrayList<BaseNotification> notices = ObserverRegistry.getListeners();
			// The first StatusBarEntry from the same package that has a non-null pattern supplies
			// it. If none does, vibrate stays null and null is returned, which means no pattern.
			for(BaseNotification notice: notices) {
				if(notice instanceof StatusBarEntry) {
					StatusBarEntry entry = (StatusBarEntry) notice;
					
					if(entry.getPackageName().equals(notification.getPackageName())) {
						if(entry.statusBarNotification.getNotification().vibrate != null)
						return entry.statusBarNotification.getNotification().vibrate;
					}
				}
			}	
		}
		
		return vibrate;
	}

	@Override
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	protected AudioAttributes getAudioAttributes() {
	    AudioAttributes attributes;

	    // Audio attributes exist only from API 21, so older devices get null.
	    if (!SdkVersion.isAtLeast(Build.VERSION_CODES.LOLLIPOP)) {
	        return null;
	    }

	    attributes = notification.getNotification().audioAttributes;
	    if (attributes != null) {
	        return attributes;
	    } else {
	        // When the notification sets no attributes, the framework's default attributes are
	        // used.
	        return Notification.AUDIO_ATTRIBUTES_DEFAULT;
	    }
	}
	@Override
	protected boolean isOngoing() {
		// Returns true only when FLAG_INSISTENT is set, the flag that makes the alert sound
		// repeat. The ongoing-event flag is not checked.
		return ((notification.getNotification().flags & Notification.FLAG_INSISTENT) != 0);
	}

	/**
	 * Sound is chosen in this order: the DEFAULT_SOUND bit gives the default ringtone; otherwise
	 * the notification's own sound is used; otherwise one hard-coded package also gets the default
	 * ringtone; in every other case null is returned, meaning silence.
	 */
	@Override
	protected Uri getSound() {
		//If notification specifies DEFAULT_SOUND as a bit, use known default sound
		if((notification.getNotification().defaults & Notification.DEFAULT_SOUND) == Notification.DEFAULT_SOUND) 
			return defaultSound;
		else if(notification.getNotification().sound != null)
			return notification.getNotification().sound;
		else if(notification.getPackageName() != null && notification.getPackageName().equals("com.facebook.orca"))
			return defaultSound;
		else
			return null;
	}

	
}
