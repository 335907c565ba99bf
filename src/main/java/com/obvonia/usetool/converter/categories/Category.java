/*
 * Holds one converter category: its type, its display name resolved once from that type, and a
 * mutable list of unit values that subclasses fill in their constructors.
 */
package com.obvonia.usetool.converter.categories;

import android.content.Context;

import com.obvonia.usetool.converter.CategoryType;
import com.obvonia.usetool.converter.values.Value;
import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;

public class Category {

    private final CategoryType type;

    /**
     * getValues returns this live list, not a copy, so callers share it with the category.
     */
    protected final List<Value> values = new ArrayList<Value>();

    private final String name;

    @Inject
    public Category(Context context, CategoryType type) {
        this.type = type;
        // Read once here, so a later locale change does not update the stored name.
        name = type.getName(context);
    }

    public String getName() {
        return name;
    }

    public List<Value> getValues() {
        return values;
    }

    public CategoryType getType() {
        return type;
    }

}
