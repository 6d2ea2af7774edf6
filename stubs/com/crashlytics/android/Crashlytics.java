// Stand-in for the Crashlytics crash-reporting kit, which is not rebuilt: exceptions go to the Android log.
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {

    public static void logException(Throwable throwable) {
        // Nothing is sent off the device.
        Log.e("Crashlytics", "reported", throwable);
    }
}
