/*
 * Exposes currency units as a category whose visible values depend on stored choices. The
 * constructor loads every currency from the type's name and hint arrays. After construction the
 * injector supplies the store, the location detector and a context. getAllValues sorts the full
 * list so the locally detected currency comes first and returns a copy. getValues keeps only the
 * currencies whose codes the store holds.
 */
package com.obvonia.usetool.converter.categories;

import android.content.Context;

import com.obvonia.usetool.R;
import com.obvonia.usetool.converter.CategoryType;
import com.obvonia.usetool.converter.values.CurrencyValue;
import com.obvonia.usetool.converter.values.Value;
import com.obvonia.usetool.persistence.CurrencyStore;
import com.obvonia.usetool.utils.LocationDetector;
import com.google.inject.Inject;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CurrencyCategory extends Category {

    @Inject
    private CurrencyStore currencyStore;
    @Inject
    private LocationDetector locationDetector;
    /**
     * Used by getAllValues. It is separate from the constructor parameter and stays null until
     * members are injected.
     */
    @Inject
    private Context context;

    @Inject
    public CurrencyCategory(Context context) {
        super(context, CategoryType.CURRENCY);
        // Runs before injection, so it may only use the constructor parameter and not the injected
        // fields.
        loadValues(CategoryType.CURRENCY, context);
    }

    /**
     * Order: the default currency first, then codes in the active_currency_codes resource in that
     * array's order, then all others by collator on upper-cased names. For example, with active
     * codes [A, B] and default C, the result starts C, A, B.
     */
    public static void sortValues(final Context context, List<Value> currencies, final String defaultCurrency) {
        final List<String> immutableCurrencyArray = Arrays.asList(context.getResources().getStringArray(R.array.active_currency_codes));
        Collections.sort(currencies,
                new Comparator<Value>() {
                    @Override
                    public int compare(Value value1, Value value2) {
                        if (value1.getCode().equals(defaultCurrency)) {
                            return -1;
                        } else if (value2.getCode().equals(defaultCurrency)) {
                            return 1;
                        }
                        boolean isPopular1 = immutableCurrencyArray.contains(value1.getCode());
                        boolean isPopular2 = immutableCurrencyArray.contains(value2.getCode());
                        if (isPopular1 && isPopular2) {
                            // Both indices are non-negative array positions, so their difference
                            // keeps the array order without overflow.
                            return immutableCurrencyArray.indexOf(value1.getCode()) - immutableCurrencyArray.indexOf(value2.getCode());
                        } else if (isPopular1) {
                            return -1;
                        } else if (isPopular2) {
                            return 1;
                        } else {
                            // Created on each comparison that reaches this branch.
                            return Collator.getInstance(
                                    context.getResources().getConfiguration().locale).compare(value1.getName().toUpperCase(),
                                    value2.getName().toUpperCase());
                        }
                    }
                }
        );
    }

    private void loadValues(CategoryType type, Context context) {
        String[] names = type.getUnitNames(context);
        String[] codes = type.getUnitHints(context);
        // names and codes are read at the same index i, so the hint array must be at least as long
        // as the name array.
        for (int i = 0; i < names.length; i++) {
            Value value = new CurrencyValue(context, names[i], codes[i]);
            values.add(value);
        }
    }

    /**
     * The output follows the sorted order from getAllValues, not the order the store returns codes
     * in.
     */
    @Override
    public List<Value> getValues() {
        final List<Value> allValues = getAllValues();
        List<String> currencyCodes = currencyStore.getCurrencies();
        List<Value> currentValues = new ArrayList<Value>(currencyCodes.size());
        for (Value value : allValues) {
            if(currencyCodes.contains(value.getCode())){
                currentValues.add(value);
            }
        }
        return currentValues;
    }

    public List<String> getCurrencyCodes() {
        return currencyStore.getCurrencies();
    }

    public List<Value> getAllValues() {
        // Sorts the shared values list in place, then returns a copy so that callers cannot change
        // the internal list.
        sortValues(context, values, locationDetector.getCurrencyCode());
        return new ArrayList<Value>(values);
    }
}
