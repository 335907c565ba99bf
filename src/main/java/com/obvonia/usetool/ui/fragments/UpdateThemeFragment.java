/*
 * A settings screen where the user picks a theme color, an input-field theme and a font style, and
 * sees each choice at once on a preview keyboard, a sample input field and the two spinners.
 * onViewCreated injects the views and then builds each section in turn. Later changes come from
 * the spinner listeners, the color swatch clicks and the ColorPicker listener, and each one flows
 * into applyColorTheme, applyFontStyle or applyInputTheme. Those methods store the choice through
 * ThemeUtils first, because the swatch highlight and the spinner adapters read the stored values
 * back when they redraw. setupKeyboard must run before any apply method, since each one re-themes
 * the keyboard field.
 */
package com.obvonia.usetool.ui.fragments;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.Spinner;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obvonia.usetool.R;
import com.obvonia.usetool.analytics.EasyTrackerWrapper;
import com.obvonia.usetool.events.ChangeToolbarTitleEvent;
import com.obvonia.usetool.persistence.FontStyle;
import com.obvonia.usetool.persistence.InputTheme;
import com.obvonia.usetool.persistence.KeyboardPreferences;
import com.obvonia.usetool.persistence.ThemeUtils;
import com.obvonia.usetool.ui.widget.ColorPicker;
import com.obvonia.usetool.ui.widget.CustomTypefaceTextView;
import com.obvonia.usetool.ui.widget.keyboard.Keyboard;
import com.obvonia.usetool.ui.widget.keyboard.KeyboardItemProperties;
import com.obvonia.usetool.ui.widget.keyboard.SettingsKeyboard;
import com.obvonia.usetool.utils.DeviceUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

public class UpdateThemeFragment extends Fragment {
    @InjectView(R.id.keyboard_container)
    FrameLayout keyboardContainer;

    @InjectView(R.id.input_theme_spinner)
    Spinner inputThemesSpinner;

    @InjectView(R.id.input_theme_spinner_bkg)
    View inputThemeSpinnerBackground;

    @InjectView(R.id.color_views_container)
    ViewGroup colorViewsContainer;

    @InjectView(R.id.input_field)
    CustomTypefaceTextView inputField;

    @InjectView(R.id.font_spinner)
    Spinner inputFontSpinner;

    @InjectView(R.id.font_spinner_bkg)
    View inputFontSpinnerBackground;

    @InjectView(R.id.color_picker)
    ColorPicker colorPicker;

    @InjectView(R.id.input_theme_header)
    CustomTypefaceTextView inputThemeStyleHeader;

    @InjectView(R.id.font_style_header)
    CustomTypefaceTextView fontStyleHeader;

    @InjectView(R.id.color_style_header)
    CustomTypefaceTextView colorStyleHeader;

