package com.google.analytics.tracking.android;

import android.content.Context;

/**
 * Stand-in for Google Analytics v3's ExceptionReporter (not served): reports nothing and hands
 * every crash on to the previous handler.
 */
public class ExceptionReporter implements Thread.UncaughtExceptionHandler {
    private final Thread.UncaughtExceptionHandler originalHandler;

    public ExceptionReporter(EasyTracker tracker, GAServiceManager serviceManager,
                             Thread.UncaughtExceptionHandler originalHandler, Context context) {
        this.originalHandler = originalHandler;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        if (originalHandler != null) {
            originalHandler.uncaughtException(thread, throwable);
        }
    }
}
