/*
 * A switch preference that, each time its row view is bound, finds the first Switch inside that
 * view and sets its right padding from a dimension resource, leaving the other three paddings
 * unchanged.
 */
package com.obvonia.usetool.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.preference.SwitchPreference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import com.obvonia.usetool.R;

public class CustomSwitchPreference extends SwitchPreference {

    public CustomSwitchPreference(Context context) {
        super(context);
    }

    public CustomSwitchPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSwitchPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Depth-first search that returns root if it is a Switch. Otherwise it descends into children
     * in index order, stops at the first hit, and returns null when no Switch is found.
     */
    private Switch findSwitch(View root) {
        Switch s = null;
        if (root instanceof Switch) {
            s = (Switch) root;
        } else if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                s = findSwitch(group.getChildAt(i));
                if (s != null) break;
            }
        }
        return s;
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);

        // Runs after super.onBindView, so the padding goes onto the view that has just been bound.
        Switch s = findSwitch(view);

        Resources r = view.getResources();
        // getDimensionPixelOffset converts the dimension to whole pixels by truncating.
        int padding = r.getDimensionPixelOffset(R.dimen.switchPaddingRight);

        s.setPadding(s.getPaddingLeft(), s.getPaddingTop(),
                padding, s.getPaddingBottom());
    }
}
