/*
 * Chooses the Category implementation for a type. Currency gets a CurrencyCategory with injected
 * members, and every other type gets a DefaultCategory.
 */
package com.obvonia.usetool.converter.categories;

import android.content.Context;

import com.obvonia.usetool.converter.CategoryType;

import roboguice.RoboGuice;

public class CategoryFactory {

    public static Category createCategory(Context context, CategoryType type) {
        Category category;
        switch (type) {
            case CURRENCY:
                 // Uses the application context, and the injector then fills the @Inject fields.
                 // Those fields are set only after the constructor, so getValues cannot run before
                 // this call.
                 category = new CurrencyCategory(context.getApplicationContext());
                RoboGuice.getInjector(context.getApplicationContext()).injectMembers(category);
                break;
            default:
                category = new DefaultCategory(context, type);
        }
        return category;
    }

}
