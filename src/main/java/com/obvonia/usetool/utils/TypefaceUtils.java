/*
 * Loads font files from the app's assets into a process-wide map keyed by file name, so later
 * requests for the same file reuse one Typeface, and reads an integer "fontMode" value out of a
 * view's XML attributes.
 */
package com.obvonia.usetool.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * Fonts from the assets, loaded once per file. fontMode 0 picks the style's font, 1 its fallback.
 */
public class TypefaceUtils {
    private static final String FONT_MODE_ATTR = "fontMode";
    /**
     * Entries are only ever added, never removed, so each loaded Typeface stays in the map for the
     * life of the process.
     */
    private static final Map<String, Typeface> TYPEFACES = new HashMap<String, Typeface>();

    public static void applyTypeface(Context context, String fontFileName, TextView textView) {
        Typeface typeface = TYPEFACES.get(fontFileName);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), fontFileName);
            TYPEFACES.put(fontFileName, typeface);
        }
        textView.setTypeface(typeface);
    }

    /**
     * Matches on the attribute name alone, with no namespace check, and returns the first match.
     * Null attrs, or no attribute with that name, both give 0.
     */
    public static int getFontMode(AttributeSet attrs) {
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if (FONT_MODE_ATTR.equals(attrs.getAttributeName(i))) {
                    return attrs.getAttributeIntValue(i, 0);
                }
            }
        }
        return 0;
    }
}
