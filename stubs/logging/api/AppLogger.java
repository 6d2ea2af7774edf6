// Stand-in for an outside logging API: hands each message on to android.util.Log.
package logging.api;

import android.util.Log;

public class AppLogger {
    private final String tag;

    AppLogger(String tag) {
        this.tag = tag;
    }

    public void log(String message, Object value) {
        Log.d(tag, message + " " + value);
    }
}
