/*
 * Binds SubCategoriesAdapter.ViewHolder's single textView field to the view with the given id in a
 * source, through the finder's lookup and cast, and sets it back to null in reset.
 */
package com.obvonia.usetool.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

public class SubCategoriesAdapter$ViewHolder$$ViewInjector<T extends SubCategoriesAdapter.ViewHolder> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, 2131558514, "field 'textView'");
        target.textView = finder.castView(view, 2131558514, "field 'textView'");
    }

    @Override
    public void reset(T target) {
        target.textView = null;
    }
}
