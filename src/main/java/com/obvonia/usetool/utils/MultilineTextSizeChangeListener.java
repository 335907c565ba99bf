/*
 * Extends the animated autofit listener for an EditText. Once the text is shrunk to the helper's
 * minimum size, the field turns multi-line without horizontal scrolling. It returns to single-line
 * when the size rises again or the text is emptied.
 */
package com.obvonia.usetool.utils;

import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;

import me.grantland.widget.AutofitHelper;

public class MultilineTextSizeChangeListener extends AnimatableTextSizeChangedListener {

    final EditText editText;

    public MultilineTextSizeChangeListener(final EditText editText, AutofitHelper autofitHelper, final int animFps) {
        super(editText, autofitHelper, animFps);
        this.editText = editText;
        editText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    editText.setInputType(InputType.TYPE_CLASS_TEXT);
                    editText.setSingleLine(true);
                }
            }
        });
    }

    @Override
    public void onTextSizeChanged(float newSize, float oldSize) {
        // For example, with a 12 px minimum, a committed size of 12 px turns multi-line and 14 px
        // stays single-line.
        final boolean isMultiline = newSize <= autofitHelper.getMinTextSize();
        editText.setHorizontallyScrolling(!isMultiline);

        // Taken before the input type changes so the cursor can be put back afterwards.
        final int selectionStart = editText.getSelectionStart();

        if (isMultiline) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT |
                    InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            editText.setSingleLine(false);
        } else {
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
            editText.setSingleLine(true);
        }

        editText.post(new Runnable() {
            @Override
            public void run() {
                // Clamped to the current length so the restored index stays inside the text.
                editText.setSelection(Math.min(selectionStart, editText.length()));
            }
        });


    }
}
