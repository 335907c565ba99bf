/*
 * A Keyboard whose keys are all unlocked and shown without hex letters. It reapplies this after
 * the base theme and after every layout, overriding the lock state that updateHexDigit sets.
 */
package com.obvonia.usetool.ui.widget.keyboard;

import android.content.Context;

import java.util.List;

public class SettingsKeyboard extends Keyboard {
    public SettingsKeyboard(Context context, List<KeyboardItemProperties> items) {
        super(context, items);
    }

    private void unlockItems() {
        for (int i = 0; i < getChildCount(); i++) {
            // Every child must be a KeyboardItem, or this cast throws.
            KeyboardItem item = (KeyboardItem) getChildAt(i);
            item.setWithHex(false);
            item.setLocked(false);
        }
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        unlockItems();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        unlockItems();
    }
}
