/*
 * Runs a calculator screen. Keyboard, hex, history-row and drawer events arrive over EventBus, but
 * only while the fragment is resumed. Input events edit the expression in resultView. EXECUTE
 * sends that expression through the numeral converter, InputParser, Calculator and
 * ResultFormatter, cross-fades the answer in and appends a history row. onViewCreated wires the
 * history list, the footer that holds the input views and the reveal overlay, then restores saved
 * rows and text; onPause saves them back. The showingResult flag blocks a repeated EXECUTE until
 * new input is inserted.
 */
package com.obvonia.usetool.ui.fragments;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Fragment;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obvonia.usetool.R;
import com.obvonia.usetool.analytics.EasyTrackerWrapper;
import com.obvonia.usetool.calculator.Calculator;
import com.obvonia.usetool.events.NumeralSystemChangedEvent;
import com.obvonia.usetool.io.InputParser;
import com.obvonia.usetool.io.ResultFormatter;
import com.obvonia.usetool.persistence.FontStyle;
import com.obvonia.usetool.persistence.HistoryRow;
import com.obvonia.usetool.persistence.HistorySaver;
import com.obvonia.usetool.persistence.InputTheme;
import com.obvonia.usetool.persistence.PreferenceHelper;
import com.obvonia.usetool.persistence.ThemeUtils;
import com.obvonia.usetool.ui.action.DrawerStateChangedEvent;
import com.obvonia.usetool.ui.action.HexInputEvent;
import com.obvonia.usetool.ui.action.InputEvent;
import com.obvonia.usetool.ui.adapter.HistoryAdapter;
import com.obvonia.usetool.ui.enums.NumeralSystem;
import com.obvonia.usetool.ui.widget.CustomTypefaceEditText;
import com.obvonia.usetool.ui.widget.NumSystemConverter;
import com.obvonia.usetool.ui.widget.RevealCircleView;
import com.obvonia.usetool.ui.widget.keyboard.KeyboardItemProperties;
import com.obvonia.usetool.utils.DeviceUtils;
import com.obvonia.usetool.utils.MultilineTextSizeChangeListener;
import com.obvonia.usetool.utils.SimpleAnimatorListener;
import com.obvonia.usetool.utils.ViewUtils;
import com.google.inject.Inject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.grantland.widget.AutofitHelper;
import me.grantland.widget.AutofitLayout;

import roboguice.RoboGuice;
import roboguice.inject.RoboInjector;

public class CalculatorFragment extends Fragment {

    public static final int ANIMATION_DURATION_MS = 250;
    public static final int REVEAL_DURATION_MS = 450;
    public static final int MULTILINE_LIMIT = 2;
    private static final long ANIMATION_DURATION = 250L;
    /**
     * deleteFunctionName removes these names in one step when the text before the cursor ends with
     * one of them. The first suffix match in list order wins.
     */
    private static List<String> FUNCTION_NAMES = Arrays.asList("sin", "cos", "log", "ln", "tan", "sinh", "cosh", "tanh");
    /**
     * This field and the next four are bound from the footer view, not from the fragment root, by
     * ButterKnife.inject in onViewCreated.
     */
    @InjectView(R.id.result)
    CustomTypefaceEditText resultView;
    @InjectView(R.id.result2)
    CustomTypefaceEditText resultView2;
    @InjectView(R.id.clear_container)
    FrameLayout clearViewContainer;
    @InjectView(R.id.clear)
    ImageView clearView;
    @InjectView(R.id.autofit_layout)
    AutofitLayout autofitLayout;
    HistoryAdapter historyAdapter;
    /**
     * RoboGuice fills this field and calculator in onCreate through injectMembersWithoutViews.
     */
    @Inject
    private HistorySaver historySaver;
    ListView historyList;
    RevealCircleView revealView;
    private View footerView;
    private PreferenceHelper preferences;
    @Inject
    private Calculator calculator;
    private InputParser inputParser;
    private ResultFormatter resultFormatter;
    /**
     * Set by addHistoryRow and cleared whenever new input or a history result is inserted. While
     * it is true, executeCalculation returns without calculating.
     */
    private boolean showingResult;
    /**
     * visibleItemHeight is computed after layout by updateItemHeight. The other two values are
     * read from resources in onViewCreated, before that computation runs.
     */
    int visibleItemHeight;
    int maxVisibleRows;
    int footerHeight;

