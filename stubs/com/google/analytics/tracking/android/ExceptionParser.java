package com.google.analytics.tracking.android;

/**
 * Stand-in for Google Analytics v3's ExceptionParser (not served): turns a crash into report text.
 */
public interface ExceptionParser {
    String getDescription(String threadName, Throwable t);
}
