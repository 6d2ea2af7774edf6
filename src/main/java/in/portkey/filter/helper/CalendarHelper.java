/*
 * Reads the calendar provider to find one timed event for today, together with its attendees.
 * getCurrentEvent queries event instances from now until the next midnight, leaving out all-day
 * events, and takes the first one by start time. After closing that cursor it runs a second query
 * for that event's attendees. It returns null when nothing matches or calendar permission is
 * missing.
 */
package in.portkey.filter.helper;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Calendar;

public class CalendarHelper {

    /**
     * The cursor is read by index 0 to 3, so this order must match the getLong and getString calls
     * below.
     */
    private static final String[] INSTANCE_COLUMNS = {
            CalendarContract.Instances.EVENT_ID,
            CalendarContract.Instances.TITLE,
            CalendarContract.Instances.BEGIN,
            CalendarContract.Instances.END};

    /**
     * Read by index: 0 is the name, and 1 is the e-mail fallback.
     */
    private static final String[] ATTENDEE_COLUMNS = {
            CalendarContract.Attendees.ATTENDEE_NAME,
            CalendarContract.Attendees.ATTENDEE_EMAIL};

    /**
     * The timed event running now, or else the next one that starts before midnight (instances
     * come sorted by start); null when there is none or the calendar cannot be read.
     */
    public static CalendarEvent getCurrentEvent(Context context) {
        long now = System.currentTimeMillis();
        Calendar midnight = Calendar.getInstance();
        // Tomorrow at 00:00:00 in the local time zone. Milliseconds are not reset, so the window
        // ends up to one second after midnight.
        midnight.add(Calendar.DAY_OF_YEAR, 1);
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        Uri.Builder uri = CalendarContract.Instances.CONTENT_URI.buildUpon();
        // The Instances URI takes the start and end of the window as two appended path segments,
        // and the provider returns instances that overlap it, so an event that started before now
        // but has not yet ended is included.
        ContentUris.appendId(uri, now);
        ContentUris.appendId(uri, midnight.getTimeInMillis());
        Cursor cursor;
        try {
            cursor = context.getContentResolver().query(uri.build(), INSTANCE_COLUMNS,
                    CalendarContract.Instances.ALL_DAY + " = 0", null, CalendarContract.Instances.BEGIN);
        } catch (SecurityException e) {
            // READ_CALENDAR not granted
            return null;
        }
        if (cursor == null) {
            return null;
        }
        CalendarEvent event = null;
        try {
            if (cursor.moveToFirst()) {
                event = new CalendarEvent();
                event.id = cursor.getLong(0);
                event.title = cursor.getString(1);
                Calendar begin = Calendar.getInstance();
                begin.setTimeInMillis(cursor.getLong(2));
                // A local start of 14:30 gives 14*60+30 = 870; an event that began yesterday still
                // gives yesterday's clock time.
                event.startMinutes = begin.get(Calendar.HOUR_OF_DAY) * 60 + begin.get(Calendar.MINUTE);
                // The instance's end minus now; an event ending 25 minutes from now gives 1500000.
                event.refreshDelay = cursor.getLong(3) - now;
            }
        } finally {
            cursor.close();
        }
        if (event != null) {
            // Run after the instances cursor is closed, so only one cursor is open at a time.
            event.attendees = getAttendees(context, event.id);
        }
        return event;
    }

    /**
     * Attendee names, or their e-mail addresses where a name is missing.
     */
    private static String[] getAttendees(Context context, long eventId) {
        ArrayList<String> names = new ArrayList<>();
        Cursor cursor = CalendarContract.Attendees.query(context.getContentResolver(), eventId, ATTENDEE_COLUMNS);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    String name = cursor.getString(0);
                    // A null or empty name falls back to the e-mail column, which is added as it
                    // is even when null.
                    names.add(TextUtils.isEmpty(name) ? cursor.getString(1) : name);
                }
            } finally {
                cursor.close();
            }
        }
        return names.toArray(new String[names.size()]);
    }
}
