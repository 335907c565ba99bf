/*
 * Lists the light and dark input-area themes. Each holds a label resource, text, hint and
 * background colors as hex strings, and an integer code that is persisted. Getters parse the hex
 * string with Color.parseColor on every call. fromCode finds a constant through a SparseArray
 * built in the static block.
 */
package com.obvonia.usetool.persistence;

import android.graphics.Color;
import android.util.SparseArray;

import com.obvonia.usetool.R;

public enum InputTheme {
    LIGHT(R.string.input_theme_light, "#6B6B6B", "#8B8B8B", "#FFFFFF", 1),
    DARK(R.string.input_theme_dark, "#FFFFFF", "#FFFFFF", "#181818", 2);

    private final int resId;
    private final String textColor;
    private final String backgroundColor;
    private final String hintColor;
    private final int code;
    private static final SparseArray<InputTheme> BY_CODE = new SparseArray<InputTheme>();

    static {
        for (InputTheme inputTheme : values()) {
            BY_CODE.put(inputTheme.getCode(), inputTheme);
        }
    }

    /**
     * Parameters come in the order text, hint, background, which differs from the field order. The
     * constants above follow this constructor order, so LIGHT's background is "#FFFFFF".
     */
    private InputTheme(int resId, String textColor, String hintColor, String backgroundColor, int code) {
        this.resId = resId;
        this.textColor = textColor;
        this.hintColor = hintColor;
        this.backgroundColor = backgroundColor;
        this.code = code;
    }

    public int getResId() {
        return resId;
    }

    public int getTextColor() {
        return Color.parseColor(textColor);
    }

    public int getBackgroundColor() {
        return Color.parseColor(backgroundColor);
    }

    public int getHintColor() {
        return Color.parseColor(hintColor);
    }

    public int getCode() {
        return code;
    }

    /**
     * Unknown codes, including the -1 default used by ThemeUtils, give LIGHT.
     */
    public static InputTheme fromCode(int code) {
        InputTheme theme = BY_CODE.get(code);
        return theme == null ? InputTheme.LIGHT : theme;
    }
}
