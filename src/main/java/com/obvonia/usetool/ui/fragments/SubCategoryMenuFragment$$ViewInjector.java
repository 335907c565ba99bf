/*
 * Binds SubCategoryMenuFragment's views. inject looks up the required list view and stores it in
 * the target's list field, then attaches a touch listener to another required view that routes
 * touches to closeSubCategoryMenu. reset drops the list reference.
 */
package com.obvonia.usetool.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;

public class SubCategoryMenuFragment$$ViewInjector<T extends SubCategoryMenuFragment>
    implements ButterKnife.Injector<T> {
   @Override
   public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.list = finder.castView(finder.findRequiredView(source, android.R.id.list, "field 'list'"), android.R.id.list, "field 'list'");
    ((View) finder.findRequiredView(source, 2131558572, "method 'closeSubCategoryMenu'")).setOnTouchListener(
        new CloseMenuTouchListener(this, target));
  }

   @Override
   public void reset(T target) {
    target.list = null;
  }
}
