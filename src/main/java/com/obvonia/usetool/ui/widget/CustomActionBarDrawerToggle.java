/*
 * A drawer toggle that keeps the base class's drawer handling and also forwards each drawer event
 * to one optional extra listener. Every override calls super first and then the listener, if one
 * is set, with the same arguments.
 */
package com.obvonia.usetool.ui.widget;

import android.app.Activity;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

public class CustomActionBarDrawerToggle extends ActionBarDrawerToggle {
    /**
     * At most one forwarding target. When it is null, events reach only the base class.
     */
    private DrawerLayout.DrawerListener drawerListener;

    public CustomActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout,
                                       int drawerImageRes, int openDrawerContentDescRes,
                                       int closeDrawerContentDescRes) {
        super(activity, drawerLayout, drawerImageRes, openDrawerContentDescRes,
                closeDrawerContentDescRes);
    }

    /**
     * Replaces any earlier listener, and passing null stops forwarding.
     */
    public void setDrawerListener(DrawerLayout.DrawerListener listener) {
        this.drawerListener = listener;
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        // Super runs first so the toggle's own state is updated before the extra listener sees the
        // event.
        super.onDrawerClosed(drawerView);
        if (this.drawerListener != null) {
            this.drawerListener.onDrawerClosed(drawerView);
        }
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        if (this.drawerListener != null) {
            this.drawerListener.onDrawerOpened(drawerView);
        }
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        super.onDrawerSlide(drawerView, slideOffset);
        if (this.drawerListener != null) {
            this.drawerListener.onDrawerSlide(drawerView, slideOffset);
        }
    }

    @Override
    public void onDrawerStateChanged(int newState) {
        super.onDrawerStateChanged(newState);
        if (this.drawerListener != null) {
            this.drawerListener.onDrawerStateChanged(newState);
        }
    }
}
