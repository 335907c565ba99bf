/*
 * Shows the current numeral system as a label whose height is the theme's action bar size. Each
 * tap moves the stored system to the next one, saves it to preferences, posts a
 * NumeralSystemChangedEvent with the old and new systems, and updates the label. All three
 * constructors run the same setup.
 */
package com.obvonia.usetool.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obvonia.usetool.R;
import com.obvonia.usetool.events.NumeralSystemChangedEvent;
import com.obvonia.usetool.persistence.PreferenceHelper;
import com.obvonia.usetool.ui.enums.NumeralSystem;

import de.greenrobot.event.EventBus;

public class NumeralSystemView extends FrameLayout {

    TextView label;

    public NumeralSystemView(Context context) {
        super(context);
        initView();
    }

    public NumeralSystemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public NumeralSystemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        NumeralSystem numeralSystem = PreferenceHelper.getInstance(getContext()).getNumeralSystem();
        // Inflated before findViewById, so the label exists when it is looked up.
        LayoutInflater.from(getContext()).inflate(R.layout.view_numeral_system, this);

        label = (TextView) findViewById(R.id.label);
        label.setText(numeralSystem.getLabelRes());

        applyActionBarHeight();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read again at click time instead of using the value from setup, so a change made
                // elsewhere is respected.
                final NumeralSystem old = PreferenceHelper.getInstance(getContext()).getNumeralSystem();
                NumeralSystem newNum = old.next();
                PreferenceHelper.getInstance(getContext()).setNumeralSystem(newNum);
                // Posted after saving, so subscribers that read preferences already see the new
                // system.
                EventBus.getDefault().post(new NumeralSystemChangedEvent(old, newNum));
                label.setText(newNum.getLabelRes());
            }
        });
    }

    private void applyActionBarHeight() {
        TypedArray typedArray = getContext().obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        // Gives -1 when the theme has no actionBarSize. The TypedArray must be recycled after
        // reading.
        int height = typedArray.getDimensionPixelSize(0, -1);
        typedArray.recycle();

        label.setHeight(height);
    }
}
