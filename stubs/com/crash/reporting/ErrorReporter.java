// Stand-in for a crash-reporting service, which is not rebuilt: reports go to the Android log.
package com.crash.reporting;

import android.util.Log;

public class ErrorReporter {

    public static void report(Throwable throwable) {
        Log.e("ErrorReporter", "reported", throwable);
    }
}
