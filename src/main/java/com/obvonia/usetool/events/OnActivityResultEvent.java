/*
 * Wraps the three arguments of one onActivityResult call as a single object for the bus. data may
 * be null when the result carried no Intent.
 */
package com.obvonia.usetool.events;

import android.content.Intent;

/**
 * Carries an activity result to the subscribers.
 */
public class OnActivityResultEvent {
    private final int requestCode;
    private final int resultCode;
    private final Intent data;

    public OnActivityResultEvent(int requestCode, int resultCode, Intent data) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    public Intent getData() {
        return data;
    }
}
