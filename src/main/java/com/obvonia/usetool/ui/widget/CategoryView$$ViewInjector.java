/*
 * Binds CategoryView's image and name fields: inject finds each required view by its numeric id in
 * source, stores image as a plain View and casts name to its field type, and reset nulls both.
 */
package com.obvonia.usetool.ui.widget;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

public class CategoryView$$ViewInjector<T extends CategoryView> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131558504, "field 'image'");
    target.image = view;
    view = finder.findRequiredView(source, 2131558505, "field 'name'");
    target.name = finder.castView(view, 2131558505, "field 'name'");
  }

  @Override public void reset(T target) {
    target.image = null;
    target.name = null;
  }
}
