/*
 * inject binds SuperCategoryPreviewFragment's list field to the required view with id
 * android.R.id.list, cast to the field's type; reset clears the field.
 */
package com.obvonia.usetool.ui.fragments;

import butterknife.ButterKnife;

public class SuperCategoryPreviewFragment$$ViewInjector<T extends SuperCategoryPreviewFragment>
    implements ButterKnife.Injector<T> {
   @Override
   public void inject(ButterKnife.Finder finder, T target, Object source) {
    target.list = finder.castView(finder.findRequiredView(source, android.R.id.list, "field 'list'"), android.R.id.list,
        "field 'list'");
  }

   @Override
   public void reset(T target) {
    target.list = null;
  }
}
