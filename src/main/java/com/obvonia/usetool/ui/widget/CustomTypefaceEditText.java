/*
 * An edit text that turns off input suggestions and applies the themed font file from ThemeUtils,
 * using the fallback file when the layout's font mode is 1. It also records the last single-line
 * setting so callers can read it back through isSingleLine.
 */
package com.obvonia.usetool.ui.widget;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

import com.obvonia.usetool.persistence.FontStyle;
import com.obvonia.usetool.persistence.ThemeUtils;
import com.obvonia.usetool.utils.TypefaceUtils;

public class CustomTypefaceEditText extends EditText {
    private int fontMode = 0;
    /**
     * Mirrors the last value passed through either setSingleLine override.
     */
    private boolean singleLine;

    public CustomTypefaceEditText(Context context) {
        super(context);
        init(null);
    }

    public CustomTypefaceEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomTypefaceEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        fontMode = TypefaceUtils.getFontMode(attrs);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // The flag is ORed into the existing input type, so the type class and other flags from
        // XML are kept.
        setInputType(getInputType() | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

        FontStyle fontStyle = ThemeUtils.getFontStyle(getContext());
        setCustomFontStyle(fontStyle);
    }

    public boolean isSingleLine() {
        return singleLine;
    }

    /**
     * Public so a new style can be applied later. Any mode other than 1 selects the primary file.
     */
    public void setCustomFontStyle(FontStyle fontStyle) {
        if (fontMode == 1) {
            TypefaceUtils.applyTypeface(getContext(), fontStyle.getFallbackFontFileName(), this);
        } else {
            TypefaceUtils.applyTypeface(getContext(), fontStyle.getFontFileName(), this);
        }
    }

    @Override
    public void setSingleLine() {
        // The no-argument form counts as setting single line to true.
        super.setSingleLine();
        singleLine = true;
    }

    @Override
    public void setSingleLine(boolean singleLine) {
        super.setSingleLine(singleLine);
        this.singleLine = singleLine;
    }
}
