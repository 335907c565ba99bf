/*
 * Static entry points into the analytics tracker: the activity start and stop calls bracket a
 * tracked session, and events are sent as a hit map built from category, action, label and value.
 */
package com.obvonia.usetool.analytics;

import android.app.Activity;
import android.content.Context;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

import java.util.Map;

public class EasyTrackerWrapper {

    public static void startTracking(Activity activity) {
        EasyTracker.getInstance(activity).activityStart(activity);
    }

    public static void sendEvent(Context context, String category, String action, String label, Long value) {
        final Map<String, String> dataSet = MapBuilder
                .createEvent(category, action, label, value)
                .build();

        // The tracker instance is looked up from a plain Context, so events can be sent from any
        // context, not only from an activity.
        EasyTracker.getInstance(context).send(dataSet);
    }

    public static void stopTracking(Activity activity) {
        EasyTracker.getInstance(activity).activityStop(activity);
    }
}
