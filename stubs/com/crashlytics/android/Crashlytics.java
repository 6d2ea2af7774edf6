// Stand-in for the Crashlytics crash-reporting kit, which is not rebuilt: exceptions go to the Android log.
package com.crashlytics.android;

public class Crashlytics {

    public static void logException(Throwable throwable) {
        com.crash.reporting.ErrorReporter.report(throwable);
    }
}
