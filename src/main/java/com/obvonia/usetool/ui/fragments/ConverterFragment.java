/*
 * Converts a number typed in the left field from the unit chosen in the left dropdown to the unit
 * chosen in the right dropdown, and shows the result in the right field. Input arrives as EventBus
 * events, which are handled only between onResume and onPause; the handlers edit the left text,
 * and its text watcher calls convert. convert and evaluate both turn the text into decimal with
 * NumSystemConverter before computing, then turn the result back into the current numeral system.
 * The left text and both dropdown positions are kept per category in ConverterStore and restored
 * during view setup. onCreate must run before onViewCreated, because view setup needs the injected
 * store, parser and formatter.
 */
package com.obvonia.usetool.ui.fragments;

import android.animation.ObjectAnimator;
import android.app.Fragment;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import com.obvonia.usetool.R;
import com.obvonia.usetool.analytics.EasyTrackerWrapper;
import com.obvonia.usetool.billing.event.IabPurchaseFinishedEvent;
import com.obvonia.usetool.billing.event.IabQueryInventoryFinishedEvent;
import com.obvonia.usetool.calculator.Calculator;
import com.obvonia.usetool.converter.CategoryProvider;
import com.obvonia.usetool.converter.CategoryType;
import com.obvonia.usetool.converter.values.NotAvailableOperation;
import com.obvonia.usetool.converter.values.Value;
import com.obvonia.usetool.events.NumeralSystemChangedEvent;
import com.obvonia.usetool.io.InputParser;
import com.obvonia.usetool.io.ResultFormatter;
import com.obvonia.usetool.persistence.ConverterStore;
import com.obvonia.usetool.persistence.FontStyle;
import com.obvonia.usetool.persistence.InputTheme;
import com.obvonia.usetool.persistence.PreferenceHelper;
import com.obvonia.usetool.persistence.ThemeUtils;
import com.obvonia.usetool.ui.action.DrawerStateChangedEvent;
import com.obvonia.usetool.ui.action.HexInputEvent;
import com.obvonia.usetool.ui.action.InputEvent;
import com.obvonia.usetool.ui.adapter.CategoryValuesSpinnerAdapter;
import com.obvonia.usetool.ui.enums.NumeralSystem;
import com.obvonia.usetool.ui.widget.CustomTypefaceEditText;
import com.obvonia.usetool.ui.widget.CustomTypefaceTextView;
import com.obvonia.usetool.ui.widget.EditTextSelectable;
import com.obvonia.usetool.ui.widget.NumSystemConverter;
import com.obvonia.usetool.utils.AnimatableTextSizeChangedListener;
import com.obvonia.usetool.utils.DeviceUtils;
import com.obvonia.usetool.utils.DigitUtils;
import com.obvonia.usetool.utils.SimpleTextWatcher;
import com.obvonia.usetool.utils.ViewUtils;
import com.google.inject.Inject;

import de.greenrobot.event.EventBus;

import java.util.List;

import me.grantland.widget.AutofitHelper;
import me.grantland.widget.AutofitLayout;

import roboguice.RoboGuice;

public class ConverterFragment extends Fragment {

    /**
     * RoboGuice injects this in onCreate, and evaluate is the only method that reads it.
     */
    @Inject
    protected Calculator calculator;
    protected PreferenceHelper preferenceHelper;

    @InjectView(R.id.converter_left_background)
    View leftBackground;

    @InjectView(R.id.converter_right_background)
    View rightBackground;

    @InjectView(R.id.textviews_from)
    @Optional
    CustomTypefaceTextView fromTitle;

    @InjectView(R.id.textviews_to)
    @Optional
    CustomTypefaceTextView toTitle;

    @InjectView(R.id.converter_from_title)
    CustomTypefaceTextView converterFromTitle;

    @InjectView(R.id.converter_to_title)
    CustomTypefaceTextView converterToTitle;

    @InjectView(R.id.converter_left_spinner)
    Spinner leftDropdown;

