// Stand-in for the analytics service client: events are written to the Android log, not sent.
package in.portkey.filter.helper;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Records usage events. One logger serves the whole process; its methods are the several names
 * callers use for the same job.
 */
public class EventLogger {
    public static final String TAG = "Analytics";

    /**
     * Created on the first getLogger call and then kept for the life of the process.
     */
    private static EventLogger instance;

    /**
     * Returns the process-wide logger; the context is not kept.
     */
    public static synchronized EventLogger getLogger(Context context) {
        // Because the method is synchronized, threads calling it at the same moment still share
        // one instance.
        if (instance == null) {
            instance = new EventLogger();
        }
        return instance;
    }

    public void logEvent(String event) {
        logEvent(event, null);
    }

    public void logEvent(String event, Map properties) {
        // Without properties only the event name is logged; otherwise the map's toString follows
        // after a space, for example "open {source=card}".
        Log.i(TAG, properties == null ? event : event + " " + properties);
    }

    /**
     * This and every overload below end in logEvent(event, properties), so all of them produce
     * identical log lines.
     */
    public void logEventWithProperties(String event, Map properties) {
        logEvent(event, properties);
    }

    public void track(String event) {
        logEvent(event, null);
    }

    public void track(String event, Map properties) {
        logEvent(event, properties);
    }

    public void trackEvent(String event) {
        logEvent(event, null);
    }

    public void trackEvent(String event, Map properties) {
        logEvent(event, properties);
    }

    /**
     * Events are written as they come, so nothing is left to send.
     */
    public void flush() {
        Log.i(TAG, "flush");
    }
}
