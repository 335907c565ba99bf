/*
 * Binds a CategoryValuesSpinnerAdapter.ViewHolder to its row: inject looks up the title and
 * divider by id, failing if either is absent, and stores them in the holder, while reset clears
 * both fields.
 */
package com.obvonia.usetool.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.obvonia.usetool.R;

public class CategoryValuesSpinnerAdapter$ViewHolder$$ViewInjector<T extends com.obvonia.usetool.ui.adapter.CategoryValuesSpinnerAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.divider, "field 'divider'");
    target.divider = view;
  }

  @Override public void reset(T target) {
    target.title = null;
    target.divider = null;
  }
}
