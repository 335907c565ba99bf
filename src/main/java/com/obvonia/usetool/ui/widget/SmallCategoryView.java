/*
 * A CategoryView that supplies the view_category_small layout through the overridden inflateLayout
 * hook.
 */
package com.obvonia.usetool.ui.widget;

import android.content.Context;

import com.obvonia.usetool.R;

public class SmallCategoryView extends CategoryView{
    public SmallCategoryView(Context context) {
        super(context);
    }

    @Override
    protected void inflateLayout() {
        inflate(getContext(), R.layout.view_category_small, this);
    }
}
