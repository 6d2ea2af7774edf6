// Stand-in for a crash-reporting service under another name: the same report to the Android log.
package com.errors.reporting;

public class ErrorReporter extends com.crash.reporting.ErrorReporter {
}
