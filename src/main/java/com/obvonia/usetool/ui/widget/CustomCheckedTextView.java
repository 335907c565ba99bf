/*
 * A checked text view that takes its typeface from the font style ThemeUtils returns for the
 * current context, using the fallback font file when the font mode read from the layout attributes
 * is 1.
 */
package com.obvonia.usetool.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckedTextView;

import com.obvonia.usetool.persistence.FontStyle;
import com.obvonia.usetool.persistence.ThemeUtils;
import com.obvonia.usetool.utils.TypefaceUtils;

public class CustomCheckedTextView extends CheckedTextView {
    /**
     * Stays 0 for views built with only a context, so those always get the primary font file.
     */
    private int fontMode = 0;

    public CustomCheckedTextView(Context context) {
        super(context);
        applyCustomFont(null);
    }

    public CustomCheckedTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomCheckedTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Read before the font is applied, so the first typeface set already honors the mode.
        fontMode = TypefaceUtils.getFontMode(attrs);
        applyCustomFont(attrs);
    }

    private void applyCustomFont(AttributeSet attrs) {
        FontStyle fontStyle = ThemeUtils.getFontStyle(getContext());
        setCustomFontStyle(fontStyle);
    }

    /**
     * Public so callers can apply a different style later. Any mode other than 1 selects the
     * primary file.
     */
    public void setCustomFontStyle(FontStyle fontStyle) {
        if (fontMode == 1) {
            TypefaceUtils.applyTypeface(getContext(), fontStyle.getFallbackFontFileName(), this);
        } else {
            TypefaceUtils.applyTypeface(getContext(), fontStyle.getFontFileName(), this);
        }

    }
}
