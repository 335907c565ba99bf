/*
 * Lists the two font choices. Each carries a label string resource, a primary and a fallback asset
 * font file name, a system font family name and an integer code. The code, not the ordinal, is
 * what gets persisted, and fromCode maps it back through a SparseArray filled in the static block.
 */
package com.obvonia.usetool.persistence;

import android.util.SparseArray;

import com.obvonia.usetool.R;

public enum FontStyle {
    LIGHT(R.string.font_style_light,
            "Roboto-Light.ttf", "Roboto-Regular.ttf", "sans-serif-light", 1),
    REGULAR(R.string.font_style_normal, "Roboto-Regular.ttf",
            "Roboto-Bold.ttf", "sans-serif", 2);

    private final String fontFileName;
    private final int resId;
    private final int code;
    private final String fallbackFontFileName;
    private final String fontFamily;
    /**
     * Filled in the static block after all constants exist. Codes must be unique, or a later
     * constant overwrites an earlier one.
     */
    private static final SparseArray<FontStyle> BY_CODE = new SparseArray<FontStyle>();

    static {
        for (FontStyle fontStyle : values()) {
            BY_CODE.put(fontStyle.code, fontStyle);
        }
    }

    private FontStyle(int resId, String fontFileName, String fallbackFontFileName, String fontFamily, int code) {
        this.resId = resId;
        this.fontFileName = fontFileName;
        this.fallbackFontFileName = fallbackFontFileName;
        this.fontFamily = fontFamily;
        this.code = code;
    }

    public int getResId() {
        return resId;
    }

    public String getFontFileName() {
        return fontFileName;
    }

    public String getFallbackFontFileName() {
        return fallbackFontFileName;
    }

    public String getFontFamily() {
        return fontFamily;
    }

    public int getCode() {
        return code;
    }

    /**
     * Unknown codes fall back to LIGHT, including the -1 that ThemeUtils passes when nothing is
     * stored. For example, fromCode(2) gives REGULAR and fromCode(7) gives LIGHT.
     */
    public static FontStyle fromCode(int code) {
        FontStyle style = BY_CODE.get(code);
        return style == null ? FontStyle.LIGHT : style;
    }
}
