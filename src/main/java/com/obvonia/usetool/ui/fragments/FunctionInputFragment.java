/*
 * Shows a keyboard view built from the stored key items that KeyboardPreferences returns for the
 * matrix calculator id. Its theme is applied when the view is made and again on every resume.
 */
package com.obvonia.usetool.ui.fragments;

import android.app.Fragment;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvonia.usetool.R;
import com.obvonia.usetool.persistence.KeyboardPreferences;
import com.obvonia.usetool.ui.widget.keyboard.Keyboard;
import com.obvonia.usetool.ui.widget.keyboard.KeyboardItemProperties;

import java.util.List;

public class FunctionInputFragment extends Fragment {

    private Keyboard keyboard;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Inflated with no parent, so the layout's own root is returned and the keyboard is then
        // added to it.
        final ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_function_input, null);

        final int matrixId = getResources().getInteger(R.integer.matrix_calculator);
        final List<KeyboardItemProperties> items = new KeyboardPreferences(getActivity()).getItems(matrixId, 0);
        keyboard = new Keyboard(getActivity(), items);
        keyboard.setBlackoutColorResource(R.color.black_transparent);

        final Resources resources = getResources();
        // Applied before the grid size is set, and again in onResume.
        keyboard.applyTheme();
        keyboard.setRowsCount(resources.getInteger(R.integer.keyboard_rows_count));
        keyboard.setColumnsCount(resources.getInteger(R.integer.keyboard_columns_count));

        rootView.addView(keyboard);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applies the theme, so a change made while this screen was hidden is shown on return.
        keyboard.applyTheme();
    }
}
