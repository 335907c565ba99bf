/*
 * Keeps the user's selected currency codes as a string set in SharedPreferences. getCurrencies
 * seeds the set once from the selected_currencies array resource. It then adds the code reported
 * by LocationDetector whenever that code differs from the one last recorded by
 * saveCurrentCurrencyUnchecked, and returns the set as a list. Because storage is a set, order is
 * not kept and duplicate codes collapse into one.
 */
package com.obvonia.usetool.persistence;

import android.content.Context;
import android.content.SharedPreferences;

import com.obvonia.usetool.R;
import com.obvonia.usetool.utils.LocationDetector;
import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CurrencyStore {

    private static final String SELECTED_CURRENCIES_KEY = "selected_currencies";
    private static final String CURRENT_CURRENCY_KEY = "current_currency";
    private static final String CURRENT_CURRENCY_UNCHECKED_KEY = "current_currency_unchecked";
    private static final String DEFAULT_CURRENCIES_SAVED_KEY = "default_currencies_saved";

    @Inject
    private SharedPreferences prefs;
    @Inject
    private Context context;
    @Inject
    LocationDetector locationDetector;

    /**
     * Copies into a new ArrayList so callers can add or remove entries without touching the set
     * returned by SharedPreferences; the list is empty when nothing is saved.
     */
    private List<String> loadSelectedCurrencies() {
        Set<String> currencies = prefs.getStringSet(SELECTED_CURRENCIES_KEY, new HashSet<String>());
        return new ArrayList<String>(currencies);
    }


    public List<String> getCurrencies() {
        saveDefaultCurrencies();
        saveCurrentCurrency();
        return loadSelectedCurrencies();
    }

    /**
     * Goes through getCurrencies so the defaults and the detected currency are stored before the
     * removal. Removing a code that is absent leaves the stored set unchanged.
     */
    public void removeCurrency(String currency) {
        List<String> currencies = getCurrencies();
        currencies.remove(currency);
        saveCurrencies(currencies);
    }

    public void saveCurrencies(List<String> currencies) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putStringSet(SELECTED_CURRENCIES_KEY, new HashSet<String>(currencies));
        editor.commit();
    }

    public void saveDefaultCurrencies() {
        boolean defaultCurrenciesSaved = prefs.getBoolean(DEFAULT_CURRENCIES_SAVED_KEY, false);
        // The flag is written before the defaults, so seeding happens at most once, even if the
        // user later removes every currency.
        if (!defaultCurrenciesSaved) {
            prefs.edit().putBoolean(DEFAULT_CURRENCIES_SAVED_KEY, true).commit();
            saveCurrencies(Arrays.asList(context.getResources().getStringArray(R.array.selected_currencies)));
        }
    }

    public void saveCurrentCurrency() {
        String newCurrency = locationDetector.getCurrencyCode();
        String prevCurrency = getCurrentCurrencyUnchecked();
        // Compares with the unchecked key, not CURRENT_CURRENCY_KEY, which this class writes but
        // never reads. While the unchecked value is still "", any detected code such as "EUR" is
        // re-added on each call, and the set keeps only one copy.
        if (!prevCurrency.equals(newCurrency)) {
            List<String> currencies = loadSelectedCurrencies();
            currencies.add(newCurrency);
            saveCurrencies(currencies);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(CURRENT_CURRENCY_KEY, newCurrency);
            editor.commit();
        }
    }

    public String getCurrentCurrencyUnchecked() {
        return prefs.getString(CURRENT_CURRENCY_UNCHECKED_KEY, "");
    }

    /**
     * Stores the currently detected code, so saveCurrentCurrency stops adding it for as long as
     * the two match.
     */
    public void saveCurrentCurrencyUnchecked() {
        SharedPreferences.Editor editor = prefs.edit();
        String newCurrency = locationDetector.getCurrencyCode();
        editor.putString(CURRENT_CURRENCY_UNCHECKED_KEY, newCurrency);
        editor.commit();
    }

    /**
     * After removal, getCurrentCurrencyUnchecked returns "" again.
     */
    public void clearCurrentCurrencyUnchecked() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(CURRENT_CURRENCY_UNCHECKED_KEY);
        editor.commit();
    }

}
