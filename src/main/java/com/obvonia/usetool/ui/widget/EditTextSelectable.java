/*
 * An edit text with its parent's themed font and suggestion handling that passes each selection
 * change to a list of listeners, without calling the superclass's onSelectionChanged.
 */
package com.obvonia.usetool.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

public class EditTextSelectable extends CustomTypefaceEditText {

    private final List<OnSelectionChangedListener> selectionListeners =
            new ArrayList<OnSelectionChangedListener>();

    public EditTextSelectable(Context context) {
        super(context);
    }

    public EditTextSelectable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditTextSelectable(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onSelectionChanged(int start, int end) {
        // The list is assigned only after the superclass constructor returns, so a call made
        // during that constructor would see null here.
        if (selectionListeners != null) {
            for (OnSelectionChangedListener listener : selectionListeners) {
                listener.selectionChanged(start, end);
            }
        }
    }

    /**
     * Receives the selection bounds passed to onSelectionChanged. Start equals end when only a
     * cursor is placed.
     */
    public static interface OnSelectionChangedListener {
        public void selectionChanged(int selStart, int selEnd);
    }
}
