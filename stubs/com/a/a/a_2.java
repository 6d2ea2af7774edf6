// Stand-in for an obfuscated crash-reporting call (a(Throwable)): the same report to the Android log.
package com.a.a;

public class a_2 {

    public static void a(Throwable throwable) {
        com.crash.reporting.ErrorReporter.report(throwable);
    }
}
