// Stand-in for a crash-reporting service under another name: the same report to the Android log.
package com.reporting.errors;

public class ErrorReporter extends com.crash.reporting.ErrorReporter {
}
