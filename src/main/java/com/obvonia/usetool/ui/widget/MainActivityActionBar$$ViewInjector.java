/*
 * Binds the subtitle, title and icon fields of a MainActivityActionBar to views found by id under
 * the given source, and sets them back to null on reset.
 */
package com.obvonia.usetool.ui.widget;

import android.view.View;

import butterknife.ButterKnife;

public class MainActivityActionBar$$ViewInjector<T extends MainActivityActionBar> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails with the given field description when a view is missing, and castView
   * casts the view to the field's type.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131558581, "field 'subtitle'");
    target.subtitle = finder.castView(view, 2131558581, "field 'subtitle'");
    view = finder.findRequiredView(source, 2131558450, "field 'title'");
    target.title = finder.castView(view, 2131558450, "field 'title'");
    view = finder.findRequiredView(source, 2131558449, "field 'icon'");
    target.icon = finder.castView(view, 2131558449, "field 'icon'");
  }

  @Override public void reset(T target) {
    target.subtitle = null;
    target.title = null;
    target.icon = null;
  }
}