    /**
     * Built in setupKeyboard and re-themed by every apply method; null until setupKeyboard runs.
     */
    Keyboard keyboard;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_update_theme, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must come before the setup calls below, since every one of them uses injected fields.
        ButterKnife.inject(this, view);
        // Keyboard comes first so the keyboard field exists before a spinner listener can call an
        // apply method.
        applyWindowBackground();
        setupKeyboard();
        setupInputThemesSpinner();
        setupFontStyleSpinner();
        setupColorPicker();
        loadInputFieldTheme();
    }

    private void applyWindowBackground() {
        // Expects the fragment's view to have a parent and a grandparent, and the grandparent to
        // be a ViewGroup; the parent's padding is cleared so the content reaches the edges of the
        // lighter background.
        ViewGroup window = (ViewGroup) getView().getParent().getParent();
        View container = (View) getView().getParent();
        container.setPadding(0, 0, 0, 0);
        window.setBackgroundColor(getResources().getColor(R.color.background_light));
    }

    @Override
    public void onResume() {
        super.onResume();
        // On tablets the title is left unchanged; on other devices the event is posted so
        // whichever subscriber handles it can set the toolbar title.
        if (DeviceUtils.isTablet(getActivity())) {
            return;
        }
        EventBus.getDefault().post(new ChangeToolbarTitleEvent(R.string.pref_theme_title));
    }

    /**
     * Stores the color, re-themes the keyboard, moves the swatch highlight, tints both spinner
     * header backgrounds, and has both adapters rebuild their rows.
     */
    private void applyColorTheme(int color) {
        EasyTrackerWrapper.sendEvent(getActivity(), "ui_action", "button_press", "color_theme_button", 1L);

        // Has to come before updateColorSelection, which reads the stored color to decide which
        // swatch to highlight.
        ThemeUtils.setThemeColor(color, getActivity());
        keyboard.applyTheme();
        updateColorSelection();
        inputThemeSpinnerBackground.setBackgroundColor(color);
        inputFontSpinnerBackground.setBackgroundColor(color);

        ((FontStyleAdapter) inputFontSpinner.getAdapter()).notifyDataSetChanged();
        ((InputThemesSpinnerAdapter) inputThemesSpinner.getAdapter()).notifyDataSetChanged();
    }

    private void applyFontStyle(FontStyle fontStyle) {
        EasyTrackerWrapper.sendEvent(getActivity(), "ui_action", "button_press", "font_style_button", 1L);
        // Stored first because InputThemesSpinnerAdapter reads the font style from ThemeUtils when
        // the refreshed rows are drawn below.
        ThemeUtils.setFontStyle(fontStyle, getActivity());
        inputField.setCustomFontStyle(fontStyle);
        keyboard.applyTheme();
        ((FontStyleAdapter) inputFontSpinner.getAdapter()).notifyDataSetChanged();
        ((InputThemesSpinnerAdapter) inputThemesSpinner.getAdapter()).notifyDataSetChanged();

        // The three section headers follow the chosen font as well, so the whole screen previews
        // it.
        inputThemeStyleHeader.setCustomFontStyle(fontStyle);
        fontStyleHeader.setCustomFontStyle(fontStyle);
        colorStyleHeader.setCustomFontStyle(fontStyle);
    }

    /**
     * Stores the theme, then shows its background and text colors on the sample field and
     * re-themes the keyboard.
     */
    private void applyInputTheme(InputTheme inputTheme) {
        EasyTrackerWrapper.sendEvent(getActivity(), "ui_action", "button_press", "input_theme_button", 1L);
        ThemeUtils.setInputTheme(inputTheme, getActivity());
        inputField.setBackgroundColor(inputTheme.getBackgroundColor());
        inputField.setTextColor(inputTheme.getTextColor());
        keyboard.applyTheme();
        ((FontStyleAdapter) inputFontSpinner.getAdapter()).notifyDataSetChanged();
        ((InputThemesSpinnerAdapter) inputThemesSpinner.getAdapter()).notifyDataSetChanged();
    }

    /**
     * Adds one swatch per entry of the colorsHex array, in array order, so child i of the
     * container matches entry i of the array; updateColorSelection depends on that match.
     * Color.parseColor throws on an entry it cannot parse.
     */
    private void populateColorViews(final ColorPicker uiColorPicker) {
        String[] colors = getResources().getStringArray(R.array.colorsHex);

        for (String s : colors) {
            final int color = Color.parseColor(s);
            // With a non-null root, View.inflate attaches the new view to the container and
            // returns the container, not the swatch.
            View.inflate(getActivity(), R.layout.view_color_element, colorViewsContainer);
            // The swatch just added is therefore read back as the container's last child.
            final View view = colorViewsContainer.getChildAt(colorViewsContainer.getChildCount() - 1);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Moves the picker to this color first, then stores and applies it, so the
                    // slider and the swatch choice stay in step.
                    uiColorPicker.setProgressByColor(color);
                    applyColorTheme(color);
                }
            });
            view.findViewById(R.id.color_bkg).setBackgroundColor(color);
        }
    }

    private void setupKeyboard() {
        int rows = getResources().getInteger(R.integer.keyboardRows);
        int columns = getResources().getInteger(R.integer.keyboardColumns);
        KeyboardPreferences keyboardPreferences = new KeyboardPreferences(getActivity());
        // Loads rows × columns items starting from index 0, one for each cell; for example, 3 rows
        // and 4 columns would load items 0 to 11.
        List<KeyboardItemProperties> keyboardItems = keyboardPreferences.loadItems(0, rows * columns, R.array.systemRecords, R.array.keyboard_items);
        keyboard = new SettingsKeyboard(getActivity(), keyboardItems);

        keyboard.setRowsCount(rows);
        keyboard.setColumnsCount(columns);
        int textSize = (int) getResources().getDimension(R.dimen.keyboard_tab_text_size);
        keyboard.setTextSize(textSize);
        keyboard.applyTheme();

        // the container width is only known after layout
        keyboardContainer.post(new Runnable() {
            @Override
            public void run() {
                keyboard.setLayoutParams(new ViewGroup.LayoutParams(keyboardContainer.getWidth(), ViewGroup.LayoutParams.MATCH_PARENT));
                // Index 0 puts the keyboard under any other children of the FrameLayout.
                keyboardContainer.addView(keyboard, 0);
            }
        });

    }

    private void setupInputThemesSpinner() {
        // Starts with the stored theme color, which applyColorTheme later replaces.
        inputThemeSpinnerBackground.setBackgroundColor(ThemeUtils.getThemeColor(getActivity()));
        int spinnerMainColor = getResources().getColor(R.color.input_theme_selector_and_block_icon);
        // With the same color as both multiplier and addend, the filter tints the spinner drawable
        // toward that color.
        LightingColorFilter lightingColorFilter = new LightingColorFilter(spinnerMainColor, spinnerMainColor);
        Drawable spinnerBackground = getResources().getDrawable(R.drawable.spinner_bkg_holo_light_am);
        spinnerBackground.setColorFilter(lightingColorFilter);
        inputThemesSpinner.setBackgroundDrawable(spinnerBackground);


        final ArrayAdapter<InputTheme> inputThemesSpinnerAdapter = new InputThemesSpinnerAdapter(this,
                getActivity(),
                R.layout.view_spinner_item,
                InputTheme.values());

        inputThemesSpinner.setAdapter(inputThemesSpinnerAdapter);
        inputThemesSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Runs for each selection the spinner reports, including one triggered by the
                // setSelection call below.
                applyInputTheme(inputThemesSpinnerAdapter.getItem(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Shows the stored theme as selected; the listener can then apply that same theme again,
        // which also sends an analytics event.
        inputThemesSpinner.setSelection(inputThemesSpinnerAdapter.getPosition(ThemeUtils.getInputTheme(getActivity())));
    }

    private void setupFontStyleSpinner() {
        inputFontSpinnerBackground.setBackgroundColor(ThemeUtils.getThemeColor(getActivity()));
        int spinnerMainColor = getResources().getColor(R.color.input_theme_selector_and_block_icon);
        LightingColorFilter lightingColorFilter = new LightingColorFilter(spinnerMainColor, spinnerMainColor);
        Drawable spinnerBackground = getResources().getDrawable(R.drawable.spinner_bkg_holo_light_am);
        spinnerBackground.setColorFilter(lightingColorFilter);
        inputFontSpinner.setBackgroundDrawable(spinnerBackground);


        final ArrayAdapter<FontStyle> fontStyleSpinnerAdapter = new FontStyleAdapter(this,
                getActivity(),
                R.layout.view_spinner_item,
                FontStyle.values());

        inputFontSpinner.setAdapter(fontStyleSpinnerAdapter);
        inputFontSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                applyFontStyle(fontStyleSpinnerAdapter.getItem(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Shows the stored font style as selected; as with the theme spinner, the listener may
        // apply it again.
        inputFontSpinner.setSelection(fontStyleSpinnerAdapter.getPosition(ThemeUtils.getFontStyle(getActivity())));
    }

    private void setupColorPicker() {
        colorPicker.setOnColorChangedListener(new ColorPicker.OnColorChangedListener() {
            @Override
            public void onColorChanged(int color) {
                // Dragging the picker stores and applies each reported color, the same way a
                // swatch click does.
                applyColorTheme(color);
            }
        });
        populateColorViews(colorPicker);
        // Called after populateColorViews, because it walks the swatches that method adds.
        updateColorSelection();
    }

    /**
     * Shows the stored theme on the sample field the same way applyInputTheme does, but without
     * storing it or sending an analytics event.
     */
    private void loadInputFieldTheme() {
        InputTheme saved = ThemeUtils.getInputTheme(getActivity());
        inputField.setBackgroundColor(saved.getBackgroundColor());
        inputField.setTextColor(saved.getTextColor());
    }

    /**
     * Clears every swatch to transparent, then darkens each one whose color matches the stored
     * theme color. If the stored color came from the picker and matches no entry, no swatch stays
     * highlighted. Child i is read as array entry i, so the container must hold only swatches, in
     * array order.
     */
    private void updateColorSelection() {

        int currentThemeColor = ThemeUtils.getThemeColor(getActivity());
        for (int i = 0; i < colorViewsContainer.getChildCount(); i++) {
            View view = colorViewsContainer.getChildAt(i);
            String hex = getResources().getStringArray(R.array.colorsHex)[i];

            int color = Color.parseColor(hex);
            view.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            if (currentThemeColor == color) {
                view.setBackgroundColor(getResources().getColor(R.color.black_alpha_30));
            }
        }
    }

    /**
     * Holds the fragment so it can reach its Activity when a row is drawn, since the font style is
     * read from ThemeUtils each time rather than stored in the adapter.
     */
    static class InputThemesSpinnerAdapter extends ArrayAdapter<InputTheme> {
        final UpdateThemeFragment fragment;

        public InputThemesSpinnerAdapter(UpdateThemeFragment fragment, Context context, int resource, InputTheme[] objects) {
            super(context, resource, objects);
            this.fragment = fragment;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            View view = super.getDropDownView(position, convertView, parent);
            // The cast requires the row layout's root to be a CustomTypefaceTextView.
            CustomTypefaceTextView textView = (CustomTypefaceTextView) view;
            textView.setText(getItem(position).getResId());
            textView.setCustomFontStyle(ThemeUtils.getFontStyle(fragment.getActivity()));
            return view;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Builds the closed spinner's view from the drop-down row as well. It also applies the
            // theme's text color, so the selected entry shows that color.
            View view = super.getDropDownView(position, convertView, parent);
            CustomTypefaceTextView textView = (CustomTypefaceTextView) view;
            textView.setText(getItem(position).getResId());
            textView.setTextColor(getItem(position).getTextColor());
            textView.setCustomFontStyle(ThemeUtils.getFontStyle(fragment.getActivity()));
            return view;
        }
    }

    /**
     * Draws each row in its own font style rather than the stored one, so the list doubles as a
     * preview of every font.
     */
    static class FontStyleAdapter extends ArrayAdapter<FontStyle> {
        final UpdateThemeFragment fragment;

        public FontStyleAdapter(UpdateThemeFragment fragment, Context context, int resource, FontStyle[] objects) {
            super(context, resource, objects);
            this.fragment = fragment;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            CustomTypefaceTextView text = (CustomTypefaceTextView) super.getDropDownView(position, convertView, parent);
            FontStyle fontStyle = getItem(position);
            text.setCustomFontStyle(fontStyle);
            text.setText(fontStyle.getResId());
            return text;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // As in the other adapter, the closed spinner reuses the drop-down row, so both views
            // look the same.
            CustomTypefaceTextView text = (CustomTypefaceTextView) super.getDropDownView(position, convertView, parent);
            FontStyle fontStyle = getItem(position);
            text.setCustomFontStyle(fontStyle);
            text.setText(fontStyle.getResId());
            return text;
        }
    }
}
