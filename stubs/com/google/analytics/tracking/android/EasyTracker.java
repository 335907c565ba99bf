package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

/**
 * Stand-in for Google Analytics v3's EasyTracker (not served): sends nothing anywhere.
 */
public class EasyTracker {
    private static final EasyTracker instance = new EasyTracker();

    /**
     * Ignores the context; the library configures its tracker from it.
     */
    public static EasyTracker getInstance(Context context) {
        return instance;
    }

    public void activityStart(Activity activity) {
    }

    public void activityStop(Activity activity) {
    }

    public void send(Map<String, String> params) {
    }
}
