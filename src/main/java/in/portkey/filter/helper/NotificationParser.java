/*
 * Copies the fields of a StatusBarNotification into a plain NotificationInfo value from the e
 * package, reading both the Notification object and its extras bundle. Fields that need a newer
 * API than the device has (key, group key and category) are left null. Optional values such as the
 * title, sound and text lines also become null when they are absent. The text lines are turned
 * into plain Strings before the value is built.
 */
package in.portkey.filter.helper;

import android.annotation.TargetApi;
import android.app.Notification;
import android.os.Build;
import android.service.notification.StatusBarNotification;

import in.portkey.filter.e.NotificationInfo;

public class NotificationParser {
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static NotificationInfo fromStatusBarNotification(StatusBarNotification notification) {
    	
    	String packageName = notification.getPackageName();
    	String extraTitle = null;
    			
    	// The title may be a styled CharSequence; toString drops its styling. The title is null
    	// when the extra is absent.
    	if(notification.getNotification().extras.get(Notification.EXTRA_TITLE) != null)
    		extraTitle = notification.getNotification().extras.get(Notification.EXTRA_TITLE).toString();
    	
    	String key = null;
    	
    	// key needs KITKAT_WATCH and groupKey LOLLIPOP; below those they stay null.
    	if(SdkVersion.isAtLeast(Build.VERSION_CODES.KITKAT_WATCH))
    		key = notification.getKey();
    	
        // The support-library helper reads the group-summary flag the same way on every API level.
        boolean groupSummary = android.support.v4.app.NotificationCompat.isGroupSummary(notification.getNotification());
        
        int defaults = notification.getNotification().defaults;
        
        // This tests a single bit within flags; the whole flags value is also passed along below.
        boolean onlyAlertOnce = (notification.getNotification().flags & Notification.FLAG_ONLY_ALERT_ONCE) != 0;
        // postTime is when the notification was posted, whereas timeStamp is the notification's own
        // when field; the two can differ.
        long postTime = notification.getPostTime();
        String groupKey = null;
        
        if(SdkVersion.isAtLeast(Build.VERSION_CODES.LOLLIPOP))
			groupKey = notification.getGroupKey();
        
        // The cast expects EXTRA_PEOPLE to hold a String array. The value is null when the extra
        // is absent, and a value of another type would throw ClassCastException.
        String[] people = (String[]) notification.getNotification().extras.get(Notification.EXTRA_PEOPLE);
        // getString returns null when no template is set.
        String template = notification.getNotification().extras.getString(Notification.EXTRA_TEMPLATE);
    	
        // Copied as-is; the values run from PRIORITY_MIN (-2) to PRIORITY_MAX (2).
        int priority = notification.getNotification().priority;
         
    	String category = null;
    	//get category only on LOLLIPOP and above
        if(SdkVersion.isAtLeast(Build.VERSION_CODES.LOLLIPOP))
        	category = notification.getNotification().category;
    	
        int id = notification.getId();
        
    	String sound = null;
    	
    	// This is null when the notification has no sound Uri of its own, even if the
    	// DEFAULT_SOUND bit is set in defaults.
    	if(notification.getNotification().sound != null) {
    		sound = notification.getNotification().sound.toString();
    	}

        int flags = notification.getNotification().flags;
        long[] effect = notification.getNotification().vibrate;

        CharSequence[] extraTextLines = (CharSequence[]) notification.getNotification().extras.get(Notification.EXTRA_TEXT_LINES);
        // Styled lines (a SpannableString) cannot be serialized, so they are kept as plain strings.
        if (extraTextLines != null) {
            // The array keeps its length. For example, two styled lines become two plain Strings,
            // while a null element becomes the text "null" through String.valueOf.
            String[] plainLines = new String[extraTextLines.length];
            for (int i = 0; i < plainLines.length; i++)
                plainLines[i] = String.valueOf(extraTextLines[i]);
            extraTextLines = plainLines;
        }
        
        long timeStamp = notification.getNotification().when;

        String tag = notification.getTag();
        
        // The arguments must follow the order of the NotificationInfo constructor's parameters.
        // Several neighboring ints and longs (priority, id and flags; postTime and timeStamp)
        // would still compile if swapped.
        return new NotificationInfo(packageName, extraTitle, key, groupSummary, defaults, onlyAlertOnce, postTime, groupKey, people, template,
                  priority, category, id, flags, sound,
                effect, extraTextLines, timeStamp,tag);
    }

}
