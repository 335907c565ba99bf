/*
 * Stores calculator history rows and the last result in SharedPreferences as indexed keys such as
 * "HISTORY0" and "RESULT0", plus a row count under HISTORY_SIZE. toStorageText replaces the
 * infinity symbol string resource with "_" before writing, and fromStorageText reverses this on
 * read. The last result is also converted to decimal before saving and back into the current
 * numeral system when read.
 */
package com.obvonia.usetool.persistence;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import com.obvonia.usetool.R;
import com.obvonia.usetool.ui.widget.NumSystemConverter;
import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;

public class HistorySaver {
    public static final String HISTORY_SIZE_KEY = "HISTORY_SIZE";
    public static final String HISTORY_KEY = "HISTORY";
    public static final String RESULT_KEY = "RESULT";
    public static final String CALCULATION_KEY = "CALCULATION";
    public static final String LAST_RESULT_KEY = "LAST_RESULT";
    public static final String UNDERSCORE_MARKER = "_";
    @Inject
    private SharedPreferences prefs;
    @Inject
    private Resources resources;
    @Inject
    private Context context;


    /**
     * Reads exactly as many rows as the stored count; a missing entry comes back as "". A count of
     * 0 gives an empty list.
     */
    public List<HistoryRow> loadRows() {
        int size = prefs.getInt(HISTORY_SIZE_KEY, 0);

        List<HistoryRow> rows = new ArrayList<HistoryRow>();
        for (int i = 0; i < size; i++) {
            HistoryRow row = new HistoryRow();

            row.setHistory(fromStorageText(prefs.getString(HISTORY_KEY + i, ""), resources));
            row.setResult(fromStorageText(prefs.getString(RESULT_KEY + i, ""), resources));

            rows.add(row);
        }
        return rows;
    }

    public void saveLastResult(String result) {
        String savedText = new NumSystemConverter(context, result).toDecimal();
        prefs.edit().putString(LAST_RESULT_KEY, toStorageText(savedText, resources)).commit();
    }

    public void saveRows(List<HistoryRow> rows) {
        // Removes the old rows first, so a shorter list leaves no stale indices behind. For
        // example, saving 2 rows over 5 removes indices 2 to 4. That removal is committed
        // separately from the new rows.
        clearRows();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(HISTORY_SIZE_KEY, rows.size());
        for (int i = 0; i < rows.size(); i++) {
            HistoryRow row = rows.get(i);
            editor.putString(HISTORY_KEY + i, toStorageText(row.getHistory(), resources));
            editor.putString(RESULT_KEY + i, toStorageText(row.getResult(), resources));
        }
        editor.commit();
    }

    public String getLastResult() {
        String lastResult = fromStorageText(prefs.getString(LAST_RESULT_KEY, ""), resources);
        return new NumSystemConverter(context, lastResult).toCurrentSystem();
    }

    public void clearRows() {
        int size = prefs.getInt(HISTORY_SIZE_KEY, 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(HISTORY_SIZE_KEY);
        for (int i = 0; i < size; i++) {
            // Also removes CALCULATION_KEY entries, which no shown method writes.
            editor.remove(HISTORY_KEY + i).remove(RESULT_KEY + i).remove(CALCULATION_KEY + i);
        }
        editor.commit();
    }

    public static String toStorageText(String text, Resources res) {
        // replaceAll treats the resource string as a regular expression pattern, not as literal
        // text.
        return text.replaceAll(res.getString(R.string.infinitiSymbol), UNDERSCORE_MARKER);
    }

    public static String fromStorageText(String text, Resources res) {
        return text.replaceAll(UNDERSCORE_MARKER, res.getString(R.string.infinitiSymbol));
    }


}
