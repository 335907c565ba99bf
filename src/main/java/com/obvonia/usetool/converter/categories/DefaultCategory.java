package com.obvonia.usetool.converter.categories;

import android.content.Context;

import com.obvonia.usetool.converter.CategoryProvider;
import com.obvonia.usetool.converter.CategoryType;
import com.obvonia.usetool.converter.values.DefaultValue;

import roboguice.RoboGuice;

public class DefaultCategory extends Category {

    public DefaultCategory(Context context, CategoryType type) {
        super(context, type);
        loadValues(context, type);
    }

    /**
     * All four arrays are read by the same index, so each must be at least as long as names.
     */
    private void loadValues(Context context, CategoryType type) {
        String[] names = getNames(context, type);
        String[] abbr = getAbbreviations(context, type);
        String[] desc = getDescriptions(context, type);
        String[] syms = getSymbols(context, type);
        for (int i = 0; i < names.length; i++) {
            DefaultValue value = new DefaultValue(names[i], abbr[i], desc[i], syms[i]);
            RoboGuice.injectMembers(context, value);
            values.add(value);
        }
    }

    /**
     * The parent's units are used only when a distinct parent exists and packs have been
     * purchased. Otherwise the category's own units are used.
     */
    private boolean shouldUseSuperType(Context context, CategoryType type) {
        return type != type.getParent() &&
               type.getParent() != null &&
               CategoryProvider.hasPurchasedPacks(context);
    }

    private String[] getNames(Context context, CategoryType type) {
        return shouldUseSuperType(context, type) ?
               type.getParent().getUnitNames(context):
               type.getUnitNames(context);
    }

    private String[] getAbbreviations(Context context, CategoryType type) {
        return shouldUseSuperType(context, type) ?
               type.getParent().getUnitHints(context) :
               type.getUnitHints(context);
    }

    /**
     * Descriptions come from the unit symbols, and in getSymbols the symbols come from the unit
     * aliases. The field mapping is deliberately shifted, so keep it as it is when editing.
     */
    private String[] getDescriptions(Context context, CategoryType type) {
        return shouldUseSuperType(context, type) ?
               type.getParent().getUnitSymbols(context) :
               type.getUnitSymbols(context);
    }

    private String[] getSymbols(Context context, CategoryType type) {
        return shouldUseSuperType(context, type) ?
               type.getParent().getUnitAliases(context) :
               type.getUnitAliases(context);
    }

}
