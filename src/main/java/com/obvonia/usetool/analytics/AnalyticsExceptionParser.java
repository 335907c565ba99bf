/*
 * Builds the text that the analytics library reports for an uncaught exception: the thread name,
 * then the full stack trace rendered into a string.
 */
package com.obvonia.usetool.analytics;

import com.google.analytics.tracking.android.ExceptionParser;

import java.io.PrintWriter;
import java.io.StringWriter;

public class AnalyticsExceptionParser implements ExceptionParser {

    public AnalyticsExceptionParser() {

    }

    public static String stackTraceToString(Throwable e) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw, true);
        e.printStackTrace(pw);
        return sw.getBuffer().toString();
    }

    @Override
    public String getDescription(String threadName, Throwable throwable) {
        // For example, thread main with a NullPointerException gives "Thread: main, Exception:
        // java.lang.NullPointerException" followed by the trace lines.
        return "Thread: " + threadName + ", Exception: " + stackTraceToString(throwable);
    }
}
