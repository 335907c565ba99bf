/*
 * Action-bar widget that shows the current angle type as an upper-case label. Each click advances
 * the stored angle type to its next value and relabels the widget. The click handler writes the
 * new type to PreferenceHelper before it updates the text. The button is sized to the theme's
 * action bar height, and the dropdown indicator is hidden on devices that have a hardware menu
 * key.
 */
package com.obvonia.usetool.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obvonia.usetool.R;
import com.obvonia.usetool.persistence.PreferenceHelper;
import com.obvonia.usetool.utils.AngleType;

public class AngleSystemView extends FrameLayout {

    @InjectView(R.id.actionbar_textbutton)
    TextView actionBarTextButton;

    public AngleSystemView(Context context) {

        super(context);
        initialize();
    }

    public AngleSystemView(Context context, AttributeSet attrs) {

        super(context, attrs);
        initialize();
    }

    public AngleSystemView(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);
        initialize();
    }

    private void initialize() {

        // The layout must be inflated into this view before inject, because injection looks the
        // button up among the inflated children.
        LayoutInflater.from(getContext()).inflate(R.layout.widget_angle_system,this);
        ButterKnife.inject(this);

        actionBarTextButton = (TextView) findViewById(R.id.actionbar_textbutton);
        final AngleType type = PreferenceHelper.getInstance(getContext()).getAngleType();
        actionBarTextButton.setText(getResources().getString(type.getLabelResId()).toUpperCase());
        applyActionBarHeight();

        ViewConfiguration vc = ViewConfiguration.get(getContext());
        if (vc.hasPermanentMenuKey()) {
            findViewById(R.id.actionbar_dropdown).setVisibility(GONE);
        }

        setOnClickListener(new OnClickListener(){

            @Override
            public void onClick(View v) {
                // The stored type is read again on every click, so a value written to the
                // preferences outside this view is picked up.
                final AngleType current = PreferenceHelper.getInstance(getContext()).getAngleType();
                final AngleType next = current.next();

                PreferenceHelper.getInstance(getContext()).setAngleType(next);
                actionBarTextButton.setText(getResources().getString(next.getLabelResId()).toUpperCase());
            }
        });
    }

    private void applyActionBarHeight() {
        TypedArray a = getContext().obtainStyledAttributes(
                new int[] { android.R.attr.actionBarSize });
        // Falls back to -1 when the theme has no actionBarSize; the TypedArray is recycled right
        // after the read.
        int actionBarSize = a.getDimensionPixelSize(0, -1);
        a.recycle();

        actionBarTextButton.setHeight(actionBarSize);
    }
}
