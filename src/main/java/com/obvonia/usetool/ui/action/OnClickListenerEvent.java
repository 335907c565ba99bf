/*
 * Holds the View that was clicked, given once and never replaced.
 */
package com.obvonia.usetool.ui.action;

import android.view.View;

public class OnClickListenerEvent {
    private final View view;

    public OnClickListenerEvent(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }
}
