/*
 * Orders CategoryType values for CategoryTypeHelper.sortByName; the raw compare casts both
 * arguments, so an element that is not a CategoryType throws ClassCastException.
 */
package com.obvonia.usetool.converter;

import android.content.Context;

import java.text.Collator;
import java.util.Comparator;

/**
 * Puts the calculator first, then currency, then the rest by localized name.
 */
final class CategoryTypeComparator implements Comparator {
    final Collator collator;
    final Context context;

    CategoryTypeComparator(Collator collator, Context context) {
        this.collator = collator;
        this.context = context;
    }

    public int compareTypes(CategoryType lhs, CategoryType rhs) {
        if (lhs == CategoryType.CALCULATOR) {
            return -1;
        }
        if (rhs == CategoryType.CALCULATOR) {
            return 1;
        }
        if (lhs == CategoryType.CURRENCY) {
            return -1;
        }
        if (rhs == CategoryType.CURRENCY) {
            return 1;
        }
        // Neither CALCULATOR nor CURRENCY reaches this line. Upper-casing first means names that
        // differ only in case reach the collator as equal strings and compare as 0.
        return collator.compare(lhs.getName(context).toUpperCase(), rhs.getName(context).toUpperCase());
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareTypes((CategoryType) lhs, (CategoryType) rhs);
    }
}
