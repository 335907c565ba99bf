/*
 * Fills a SuperCategoryTitleAdapter.ViewHolder from a row view through ButterKnife's finder, and
 * clears it again on reset.
 */
package com.obvonia.usetool.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.obvonia.usetool.R;

/**
 * Binds text (required) and icon (optional, null when the layout has no image view).
 */
public class SuperCategoryTitleAdapter$ViewHolder$$ViewInjector<T extends SuperCategoryTitleAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the row has no text view.
    view = finder.findRequiredView(source, R.id.text, "field 'text'");
    target.text = finder.castView(view, R.id.text, "field 'text'");
    view = finder.findOptionalView(source, R.id.image, null);
    target.icon = finder.castView(view, R.id.image, "field 'icon'");
  }

  @Override public void reset(T target) {
    // Nulling both fields drops the holder's references to the row's views.
    target.text = null;
    target.icon = null;
  }
}
