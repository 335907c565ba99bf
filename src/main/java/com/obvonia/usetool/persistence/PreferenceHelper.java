/*
 * Lazily created process-wide singleton around the default SharedPreferences. It holds UI state:
 * the shown and selected category, numeral system, angle type, last input and processed text, the
 * chosen currency pair and an instructions-watched flag. Enums are stored by ordinal, so
 * reordering constants in CategoryType, NumeralSystem or AngleType changes what saved values mean.
 * Text values are saved in decimal through NumSystemConverter and returned in the current numeral
 * system.
 */
package com.obvonia.usetool.persistence;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.obvonia.usetool.converter.CategoryType;
import com.obvonia.usetool.ui.enums.NumeralSystem;
import com.obvonia.usetool.ui.widget.NumSystemConverter;
import com.obvonia.usetool.utils.AngleType;

public class PreferenceHelper {
    private static final String SHOWN_CATEGORY_TYPE_KEY = "SHOWN_CATEGORY_TYPE";
    private static final String LAST_INPUT_DATA_KEY = "LAST_INPUT_DATA";
    private static final String LAST_PROCESSED_TEXT_KEY = "last_processed_text";
    private static final String CHOSEN_NUM_SYSTEM_KEY = "chosen_num_system";
    private static final String CURRENT_ANGLE_TYPE_KEY = "current_angle_type";
    private static final String FROM_CURRENCY_KEY = "FROM_CURRENCY";
    private static final String TO_CURRENCY_KEY = "TO_CURRENCY";
    /**
     * This key text is what devices store; changing its spelling loses values already saved.
     */
    private static final String INSTRUCTIONS_WATCHED_KEY = "instrctions_wathced";

    private static final String SELECTED_CATEGORY_TYPE_KEY = "selected_category_type";
    private static final String SUPER_CATEGORY_TYPE_KEY = "super_category_type";
    /**
     * Created on the first getInstance call; the context passed on later calls is not used.
     */
    private static PreferenceHelper instance;

    private final SharedPreferences preferences;
    private final Context context;

    private PreferenceHelper(Context context) {
        this.context = context;
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static PreferenceHelper getInstance(Context context) {
        if (instance == null) {
            instance = new PreferenceHelper(context);
        }
        return instance;
    }

    public CategoryType getShownCategoryType() {
        // CALCULATOR is the default when nothing is stored; a stored ordinal beyond the enum's
        // range throws ArrayIndexOutOfBoundsException.
        int ordinal = preferences.getInt(SHOWN_CATEGORY_TYPE_KEY, CategoryType.CALCULATOR.ordinal());
        return CategoryType.values()[ordinal];
    }

    public void setShownCategoryType(CategoryType categoryType) {
        preferences.edit().putInt(SHOWN_CATEGORY_TYPE_KEY, categoryType.ordinal()).commit();

    }

    public void setNumeralSystem(NumeralSystem numeralSystem) {
        preferences.edit().putInt(CHOSEN_NUM_SYSTEM_KEY, numeralSystem.ordinal()).commit();
    }

    public void setAngleType(AngleType angleType) {
        preferences.edit().putInt(CURRENT_ANGLE_TYPE_KEY, angleType.ordinal()).commit();
    }

    public void setLastInputData(String lastInputData) {
        // Saved in decimal, so it can be shown in whichever numeral system is chosen when it is
        // read back.
        String savedText = new NumSystemConverter(context, lastInputData).toDecimal();
        preferences.edit().putString(LAST_INPUT_DATA_KEY, savedText).commit();
    }

    public String getLastInputData() {
        String data = preferences.getString(LAST_INPUT_DATA_KEY, "");
        return new NumSystemConverter(context, data).toCurrentSystem();
    }

    /**
     * Passing null removes the key, so getSelectedCategoryType again returns null through its -1
     * default.
     */
    public void setSelectedCategoryType(CategoryType categoryType) {
        if (categoryType == null) {
            preferences.edit().remove(SELECTED_CATEGORY_TYPE_KEY).commit();
        } else {
            preferences.edit().putInt(SELECTED_CATEGORY_TYPE_KEY, categoryType.ordinal()).commit();
        }
    }

    public void setLastProcessedText(String inputText) {
        String savedText = new NumSystemConverter(context, inputText).toDecimal();
        preferences.edit().putString(LAST_PROCESSED_TEXT_KEY, savedText).commit();
    }

    public String getLastProcessedText() {
        String processedText = preferences.getString(LAST_PROCESSED_TEXT_KEY, "");
        return new NumSystemConverter(context, processedText).toCurrentSystem();
    }

    public void setFromCurrency(String currency) {
        preferences.edit().putString(FROM_CURRENCY_KEY, currency).commit();
    }

    public NumeralSystem getNumeralSystem() {
        int ordinal = preferences.getInt(CHOSEN_NUM_SYSTEM_KEY, NumeralSystem.DEFAULT.ordinal());
        return NumeralSystem.values()[ordinal];
    }

    public void setToCurrency(String currency) {
        preferences.edit().putString(TO_CURRENCY_KEY, currency).commit();

    }

    public AngleType getAngleType() {
        int ordinal = preferences.getInt(CURRENT_ANGLE_TYPE_KEY, AngleType.DEFAULT.ordinal());
        return AngleType.values()[ordinal];
    }

    /**
     * Returns null when no currency has been chosen, so callers must handle null; getToCurrency
     * behaves the same way.
     */
    public String getFromCurrency() {
        return preferences.getString(FROM_CURRENCY_KEY, null);

    }

    public String getToCurrency() {
        return preferences.getString(TO_CURRENCY_KEY, null);
    }

    public void setInstructionsWatched() {
        preferences.edit().putBoolean(INSTRUCTIONS_WATCHED_KEY, true).commit();
    }

    public boolean isInstructionsWatched() {
        // False until setInstructionsWatched is called; no shown method resets it.
        return preferences.getBoolean(INSTRUCTIONS_WATCHED_KEY, false);
    }

    public CategoryType getSelectedCategoryType() {
        // -1 marks "none selected"; valid ordinals start at 0.
        int ordinal = preferences.getInt(SELECTED_CATEGORY_TYPE_KEY, -1);
        return ordinal == -1 ? null : CategoryType.values()[ordinal];
    }
}
