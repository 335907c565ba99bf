/*
 * Static queries over CategoryType that build category lists. getSelectableTypes is the shared
 * filter behind findChild and getSortedTypes, and each list-returning method ends in sortByName.
 * That method sorts in place with CategoryTypeComparator and a Collator for the configuration
 * locale. The type-to-super-category map is built lazily on first use and kept afterward.
 */
package com.obvonia.usetool.converter;

import android.content.Context;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class CategoryTypeHelper {
    protected static CategoryType[] calculatorOnly = {CategoryType.CALCULATOR};
    protected static List<CategoryType> calculatorOnlyList = Arrays.asList(calculatorOnly);

    /**
     * Filled once from SuperCategoryType.getCategories using the first caller's Context; a type
     * listed under two super categories maps to the one iterated last.
     */
    private static HashMap<CategoryType, SuperCategoryType> superCategoryByType;

    /**
     * Returns the first selectable type whose parent is the argument, or null: findChild(LENGTH)
     * gives DEFAULT_LENGTH, and a self-parented type such as CURRENCY returns itself.
     */
    public static CategoryType findChild(CategoryType parent)
    {
        for (CategoryType category : getSelectableTypes()) {
            if (category.getParent() == parent) {
                return category;
            }
        }
        return null;
    }

    public static SuperCategoryType getSuperCategory(Context context, CategoryType type) {
        if (superCategoryByType == null) {
            superCategoryByType = new HashMap<CategoryType, SuperCategoryType>();
            for (SuperCategoryType superCategoryType : SuperCategoryType.values()) {
                for (CategoryType categoryType : superCategoryType.getCategories(context)) {
                    superCategoryByType.put(categoryType, superCategoryType);
                }
            }
        }
        return superCategoryByType.get(type);
    }

    /**
     * Keeps the non-calculator types that have a parent, meaning the DEFAULT_ constants and the
     * self-parented standalone ones.
     */
    private static ArrayList<CategoryType> getSelectableTypes() {
        ArrayList<CategoryType> output = new ArrayList<CategoryType>();
        for (CategoryType category : CategoryType.values()) {
            if (!category.isCalculator() && (category.getParent() != null)) {
                output.add(category);
            }
        }
        return output;
    }

    public static List<CategoryType> getSortedTypes(Context context) {
        ArrayList<CategoryType> allTypes = getSelectableTypes();
        sortByName(allTypes, context);
        return allTypes;
    }

    /**
     * Sorts the given list in place and returns that same list.
     */
    public static List<CategoryType> sortByName(List<CategoryType> categories, Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        final Collator collator = Collator.getInstance(locale);
        Collections.sort(categories, new CategoryTypeComparator(collator, context));
        return categories;
    }

    public static List<CategoryType> getParentTypes(Context context) {
        ArrayList<CategoryType> output = new ArrayList<CategoryType>();
        for (CategoryType category : CategoryType.values()) {
            // The self-parent check drops standalone types, leaving the full categories that
            // DEFAULT_ constants point to, such as LENGTH for DEFAULT_LENGTH.
            if (!category.isCalculator() && (category.getParent() != null) && (category != category.getParent())) {
                output.add(category.getParent());
            }
        }
        output.remove(CategoryType.CURRENCY);
        sortByName(output, context);
        return output;
    }

    public static List<CategoryType> filterVisibleSorted(List<CategoryType> categoryTypes, Context context) {
        List<CategoryType> output = new ArrayList<CategoryType>();
        for (CategoryType category : categoryTypes) {
            // Full categories with a DEFAULT_ child were hidden by that child's constructor, so
            // they are dropped here.
            if (!category.getHidden()) {
                output.add(category);
            }
        }
        sortByName(output, context);
        return output;
    }

    public static List<CategoryType> getCalculatorTypes(Context context) {
        ArrayList<CategoryType> allTypes = new ArrayList<CategoryType>();
        for (CategoryType category : CategoryType.values()) {
            if (category.isCalculator()) {
                allTypes.add(category);
            }
        }
        sortByName(allTypes, context);
        return allTypes;
    }

}
