/*
 * Keyboard cell whose background is the last colour given to setBackgroundColor, with a
 * blackout-colour layer on top when the properties ask for blackout. The colour is kept in
 * backgroundDrawable and applied once properties exist, either when the colour is set or when
 * setProperties is called.
 */
package com.obvonia.usetool.ui.widget.keyboard;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

import com.obvonia.usetool.R;

public class StandardKeyboardItem extends KeyboardItem {

    private Drawable backgroundDrawable;

    public StandardKeyboardItem(Context context) {

        super(context);
    }

    private void applyBackground() {

        // The overlay is layered onto the stored background itself
        if (getProperties().getBlackout()) {
            int overlayColor = getResources().getColor(R.color.calc_button_blackout_color);
            ColorDrawable overlayDrawable = new ColorDrawable(overlayColor);
            backgroundDrawable = new LayerDrawable(new Drawable[]{backgroundDrawable, overlayDrawable});
        }

        setBackgroundDrawable(backgroundDrawable);
    }

    @Override
    public void setBackgroundColor(int color) {

        backgroundDrawable = new ColorDrawable(color);
        // Before any properties are set, the colour is only stored; setProperties applies it
        // later.
        if (getProperties() != null) {
            applyBackground();
        }
    }

    @Override
    public void setProperties(KeyboardItemProperties properties) {

        super.setProperties(properties);
        applyBackground();
    }
}
