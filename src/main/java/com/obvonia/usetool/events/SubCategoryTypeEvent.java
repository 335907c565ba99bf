/*
 * Immutable event that carries a single CategoryType value, set at construction and read through
 * its getter.
 */
package com.obvonia.usetool.events;

import com.obvonia.usetool.converter.CategoryType;

public class SubCategoryTypeEvent {
    private final CategoryType categoryType;

    public SubCategoryTypeEvent(CategoryType categoryType){
        this.categoryType = categoryType;
    }

    public CategoryType getCategoryType() {
        return categoryType;
    }
}
