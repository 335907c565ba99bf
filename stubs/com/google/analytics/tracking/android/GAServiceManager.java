package com.google.analytics.tracking.android;

/**
 * Stand-in for Google Analytics v3's GAServiceManager (not served): there is nothing to dispatch.
 */
public class GAServiceManager {
    private static final GAServiceManager instance = new GAServiceManager();

    public static GAServiceManager getInstance() {
        return instance;
    }
}
