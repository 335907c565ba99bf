/*
 * Reads and writes the theme color, font style and input theme in the default SharedPreferences.
 * Each value is cached in a static field after its first read, so later gets skip storage. Setters
 * commit to preferences and then update the cache, so reads through these methods match writes
 * made through them.
 */
package com.obvonia.usetool.persistence;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.preference.PreferenceManager;

import com.obvonia.usetool.R;
import com.obvonia.usetool.utils.ViewUtils;

public class ThemeUtils {
    private static final String THEME_COLOR_KEY = "CURRENT_THEME_COLOR_KEY";
    private static final String INPUT_THEME_KEY = "INPUT_THEME";
    private static final String FONT_STYLE_KEY = "FONT_STYLE";
    private static FontStyle fontStyle;
    /**
     * 0 means not loaded yet. A loaded color is never 0, because parseColor of a six-digit string
     * always returns an opaque value.
     */
    private static int themeColor;
    private static InputTheme inputTheme;

    public static FontStyle getFontStyle(Context context) {
        if (fontStyle == null) {
            fontStyle = FontStyle.fromCode(PreferenceManager.getDefaultSharedPreferences(context).getInt(FONT_STYLE_KEY, -1));
        }
        return fontStyle;
    }

    public static void setThemeColor(int color, Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().
                putString(THEME_COLOR_KEY, String.format("#%06X", (0xFFFFFF & color))).commit();
        // The cache keeps the color as passed, alpha included, until the process restarts. Passing
        // 0 makes the next get reload the stored "#000000" as 0xFF000000.
        themeColor = color;
    }

    public static void setFontStyle(FontStyle fontStyle, Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().
                putInt(FONT_STYLE_KEY, fontStyle.getCode()).commit();
        ThemeUtils.fontStyle = fontStyle;
    }

    public static void setInputTheme(InputTheme inputTheme, Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().
                putInt(INPUT_THEME_KEY, inputTheme.getCode()).commit();
        ThemeUtils.inputTheme = inputTheme;
    }

    public static int getThemeColor(Context context) {
        if (themeColor == 0) {
            themeColor = Color.parseColor(PreferenceManager.getDefaultSharedPreferences(context).getString(
                    THEME_COLOR_KEY, context.getString(R.string.default_color)));
        }
        return themeColor;
    }

    public static int getThemeAttrColor(Context context, int attr) {
        // Resolves one attribute from the context's theme, giving 0 when it is unset; recycle
        // releases the TypedArray afterwards.
        TypedArray typedArray = context.obtainStyledAttributes(new int[]{attr});
        int color = typedArray.getColor(0, 0);
        typedArray.recycle();
        return color;
    }

    public static StateListDrawable getThemeDrawable(Context context) {
        // Builds a state drawable from the cached theme color and the transparent system color.
        return ViewUtils.createStateDrawable(getThemeColor(context), context.getResources().getColor(android.R.color.transparent));
    }

    public static InputTheme getInputTheme(Context context) {
        if (inputTheme == null) {
            inputTheme = InputTheme.fromCode(PreferenceManager.getDefaultSharedPreferences(context).getInt(INPUT_THEME_KEY, -1));
        }
        return inputTheme;
    }
}
