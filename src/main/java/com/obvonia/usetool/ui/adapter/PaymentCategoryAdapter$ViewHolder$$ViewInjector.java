package com.obvonia.usetool.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.obvonia.usetool.R;

public class PaymentCategoryAdapter$ViewHolder$$ViewInjector<T extends PaymentCategoryAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the layout has no view with this id.
    view = finder.findRequiredView(source, R.id.shortDescription, "field 'shortDescription'");
    target.shortDescription = finder.castView(view, R.id.shortDescription, "field 'shortDescription'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.icon, "field 'icon'");
    // arrow is left null when the layout has no such view.
    view = finder.findOptionalView(source, R.id.arrow, null);
    target.arrow = view;
  }
  /**
   * root is not set here, so reset leaves it untouched.
   */
  @Override public void reset(T target) {
    target.shortDescription = null;
    target.title = null;
    target.icon = null;
    target.arrow = null;
  }
}
