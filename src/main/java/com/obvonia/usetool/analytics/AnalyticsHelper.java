/*
 * Ties analytics session tracking to the lifecycle of the injected activity. RoboGuice delivers
 * its start and stop events to the two observer methods, which begin and end tracking through
 * EasyTrackerWrapper.
 */
package com.obvonia.usetool.analytics;

import android.app.Activity;

import com.google.inject.Inject;

import roboguice.activity.event.OnStopEvent;
import roboguice.context.event.OnStartEvent;
import roboguice.event.EventManager;
import roboguice.event.Observes;

public class AnalyticsHelper {

    @Inject
    private EventManager eventManager;
    @Inject
    private Activity activity;

    public void onActivityStarted(@Observes OnStartEvent event) {
        EasyTrackerWrapper.startTracking(activity);
    }

    public void onActivityStopped(@Observes OnStopEvent event) {
        EasyTrackerWrapper.stopTracking(activity);
    }
}
