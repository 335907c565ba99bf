/*
 * Immutable event that holds one int title value, set at construction.
 */
package com.obvonia.usetool.events;

public class ChangeToolbarTitleEvent {
    private final int titleRes;

    public ChangeToolbarTitleEvent(int titleRes){
        this.titleRes = titleRes;
    }

    public int getTitleRes() {
        return titleRes;
    }
}
