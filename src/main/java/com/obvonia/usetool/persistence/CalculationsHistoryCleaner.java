/*
 * Performs a one-time wipe of stored calculator and converter history, guarded by a boolean flag
 * in SharedPreferences so that later calls do nothing. Dependencies come either from Guice field
 * injection through the no-argument constructor or directly through the three-argument one.
 */
package com.obvonia.usetool.persistence;

import android.content.Context;
import android.content.SharedPreferences;

import com.obvonia.usetool.converter.CategoryType;
import com.google.inject.Inject;

public class CalculationsHistoryCleaner {
    @Inject
    private SharedPreferences preferences;
    @Inject
    private HistorySaver historySaver;
    @Inject
    private Context context;
    /**
     * Once this flag is true, clearHistory skips all clearing on every later call.
     */
    static final String HISTORY_CLEARED_KEY = "CALCULATION_HISTORY_CLEARED";

    @Inject
    public CalculationsHistoryCleaner() {
    }

    public CalculationsHistoryCleaner(SharedPreferences preferences, HistorySaver historySaver, Context context) {
        this.preferences = preferences;
        this.historySaver = historySaver;
        this.context = context;
    }

    /**
     * Clears history rows, sets the last result to empty and removes converter history. The flag
     * is committed last, so a failure before that point makes the next call retry.
     */
    public void clearHistory() {
        boolean historyCleared = preferences.getBoolean(HISTORY_CLEARED_KEY, false);
        if (!historyCleared) {
            historySaver.clearRows();
            historySaver.saveLastResult("");
            removeConverterHistory();
            preferences.edit().putBoolean(HISTORY_CLEARED_KEY, true).commit();
        }
    }

    public void removeConverterHistory() {
        SharedPreferences.Editor edit = preferences.edit();
        for (CategoryType categoryType : CategoryType.values()) {
            // Keys must match ConverterStore: the prefix plus the enum constant's name, with no
            // separator.
            edit.remove(ConverterStore.HISTORY_KEY_PREFIX + categoryType.name());
        }
        edit.commit();
    }
}