    public CalculatorFragment() {
        // Without this call onCreateOptionsMenu is never invoked, and the clear-history menu item
        // would not appear.
        setHasOptionsMenu(true);
    }

    public static CalculatorFragment newInstance() {
        return new CalculatorFragment();
    }

    /**
     * Returns without animating when there are no history rows and the input holds only
     * whitespace. Otherwise the circle grows from x,y over REVEAL_DURATION_MS. A fade of 250 ms
     * then starts 410 ms in (450 - 40), overlapping the last 40 ms of the reveal. History,
     * keyboard and text are cleared when the fade begins, while the circle still covers the
     * screen.
     */
    private void revealAndClear(int x, int y) {
        if (historyAdapter.isEmpty() && TextUtils.isEmpty(resultView.getText().toString().trim())) {
            return;
        }

        int revealStartSizePixels = getResources().getDimensionPixelOffset(R.dimen.calculator_button_size);
        revealView.setMinSizePixels(revealStartSizePixels);
        // The centre is moved right by half the button size. For example, a 96 px button shifts x
        // by 48 px.
        revealView.revealFrom(x + revealStartSizePixels / 2, y, new SimpleAnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                revealView.setVisibility(View.VISIBLE);
            }
        }, REVEAL_DURATION_MS, 200);

        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(revealView, "alpha", 1, 0);
        fadeOut.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                historyAdapter.clear();
                ViewUtils.hideKeyboard(getActivity());
                resultView.setText("");
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                revealView.setVisibility(View.GONE);
                // Restoring full alpha lets the next reveal start opaque.
                revealView.setAlpha(1f);
            }
        });
        fadeOut.setStartDelay(REVEAL_DURATION_MS - 40);
        fadeOut.setDuration(ANIMATION_DURATION);
        fadeOut.start();
    }

    /**
     * Both size callbacks restyle resultView rather than the passed view, so the gutter background
     * follows the main input's size.
     */
    private void setupAutofit(EditText result) {
        AutofitHelper helper = autofitLayout.getAutofitHelper(result);
        helper.setMinTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelOffset(R.dimen.min_text_size));

        helper.addOnTextSizeChangeListener(new MultilineTextSizeChangeListener(result, helper, 3) {
            @Override
            public void onTextSizeChange(float oldTextSize, float newTextSize) {
                super.onTextSizeChange(oldTextSize, newTextSize);
                updateTextSizeStyle(resultView);
            }

            @Override
            public void onTextSizeChanged(float oldTextSize, float newTextSize) {
                super.onTextSizeChanged(oldTextSize, newTextSize);
                updateTextSizeStyle(resultView);
            }
        });
    }

    /**
     * Reads the result that executeCalculation stored with setLastProcessedText just before
     * calling this method, so calling it from anywhere else would record a stale result. The row
     * text is the input plus "=" plus the decimal result; for example, "2*3" and "6" give "2*3=6".
     */
    private void addHistoryRow(String history) {
        showingResult = true;
        String initialString = preferences.getLastProcessedText();
        NumSystemConverter converter = new NumSystemConverter(getActivity(), initialString);
        String resultNum = converter.toDecimal();
        HistoryRow row = new HistoryRow();
        row.setResult(resultNum);
        row.setHistory(history + "=" + resultNum);
        historyAdapter.add(row);
    }

    /**
     * InputParser merges the value into the current text, using the selection range and the last
     * input token. The stored token becomes sign when the text changed or equals sign alone. When
     * the parser leaves the text unchanged, the previous token is kept.
     */
    private void insertInput(String sign, String value) {
        showingResult = false;

        // getCount includes the footer, so this scrolls only when the footer, which holds the
        // input, is not the last visible item.
        if (historyList.getLastVisiblePosition() < historyList.getCount() - 1) {
            historyList.smoothScrollToPosition(historyList.getCount());
        }

        String currentExpression = resultView.getText().toString();
        String lastInput = preferences.getLastInputData();
        String newExpression =
                inputParser.updateExpression(currentExpression, value, lastInput, resultView.getSelectionStart(), resultView.getSelectionEnd());
        resultView.setText(newExpression);

        // The cursor always jumps to the end, even if the parser edited the middle of the
        // expression.
        ViewUtils.moveCursorToEnd(resultView);
        if (!newExpression.equals(currentExpression) || newExpression.equals(sign)) {
            preferences.setLastInputData(sign);
        } else {
            preferences.setLastInputData(lastInput);
        }
    }

    /**
     * Returns true only if a function name ending exactly at selectionEnd was removed. For
     * example, "2+sin" with the cursor at 5 matches "sin", deletes 2..5 and leaves "2+".
     */
    private boolean deleteFunctionName(Editable buffer, int selectionEnd) {
        boolean deleted = false;
        String substring = buffer.toString().substring(0, selectionEnd);
        for (String functionName : FUNCTION_NAMES) {
            if (substring.endsWith(functionName)) {
                int start = selectionEnd - functionName.length();
                buffer.delete(start, selectionEnd);
                deleted = true;
                break;
            }
        }
        return deleted;
    }

    /**
     * Posted so that it runs after layout, when the view height is known. The isAdded check skips
     * it if the fragment was detached in the meantime. Example: a height of 1000, a footer of 200,
     * 4 rows and a divider of 1 gives (800/4) - 1 - 2 = 197 px per row.
     */
    private void updateItemHeight() {
        getView().post(new Runnable() {
            @Override
            public void run() {
                if (isAdded()) {
                    // Each row gives up the height of one divider.
                    int dividerHeight = historyList.getDividerHeight();
                    visibleItemHeight = (getView().getHeight() - footerHeight) / maxVisibleRows - dividerHeight - 2;
                    historyAdapter.setRowHeight(visibleItemHeight);
                }
            }
        });
    }

    /**
     * Converts the pixel size to density-independent units before choosing a background. For
     * example, 108 px at density 3 gives 36, which is above 35 but not above 45, so
     * gutter_hundreds is used. A size of exactly 45 also falls to gutter_hundreds.
     */
    private void updateTextSizeStyle(EditText text) {
        float density = getResources().getDisplayMetrics().density;
        float size = text.getTextSize() / density;
        int bgResId;
        if (size > 45) {
            bgResId = R.drawable.gutter_tens;
        } else if (size > 35) {
            bgResId = R.drawable.gutter_hundreds;
        } else if (size > 25) {
            bgResId = R.drawable.gutter_robs;
        } else {
            bgResId = R.drawable.gutter_bars;
        }
        ViewUtils.setBackgroundResource(text, bgResId);

    }

    private void showResultWithAnimation(final String resultNum) {
        // resultView2 copies the size, input type and line mode of resultView, so the answer fades
        // in looking like the text it replaces.
        resultView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, resultView.getTextSize());
        resultView2.setText(resultNum);
        ViewUtils.moveCursorToEnd(resultView2);
        resultView2.setInputType(resultView.getInputType());
        resultView2.setSingleLine(resultView.isSingleLine());

        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(resultView, View.ALPHA, 1f, 0f);
        fadeOut.setDuration(ANIMATION_DURATION);

        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(resultView2, View.ALPHA, 0f, 1f);
        // resultView fades out over 250 ms while resultView2 starts fading in at 125 ms, so the
        // two overlap in the middle.
        fadeIn.setStartDelay(ANIMATION_DURATION / 2);
        fadeIn.setDuration(ANIMATION_DURATION);
        fadeIn.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // When the fade-in ends, the answer moves into resultView at the default size and
                // resultView2 is emptied and hidden again. Turning the autofit helper off and back
                // on makes it fit the new text from that default size.
                resultView.setText(resultNum);
                int textSize = getResources().getDimensionPixelOffset(R.dimen.text_size);
                resultView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                resultView.setAlpha(1f);
                ViewUtils.moveCursorToEnd(resultView);
                resultView2.setText("");
                resultView2.setAlpha(0f);
                AutofitHelper helper = autofitLayout.getAutofitHelper(resultView);
                helper.setEnabled(false);
                helper.setEnabled(true);
            }
        });

        AnimatorSet set = new AnimatorSet();
        set.playTogether(fadeOut, fadeIn);
        set.start();

    }

    /**
     * Must run after historyAdapter exists. The saved rows are added first, then the last saved
     * text is placed in the input.
     */
    private void restoreState() {
        historyAdapter.addAll(historySaver.loadRows());
        resultView.setText(historySaver.getLastResult());
        ViewUtils.moveCursorToEnd(resultView);
        focusResultViews();
    }

    private void focusResultViews() {
        // Posted so it runs after pending layout. The isAdded check skips it if the fragment was
        // detached by then. resultView2 is focused last, so it ends up holding focus.
        resultView.post(new Runnable() {
            @Override
            public void run() {
                if (isAdded()) {
                    resultView.requestFocus();
                    ViewUtils.moveCursorToEnd(resultView);
                    resultView2.requestFocus();
                    ViewUtils.moveCursorToEnd(resultView2);
                }
            }
        });
    }

    private void executeCalculation() {
        //Track button click event
        EasyTrackerWrapper.sendEvent(getActivity(), "ui_action", "button_press", "calculate_button", 1L);

        String initialString = resultView.getText().toString();

        // Skips a second EXECUTE on a freshly shown answer, and skips an empty input.
        if (showingResult || TextUtils.isEmpty(initialString)) {
            return;
        }

        NumSystemConverter converter = new NumSystemConverter(getActivity(), initialString);
        String formattedText = converter.toDecimal();
        // The token is set to "=" before the result is checked, so it changes even when nothing is
        // shown.
        PreferenceHelper.getInstance(getActivity()).setLastInputData("=");
        String input = inputParser.normalize(formattedText);

        Double result = calculator.calculate(input);
        String resultStr = resultFormatter.format(result);
        // When the formatted result equals the decimal input, for example "5" giving "5", no
        // animation runs and no history row is added.
        if (!formattedText.equals(resultStr)) {
            NumSystemConverter toInitialSystem = new NumSystemConverter(getActivity(), resultStr);
            String resultNum = toInitialSystem.toCurrentSystem();
            preferences.setLastProcessedText(resultNum);
            showResultWithAnimation(resultNum);

            addHistoryRow(input);
        }
    }

    /**
     * Does nothing when the cursor is at position 0. A selection is deleted as a block. Otherwise
     * a trailing function name is removed whole, text equal to the infinity string is cleared
     * entirely, or one character before the cursor is removed.
     */
    final void deleteCharacter() {
        int start = resultView.getSelectionStart();
        int end = resultView.getSelectionEnd();
        if (start > 0) {
            Editable buffer = resultView.getText();
            if (start != end) {
                buffer.delete(start, end);
                resultView.setSelection(start);
            } else {
                boolean funcDeleted = deleteFunctionName(buffer, start);

                if (!funcDeleted) {
                    String infinity = getActivity().getString(R.string.result_inf);
                    boolean isInfinity = buffer.toString().equals(infinity);

                    if (isInfinity) {
                        onClearPressed();
                    } else {
                        buffer.delete(start - 1, start);
                        resultView.setSelection(start - 1);
                    }
                }
            }
            // The stored token is the last character of the whole remaining text, not the
            // character before the cursor. For example, "12+3" becomes "12+" and stores "+". Empty
            // text stores "".
            String currentText = resultView.getText().toString();
            String lastInputData;
            if (TextUtils.isEmpty(currentText)) {
                lastInputData = "";
            } else {
                lastInputData = currentText.subSequence(currentText.length() - 1, currentText.length()).toString();
            }
            PreferenceHelper.getInstance(getActivity()).setLastInputData(lastInputData);
        }
    }

    /**
     * Works in two stages. The first call clears typed text and hides the keyboard. A second call,
     * when the text is already empty and history has rows, clears the history behind a reveal from
     * the clear button.
     */
    final void onClearPressed() {
        if (TextUtils.isEmpty(resultView.getText())) {
            if (!historyAdapter.isEmpty()) {
                revealAtClearButton();
            }
        } else {
            ViewUtils.hideKeyboard(getActivity());
            resultView.setText("");
        }
    }

    private void clearHistoryWithReveal() {
        revealAtTopRight();
    }

    /**
     * Runs on each resume, so theme and font changes made while paused take effect. It needs the
     * views bound in onViewCreated.
     */
    private void applyTheme() {
        InputTheme theme = ThemeUtils.getInputTheme(getActivity());
        FontStyle fontStyle = ThemeUtils.getFontStyle(getActivity());
        resultView.setTextColor(theme.getTextColor());
        resultView.setCustomFontStyle(fontStyle);
        resultView2.setTextColor(theme.getTextColor());
        resultView2.setCustomFontStyle(fontStyle);
        historyAdapter.resetAnimateRows();
        final int themeColor = ThemeUtils.getThemeColor(getActivity());
        int themeColorDark = ViewUtils.darkenColor(themeColor);
        footerView.setBackgroundColor(theme.getBackgroundColor());
        getView().setBackgroundColor(theme.getBackgroundColor());
        clearView.setBackgroundDrawable(ViewUtils.createSelectorDrawable(themeColorDark, themeColor));
        clearView.setColorFilter(theme.getBackgroundColor());
        historyList.setBackgroundColor(theme.getBackgroundColor());
        revealView.setCircleColor(themeColor);
    }

    /**
     * Does not clear anything directly. It posts a CLEAR_HISTORY InputEvent, which
     * onEvent(InputEvent) receives only while this fragment is registered, that is, between
     * onResume and onPause.
     */
    final void requestClearHistory() {
        //Track button click event
        EasyTrackerWrapper.sendEvent(getActivity(), "ui_action", "button_press", "clear_button", 1L);
        String label = getString(R.string.action_clear);
        KeyboardItemProperties keyboardItemProperties = new KeyboardItemProperties(label, label,
                KeyboardItemProperties.ActionType.CLEAR_HISTORY);
        InputEvent event = new InputEvent(keyboardItemProperties);
        EventBus.getDefault().post(event);
    }

    private void setupClearListeners() {
        // A tap deletes one character. A long press runs the two-stage clear and consumes the
        // event.
        if (clearViewContainer != null){
            clearViewContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewUtils.hideKeyboard(getActivity());
                    deleteCharacter();
                }
            });
            clearViewContainer.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    onClearPressed();
                    return true;
                }
            });
        }
    }

    private void revealAtClearButton() {
        // Adds the nested offsets to get the clear icon's centre. For example, footer top 900,
        // container top 20, icon top 10 and height 40 give y = 950.
        int clearViewTop = footerView.getTop() + clearViewContainer.getTop() + clearView.getTop() + clearView.getHeight() / 2;
        int clearViewLeft = clearViewContainer.getLeft() + clearView.getLeft() + clearView.getWidth() / 2;
        revealAndClear(clearViewLeft, clearViewTop);
    }

    private void revealAtTopRight() {
        // For example, a screen width of 1080 and a small button of 48 px give x = 1032.
        // revealAndClear then shifts x again by half the regular button size.
        int revealStartSizePixels = getResources().getDimensionPixelOffset(R.dimen.calculator_button_size_small);
        int left = getResources().getDisplayMetrics().widthPixels - revealStartSizePixels;
        int top = 0;
        revealAndClear(left, top);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection happens here, before any view exists. The preferences, parser and formatter
        // created below are therefore ready when onViewCreated and the event handlers run.
        RoboInjector injector = RoboGuice.getInjector(getActivity());
        injector.injectMembersWithoutViews(this);

        preferences = PreferenceHelper.getInstance(getActivity());
        inputParser = new InputParser(getActivity());
        resultFormatter = new ResultFormatter(getActivity());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.main, menu);
        MenuItem clearItem = menu.findItem(R.id.action_clear);
        clearItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                requestClearHistory();
                return true;
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_calculator, container, false);
    }

    /**
     * Rewrites the current expression from the old numeral system into the new one. History rows
     * are left as they are and only marked to animate again.
     */
    public void onEvent(NumeralSystemChangedEvent event) {
        NumeralSystem oldSystem = event.getOldSystem();
        NumeralSystem newSystem = event.getNewSystem();
        String data = resultView.getText().toString();
        NumSystemConverter converter = new NumSystemConverter(getActivity(), data);
        data = converter.convert(oldSystem, newSystem);
        resultView.setText(data);
        ViewUtils.moveCursorToEnd(resultView);
        historyAdapter.resetAnimateRows();
    }

    /**
     * Inserts the row's result at the cursor, or replaces the selection with it. A result that is
     * the infinity string or contains the infinity sign is ignored. If the input itself shows
     * infinity, it is cleared first. For example, "12+" with the cursor at 3 and result "6" gives
     * "12+6" with the cursor at 4.
     */
    public void onEvent(HistoryRow event) {
        showingResult = false;
        String result = event.getResult();
        Editable editable = resultView.getText();
        String infinity = getString(R.string.result_inf);

        if (infinity.equals(result) || result.contains("\u221e")) {
            return;
        }

        if (editable.toString().equals(infinity)) {
            editable.clear();
        }

        NumSystemConverter converter = new NumSystemConverter(getActivity(), result);
        String currentText = converter.toCurrentSystem();
        int start = resultView.getSelectionStart();
        int end = resultView.getSelectionEnd();

        if (start == end) {
            editable.insert(start, currentText);
        } else {
            editable.replace(start, end, currentText);
        }

        // The last character of the inserted text becomes the last input token. This assumes the
        // converted result is not empty.
        preferences.setLastInputData(currentText.substring(currentText.length() - 1, currentText.length()));
        resultView.setSelection(start + currentText.length());
        historyList.smoothScrollToPosition(historyList.getCount());
    }

    public void onEvent(DrawerStateChangedEvent event) {
        // Runs only when the drawer opens. Focus is dropped and then restored after layout through
        // the posted refocus.
        if (event.getDrawerOpen()) {
            resultView.clearFocus();
            focusResultViews();
        }
    }

    public void onEvent(HexInputEvent event) {
        // The hex digit serves as both the label and the value, so insertInput records it as the
        // last token.
        insertInput(event.getHex(), event.getHex());
    }

    public void onEvent(InputEvent event) {
        KeyboardItemProperties.ActionType actionType = event.getActionType();
        String value;
        // Action types not listed here are ignored.
        switch (actionType) {
            case EXECUTE:
                executeCalculation();
                break;
            case DEFAULT:
            case FUNCTION:
                value = event.getValue();
                String sign = event.getLabel();
                insertInput(sign, value);
                break;
            case CLEAR_HISTORY:
                clearHistoryWithReveal();
                break;
        }
    }

    @Override
    public void onPause() {
        // History and the current text are saved before unregistering, so no event can change them
        // after the save.
        historySaver.saveRows(historyAdapter.getRows());
        historySaver.saveLastResult(resultView.getText().toString());
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        applyTheme();
        // EventBus finds the public onEvent methods of this class here. Events posted while paused
        // are not delivered.
        EventBus.getDefault().register(this);
        focusResultViews();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        historyList = (ListView) getView().findViewById(R.id.history_list);
        revealView = (RevealCircleView) getView().findViewById(R.id.reveal_view);
        revealView.setMaxScaleMultiplier(1.3f);

        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        // The footer holds the input views, so it must be inflated and bound before setupAutofit
        // or anything else touches resultView.
        footerView = layoutInflater.inflate(R.layout.footer, historyList, false);
        ButterKnife.inject(this, footerView);

        setupAutofit(resultView);

        if (DeviceUtils.isTablet(getActivity())) {
            clearView.setImageResource(R.drawable.ic_backspace_tables);
        }

        ViewUtils.moveCursorToEnd(resultView);

        // The footer is added before setAdapter, because older ListView versions reject footers
        // added after an adapter is set.
        historyList.addFooterView(footerView);
        historyAdapter = new HistoryAdapter(getActivity(), new ArrayList<HistoryRow>());
        historyList.setAdapter(historyAdapter);
        historyAdapter.setNotifyOnChange(true);

        maxVisibleRows = getResources().getInteger(R.integer.max_visible_rows);
        footerHeight = getResources().getDimensionPixelOffset(R.dimen.footer_height);


        ViewUtils.disableSoftInput(resultView);

        // The adapter and resource values must exist first: restoreState fills the adapter, and
        // updateItemHeight uses maxVisibleRows and footerHeight.
        restoreState();
        updateItemHeight();
        setupClearListeners();
        updateTextSizeStyle(resultView);
    }
}
