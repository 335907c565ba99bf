/*
 * Binds AngleSystemView's actionBarTextButton: inject finds the required view by its numeric id in
 * source, casts it to the field's type and stores it, and reset sets the field back to null.
 */
package com.obvonia.usetool.ui.widget;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

public class AngleSystemView$$ViewInjector<T extends AngleSystemView> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131558485, "field 'actionBarTextButton'");
    target.actionBarTextButton = finder.castView(view, 2131558485, "field 'actionBarTextButton'");
  }

  @Override public void reset(T target) {
    target.actionBarTextButton = null;
  }
}
