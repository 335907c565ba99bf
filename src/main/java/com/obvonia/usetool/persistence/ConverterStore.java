/*
 * Persists per-category converter state in SharedPreferences: a left value, a right value and a
 * last result text, each under a key built from a fixed prefix and the CategoryType name. History
 * text is turned into decimal by NumSystemConverter before saving and back into the current
 * numeral system on read.
 */
package com.obvonia.usetool.persistence;

import android.content.Context;
import android.content.SharedPreferences;

import com.obvonia.usetool.converter.CategoryType;
import com.obvonia.usetool.ui.widget.NumSystemConverter;
import com.google.inject.Inject;

public class ConverterStore {
    private static final String LEFT_VALUE_KEY_PREFIX = "LEFT_CONVERT_VALUE";
    private static final String RIGHT_VALUE_KEY_PREFIX = "RIGHT_CONVERT_VALUE";
    /**
     * Public because CalculationsHistoryCleaner builds the same keys to remove converter history.
     */
    public static final String HISTORY_KEY_PREFIX = "CONVERTER_HISTORY";
    @Inject
    private SharedPreferences preferences;
    @Inject
    private Context context;

    public int getLeftValue(CategoryType categoryType) {
        return preferences.getInt(LEFT_VALUE_KEY_PREFIX + categoryType.name(), 0);
    }

    public int getRightValue(CategoryType categoryType) {
        // The left value defaults to 0 and the right to 1, so a category with nothing saved starts
        // with two different values.
        return preferences.getInt(RIGHT_VALUE_KEY_PREFIX + categoryType.name(), 1);
    }

    public void saveValues(CategoryType categoryType, int leftValue, int rightValue) {
        // apply writes asynchronously, unlike the commit calls used in the other stores.
        preferences.edit().putInt(LEFT_VALUE_KEY_PREFIX + categoryType.name(), leftValue).
                putInt(RIGHT_VALUE_KEY_PREFIX + categoryType.name(), rightValue).apply();
    }

    public void saveHistory(CategoryType categoryType, String result) {
        String savedText = new NumSystemConverter(context, result).toDecimal();
        preferences.edit().putString(HISTORY_KEY_PREFIX + categoryType.name(), savedText).apply();
    }

    public String getHistory(CategoryType categoryType) {
        String history = preferences.getString(HISTORY_KEY_PREFIX + categoryType.name(), "");
        return new NumSystemConverter(context, history).toCurrentSystem();
    }
}
