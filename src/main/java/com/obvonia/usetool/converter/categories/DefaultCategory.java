/*
 * Builds a category from four parallel string arrays: unit names, abbreviations, and formulas to
 * and from the base unit. Each index becomes one DefaultValue with injected members. When the type
 * has a distinct parent and packs have been purchased, all four arrays come from the parent type
 * instead of the type itself.
 */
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

    private void loadValues(Context context, CategoryType type) {
        String[] names = getNames(context, type);
        String[] abbr = getAbbreviations(context, type);
        String[] toFormulas = getToFormulas(context, type);
        String[] fromFormulas = getFromFormulas(context, type);
        // The four arrays are indexed together, so each must have at least as many entries as
        // names.
        for (int i = 0; i < names.length; i++) {
            DefaultValue value = new DefaultValue(names[i], abbr[i], toFormulas[i], fromFormulas[i]);
            RoboGuice.injectMembers(context, value);
            values.add(value);
        }
    }

    /**
     * True only when the parent is non-null, differs from the type itself and packs are purchased.
     * Each getter calls this separately, so all four must see the same answer to keep the arrays
     * aligned.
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

    private String[] getToFormulas(Context context, CategoryType type) {
        return shouldUseSuperType(context, type) ?
               type.getParent().getToFormulas(context) :
               type.getToFormulas(context);
    }

    private String[] getFromFormulas(Context context, CategoryType type) {
        return shouldUseSuperType(context, type) ?
               type.getParent().getFromFormulas(context) :
               type.getFromFormulas(context);
    }

}
