/*
 * Builds calendar provider URIs and starts a VIEW activity for each. One overload opens the
 * calendar's time view at the present moment, and the other opens a single event by id.
 */
package in.portkey.filter.helper;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.CalendarContract;

/**
 * Opens the calendar app from a context that may not be an Activity, hence FLAG_ACTIVITY_NEW_TASK.
 */
public class CalendarLauncher {

    /**
     * Opens the calendar at the current time.
     */
    public static void open(Context context) {
        // Produces the path time/<current epoch millis> under the calendar provider's content URI.
        Uri uri = CalendarContract.CONTENT_URI.buildUpon().appendPath("time")
                .appendPath(String.valueOf(System.currentTimeMillis())).build();
        start(context, uri);
    }

    /**
     * Opens the event with this id.
     */
    public static void open(Context context, long eventId) {
        // An id of 42 gives Events.CONTENT_URI followed by /42.
        start(context, ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId));
    }

    private static void start(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