    @InjectView(R.id.converter_right_spinner)
    Spinner rightDropdown;

    @InjectView(R.id.converter_left_input)
    EditTextSelectable leftResult;

    @InjectView(R.id.converter_right_input)
    CustomTypefaceEditText rightResult;

    @InjectView(R.id.autofitlayout_left)
    AutofitLayout autofitLayoutLeft;

    @InjectView(R.id.autofitlayout_right)
    AutofitLayout autofitLayoutRight;

    @InjectView(R.id.clear_container)
    FrameLayout clearViewContainer;

    @InjectView(R.id.clear_label)
    ImageView clearView;

    @InjectView(R.id.converter_arrows)
    ImageView arrowsView;

    /**
     * setupViews builds both adapters over the same values list, and refreshAdapters refills them
     * together.
     */
    protected CategoryValuesSpinnerAdapter leftAdapter;
    protected CategoryValuesSpinnerAdapter rightAdapter;
    /**
     * Holds the history text and both dropdown positions, keyed by category type.
     */
    @Inject
    private ConverterStore converterStore;
    /**
     * Set to the label of the last input that changed the expression, or to "=" right after
     * evaluate. It is passed to InputParser.updateExpression with each new input, and while it is
     * "=" evaluate does nothing.
     */
    private String lastInput = "";
    private InputParser inputParser;
    private ResultFormatter resultFormatter;
    /**
     * Created on first use by getHiddenTitle. It stands in for fromTitle and toTitle when the
     * layout lacks them, so the listeners and applyTheme can set text on those fields without null
     * checks.
     */
    private CustomTypefaceTextView hiddenTitle;
    /**
     * Read from the arguments in onViewCreated. Every category, store and history lookup is keyed
     * by it, so it must be set before setupViews runs.
     */
    private CategoryType categoryType;

