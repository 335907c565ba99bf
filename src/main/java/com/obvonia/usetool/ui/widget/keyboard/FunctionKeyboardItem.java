/*
 * Keyboard cell that covers itself with a full-size, non-clickable view filled with the
 * function-button blackout colour.
 */
package com.obvonia.usetool.ui.widget.keyboard;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.obvonia.usetool.R;

public class FunctionKeyboardItem extends KeyboardItem {

    public FunctionKeyboardItem(Context context) {

        super(context);
    }

    private void addBlackoutOverlay() {

        int overlayColor = getContext().getResources().getColor(R.color.function_button_blackout_color);
        View v = new View(getContext());
        FrameLayout.LayoutParams layoutParams =
            new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        v.setBackgroundColor(overlayColor);
        v.setClickable(false);
        this.addView(v, layoutParams);
    }

    @Override
    public void initView() {

        // Added before super.initView so that any children that call adds are drawn above the
        // overlay, since a view group draws children in insertion order.
        addBlackoutOverlay();
        super.initView();
    }
}
