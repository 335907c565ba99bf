/*
 * Lists the six tutorial entries. Each entry pairs a drawable icon and a title string with an
 * enabled flag, and FUNCTIONS and COLOR_SCHEME are the two entries that are disabled.
 */
package com.obvonia.usetool.ui.enums;

import com.obvonia.usetool.R;

public enum TutorialScreen {
    FUNCTIONS(R.drawable.blue_cross, false, R.string.screen_functions_tutorial_title),
    MENU(R.drawable.menu, true, R.string.screen_menu_tutorial_title),
    HISTORY(R.drawable.history, true, R.string.screen_history_tutorial_title),
    CLEAR(R.drawable.clear, true, R.string.screen_clear_tutorial_title),
    NUMERAL_SYSTEM(R.drawable.numeral_system, true, R.string.screen_numeral_system_tutorial_title),
    COLOR_SCHEME(R.drawable.color_scheme, false, R.string.screen_color_scheme_tutorial_title);

    private int iconRes;
    private final int titleRes;
    private final boolean enabled;


    /**
     * The parameters come in the order icon, enabled, title, which differs from the order of the
     * fields, so new constants must pass the flag second.
     */
    TutorialScreen(int iconRes, boolean enabled, int titleRes) {
        this.iconRes = iconRes;
        this.titleRes = titleRes;
        this.enabled = enabled;
    }


    public int getIconRes() {
        return iconRes;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