    public static final String CATEGORY_TYPE_KEY = "category_type_ordinal";
    /**
     * On each left selection, updates the title, recomputes the result for the new unit pair, then
     * stores both positions.
     */
    private final AdapterView.OnItemSelectedListener leftDropdownListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
            EasyTrackerWrapper.sendEvent(getActivity(), "ui_action", "button_press", "converter_value", 1L);
            fromTitle.setText(leftAdapter.getValueAt(position).getName());
            convert();
            saveDropdownSelection();
            onSelectionChanged();
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
            // Do nothing
        }
    };
    /**
     * Mirrors the left listener for the right dropdown, writing to toTitle.
     */
    private final AdapterView.OnItemSelectedListener rightDropdownListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
            EasyTrackerWrapper.sendEvent(getActivity(), "ui_action", "button_press", "converter_value", 1L);
            toTitle.setText(rightAdapter.getValueAt(position).getName());
            convert();
            saveDropdownSelection();
            onSelectionChanged();
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
            // Do nothing
        }
    };

    /**
     * CURRENCY gets the CurrenciesConverterFragment subclass and every other type gets this class.
     * The type is stored as its enum ordinal and mapped back through CategoryType.values() in
     * onViewCreated, so it depends on the enum's declaration order.
     */
    public static ConverterFragment newInstance(CategoryType categoryType) {
        ConverterFragment result;
        if (categoryType == CategoryType.CURRENCY) {
            result = new CurrenciesConverterFragment();
        } else {
            result = new ConverterFragment();
        }
        Bundle args = new Bundle();
        args.putInt(CATEGORY_TYPE_KEY, categoryType.ordinal());
        result.setArguments(args);
        return result;
    }

    /**
     * Both adapters wrap the same values list. Views must be injected before the adapters are
     * attached. Selection is restored before the listeners, the history text and the watcher are
     * added, so restoring does not convert against an empty input or save a half-restored pair.
     */
    private void setupViews(View rootView) {
        List<Value> values = CategoryProvider.getInstance(getActivity()).getCategory(categoryType, getActivity()).getValues();
        leftAdapter = new CategoryValuesSpinnerAdapter(getActivity(), values);
        rightAdapter = new CategoryValuesSpinnerAdapter(getActivity(), values);

        // Injection runs after the adapters are built and before any view field is used. clearView
        // gets a backspace icon only on tablets.
        ButterKnife.inject(this, rootView);
        if (DeviceUtils.isTablet(getActivity())) {
            clearView.setImageResource(R.drawable.ic_action_backspace);
        }

        ViewUtils.disableSoftInput(leftResult);
        ViewUtils.disableSoftInput(rightResult);

        leftDropdown.setAdapter(leftAdapter);
        rightDropdown.setAdapter(rightAdapter);

        restoreDropdownSelection();
        leftDropdown.setOnItemSelectedListener(leftDropdownListener);
        rightDropdown.setOnItemSelectedListener(rightDropdownListener);

        leftResult.requestFocus();
        // The stored history is set before the watcher is attached, so setting it triggers no
        // conversion. The explicit convert below then fills the right field once.
        leftResult.setText(converterStore.getHistory(categoryType));
        leftResult.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                convert();
            }
        });
        requestLeftKeyboard();

        convert();

        // When the layout has neither optional title, both fields point to the same hidden GONE
        // view, so text written to them is never shown.
        if (fromTitle == null) {
            fromTitle = getHiddenTitle();
        }
        if (toTitle == null) {
            toTitle = getHiddenTitle();
        }
        setupAutofit();
    }

    /**
     * Builds the new left expression from the current text, the new input, the previous label and
     * the selection range, then moves the cursor to the end. lastInput changes only when the
     * expression actually changed or when it equals the label. For example, typing "5" into an
     * empty field gives "5", which differs from "", so lastInput becomes "5". setText fires the
     * watcher, which converts.
     */
    private void insertText(String labelText, String input) {
        if (!leftResult.isFocused()) {
            leftResult.requestFocus();
        }
        String currentExpression = leftResult.getText().toString();
        String newExpression = inputParser.updateExpression(
                currentExpression,
                input,
                lastInput,
                leftResult.getSelectionStart(),
                leftResult.getSelectionEnd());
        leftResult.setText(newExpression);
        ViewUtils.moveCursorToEnd(leftResult);
        if (!newExpression.equals(currentExpression) || newExpression.equals(labelText)) {
            lastInput = labelText;
        }
    }

    /**
     * Both fields may shrink to two thirds of the left field's starting size. A 48 px text gives
     * (int)(48 / 1.5) = 32 px as the minimum. The right field uses the left field's size as its
     * base as well.
     */
    private void setupAutofit() {
        AutofitHelper leftAutofitHelper = autofitLayoutLeft.getAutofitHelper(leftResult);
        AutofitHelper rightAutofitHelper = autofitLayoutRight.getAutofitHelper(rightResult);
        int minTextSize = (int) (leftResult.getTextSize() / 1.5F);
        leftAutofitHelper.setMinTextSize(TypedValue.COMPLEX_UNIT_PX, minTextSize);
        rightAutofitHelper.setMinTextSize(TypedValue.COMPLEX_UNIT_PX, minTextSize);
        leftAutofitHelper.addOnTextSizeChangeListener(new AnimatableTextSizeChangedListener(leftResult, leftAutofitHelper, 3));
        rightAutofitHelper.addOnTextSizeChangeListener(new AnimatableTextSizeChangedListener(rightResult, rightAutofitHelper, 3));
    }

    private CustomTypefaceTextView getHiddenTitle() {
        if (hiddenTitle == null) {
            hiddenTitle = new CustomTypefaceTextView(getActivity());
            hiddenTitle.setVisibility(View.GONE);
        }
        return hiddenTitle;
    }

    /**
     * The left change also fires the watcher, and convert on empty text clears the right field
     * again.
     */
    private void clearInput() {
        leftResult.setText("");
        rightResult.setText("");
    }

    /**
     * Removes the character just before the cursor, not the last character of the text, and does
     * nothing when the cursor is at 0. If the whole text is the error string, both fields are
     * cleared instead. For example, "123" with the cursor at 3 becomes "12" with the cursor at 2.
     * lastInput is then set to the final character of what remains, here "2", or to "" when
     * nothing remains.
     */
    private void deleteLastChar() {
        final int start = leftResult.getSelectionStart();
        if (start > 0) {
            StringBuilder text = new StringBuilder(leftResult.getText());
            if (text.toString().equals(getActivity().getString(R.string.error))) {
                clearInput();
            } else {
                text.delete(start - 1, start);
                leftResult.setText(text.toString());
                leftResult.setSelection(start - 1);
                final Editable editable = leftResult.getText();
                lastInput = TextUtils.isEmpty(editable) ? "" : editable.subSequence(editable.length() - 1, editable.length()).toString();
            }
        }
    }

    /**
     * Skipped when the previous input was already "=" or the field is empty. The text is turned
     * into decimal, normalized and calculated, then formatted and turned back into the current
     * numeral system before it replaces the left text. Setting lastInput to "=" blocks a second
     * evaluation until another input arrives.
     */
    private void evaluate() {
        if (!lastInput.equals("=") && !TextUtils.isEmpty(leftResult.getText())) {
            final String originalText = leftResult.getText().toString();
            final String decimalText = new NumSystemConverter(getActivity(), originalText).toDecimal();
            final String normalized = inputParser.normalize(decimalText);
            final Double result = calculator.calculate(normalized);
            final String resultText = resultFormatter.format(result);
            final String resultString = new NumSystemConverter(getActivity(), resultText).toCurrentSystem();
            leftResult.setText(resultString);
            ViewUtils.moveCursorToEnd(leftResult);
            lastInput = "=";
        }
    }

    /**
     * Called from onResume, so the view fields and adapters must already exist.
     */
    private void applyTheme() {
        final int primaryColor = ThemeUtils.getThemeColor(getActivity());
        final InputTheme theme = ThemeUtils.getInputTheme(getActivity());
        final FontStyle fontStyle = ThemeUtils.getFontStyle(getActivity());

        getView().setBackgroundColor(theme.getBackgroundColor());

        leftResult.setTextColor(theme.getTextColor());
        leftResult.setCustomFontStyle(fontStyle);
        // Reloading the stored history fires the watcher, which recomputes the right field.
        leftResult.setText(converterStore.getHistory(categoryType));

        rightResult.setTextColor(theme.getTextColor());
        rightResult.setCustomFontStyle(fontStyle);

        arrowsView.setBackgroundColor(primaryColor);

        // This one drawable instance becomes the background of both dropdowns, so its color filter
        // applies to both.
        Drawable spinnerBackground = getResources().getDrawable(R.drawable.ab_transparent_holo_green_light);
        spinnerBackground.setColorFilter(new LightingColorFilter(0, theme.getBackgroundColor()));

        leftDropdown.setBackgroundDrawable(spinnerBackground);
        leftAdapter.notifyDataSetChanged();
        leftAdapter.refreshTextColors();
        leftDropdown.invalidate();

        rightDropdown.setBackgroundDrawable(spinnerBackground);
        rightAdapter.refreshTextColors();
        rightAdapter.notifyDataSetChanged();
        rightDropdown.invalidate();

        leftBackground.setBackgroundColor(primaryColor);
        rightBackground.setBackgroundColor(primaryColor);

        final int themeColor = ThemeUtils.getThemeColor(getActivity());
        final int lighterThemeColor = ViewUtils.lightenColor(themeColor);

        // Both buttons get a state drawable built from a lightened theme color and the plain theme
        // color, and their icons are tinted with the input background color.
        arrowsView.setBackgroundDrawable(ViewUtils.createStateDrawable(lighterThemeColor, themeColor));
        arrowsView.setColorFilter(theme.getBackgroundColor());
        clearView.setBackgroundDrawable(ViewUtils.createStateDrawable(lighterThemeColor, themeColor));
        clearView.setColorFilter(theme.getBackgroundColor());

        fromTitle.setCustomFontStyle(fontStyle);
        fromTitle.setTextColor(theme.getTextColor());
        toTitle.setCustomFontStyle(fontStyle);
        toTitle.setTextColor(theme.getTextColor());
        converterFromTitle.setCustomFontStyle(fontStyle);
        converterFromTitle.setTextColor(theme.getTextColor());
        converterToTitle.setCustomFontStyle(fontStyle);
        converterToTitle.setTextColor(theme.getTextColor());
    }

    /**
     * The null check lets a layout without the clear container skip both handlers. A tap deletes
     * one character and recomputes. A long press clears both fields and returns true, which
     * consumes the long click so the tap handler does not also run.
     */
    private void setupClearListeners() {
        if (clearViewContainer != null) {
            clearViewContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewUtils.vibrate(getActivity());
                    deleteLastChar();
                    convert();
                }
            });

            clearViewContainer.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ViewUtils.vibrate(getActivity());
                    clearInput();
                    return true;
                }
            });
        }
    }

    /**
     * Swaps the units. Both positions are read before anything changes, the adapters are set
     * again, and then each dropdown gets the other's old position. For example, left 2 and right 5
     * become left 5 and right 2, and the selection listeners handle conversion and saving.
     */
    private void setupArrowListener() {
        arrowsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ObjectAnimator.ofFloat(arrowsView, "rotation", 0, -180).setDuration(300L).start();
                int leftValuePosition = leftDropdown.getSelectedItemPosition();
                int rightValuePosition = rightDropdown.getSelectedItemPosition();
                rightDropdown.setAdapter(rightDropdown.getAdapter());
                leftDropdown.setAdapter(leftDropdown.getAdapter());
                rightDropdown.setSelection(leftValuePosition);
                leftDropdown.setSelection(rightValuePosition);
            }
        });
    }

    /**
     * Posting to the view's queue runs the cursor move after the work already queued on the UI
     * thread.
     */
    private void requestLeftKeyboard() {
        leftResult.post(new Runnable() {
            @Override
            public void run() {
                ViewUtils.moveCursorToEnd(leftResult);
            }
        });
    }

    /**
     * Fetches the category values again and gives the same list to both adapters. It runs on
     * resume and after either billing event.
     */
    private void refreshAdapters() {
        List<Value> values = CategoryProvider.getInstance(getActivity()).getCategory(categoryType, getActivity()).getValues();
        leftAdapter.setValues(values);
        rightAdapter.setValues(values);
    }

    // Called after either dropdown selection changes; does nothing here.
    void onSelectionChanged() {
    }

    /**
     * Positions are stored rather than values, so a saved pair points at the same entries only
     * while the values list keeps its order.
     */
    protected void saveDropdownSelection() {
        converterStore.saveValues(categoryType, leftDropdown.getSelectedItemPosition(), rightDropdown.getSelectedItemPosition());
    }

    protected void restoreDropdownSelection() {
        leftDropdown.setSelection(converterStore.getLeftValue(categoryType));
        rightDropdown.setSelection(converterStore.getRightValue(categoryType));
    }

    /**
     * Sends an analytics event on every call, including each keystroke through the watcher. An
     * empty left field clears the right field, and text that does not normalize to a number leaves
     * the right field unchanged. A number is turned into decimal, converted from the left unit to
     * the right unit, formatted, and shown in the current numeral system. When the unit pair
     * throws NotAvailableOperation, the exception is caught and the right field gets replacement
     * text.
     */
    protected void convert() {
        EasyTrackerWrapper.sendEvent(getActivity(), "ui_action", "button_press", "convert_button", 1L);
        Value leftValue = (Value) leftDropdown.getSelectedItem();
        Value rightValue = (Value) rightDropdown.getSelectedItem();

        if (TextUtils.isEmpty(leftResult.getText())) {
            rightResult.setText("");
        } else {
            String text = leftResult.getText().toString();
            String normalized = inputParser.normalize(text);
            if (DigitUtils.isNumber(normalized)) {
                try {
                    String initialValue = new NumSystemConverter(getActivity(), normalized).toDecimal();
                    double convertedValue = leftValue.convert(initialValue, rightValue);
                    final String resultText = resultFormatter.format(convertedValue);
                    final String resultString = new NumSystemConverter(getActivity(), resultText).toCurrentSystem();
                    rightResult.setText(resultString);
                } catch (NotAvailableOperation ex) {
                    rightResult.setText(2131099796);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injects the @Inject fields without views, because the layout does not exist yet. The
        // parser, formatter and helper created here are needed by setupViews and by every later
        // conversion.
        RoboGuice.getInjector(getActivity()).injectMembersWithoutViews(this);
        inputParser = new InputParser(getActivity());
        resultFormatter = new ResultFormatter(getActivity());
        preferenceHelper = PreferenceHelper.getInstance(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.view_converter, container, false);
    }

    @SuppressWarnings("UnusedDeclaration")
    public void onEvent(IabPurchaseFinishedEvent event) {
        // Both billing events reload the dropdown values.
        refreshAdapters();
    }

    @SuppressWarnings("UnusedDeclaration")
    public void onEvent(IabQueryInventoryFinishedEvent event) {
        refreshAdapters();
    }

    @SuppressWarnings("UnusedDeclaration")
    public void onEvent(NumeralSystemChangedEvent e) {
        final NumeralSystem oldSystem = e.getOldSystem();
        final NumeralSystem newSystem = e.getNewSystem();

        // Rewrites the left text from the old numeral system into the new one. The text change
        // fires the watcher, so the right field is recomputed in the new system.
        final String currentText = new NumSystemConverter(getActivity(), leftResult.getText().toString())
                .convert(oldSystem, newSystem);

        leftResult.setText(currentText);
        ViewUtils.moveCursorToEnd(leftResult);
    }

    @SuppressWarnings("UnusedDeclaration")
    public void onEvent(DrawerStateChangedEvent e) {
        // Only an opening drawer acts: the left field loses focus and the cursor move is posted.
        if (e.getDrawerOpen()) {
            leftResult.clearFocus();
            requestLeftKeyboard();
        }
    }

    @SuppressWarnings("UnusedDeclaration")
    public void onEvent(HexInputEvent hexInputEvent) {
        // The hex digit serves as both the label and the input.
        insertText(hexInputEvent.getHex(), hexInputEvent.getHex());
    }

    @SuppressWarnings("UnusedDeclaration")
    public void onEvent(InputEvent inputEvent) {
        // FUNCTION and DEFAULT insert the event's value while recording its label, and EXECUTE
        // evaluates. Any other action type falls through the switch with no effect.
        switch (inputEvent.getActionType()) {
            case FUNCTION:
            case DEFAULT:
                insertText(inputEvent.getLabel(), inputEvent.getValue());
                break;
            case EXECUTE:
                evaluate();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The left text is saved as history before the fragment leaves the bus, and after
        // unregistering no more events reach it.
        converterStore.saveHistory(categoryType, leftResult.getText().toString());
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering here pairs with the unregister in onPause, so events are handled only while
        // the fragment is resumed.
        EventBus.getDefault().register(this);
        applyTheme();
        requestLeftKeyboard();
        refreshAdapters();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the ordinal under the same key that newInstance uses for the arguments.
        outState.putInt(CATEGORY_TYPE_KEY, categoryType.ordinal());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // categoryType must be set before setupViews, and the arrow and clear listeners need the
        // views that setupViews injects.
        final int categoryTypeOrdinal = getArguments().getInt(CATEGORY_TYPE_KEY);
        categoryType = CategoryType.values()[categoryTypeOrdinal];
        setupViews(view);
        setupArrowListener();
        setupClearListeners();
    }
}
