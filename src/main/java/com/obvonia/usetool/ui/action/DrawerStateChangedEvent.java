/*
 * Immutable flag telling listeners whether the navigation drawer just opened (true) or closed
 * (false).
 */
package com.obvonia.usetool.ui.action;

public class DrawerStateChangedEvent {
    private final boolean drawerOpen;

    public DrawerStateChangedEvent(boolean drawerOpen) {
        this.drawerOpen = drawerOpen;
    }

    public boolean getDrawerOpen() {
        return drawerOpen;
    }
}
