/*
 * Binds DescriptionPaymentView's fields to views found by id in the given source and wires clicks
 * on the price view to target.onPriceClicked. reset clears those same fields.
 */
package com.obvonia.usetool.ui.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.obvonia.usetool.R;

public class DescriptionPaymentView$$ViewInjector<T extends DescriptionPaymentView> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the field named in its message when an id is absent, so each of
    // these ids must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.image, "field 'icon'");
    target.icon = finder.castView(view, R.id.image, "field 'icon'");
    view = finder.findRequiredView(source, R.id.name, "field 'title'");
    target.title = finder.castView(view, R.id.name, "field 'title'");
    view = finder.findRequiredView(source, R.id.description, "field 'description'");
    target.description = finder.castView(view, R.id.description, "field 'description'");
    view = finder.findRequiredView(source, R.id.price, "field 'price' and method 'onPriceClicked'");
    target.price = finder.castView(view, R.id.price, "field 'price'");
    // The debouncing listener drops closely repeated clicks, so a quick double tap does not start
    // two purchase attempts.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View view
      ) {
        target.onPriceClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.purchaseDescription, "field 'purchaseDescription'");
    target.purchaseDescription = finder.castView(view, R.id.purchaseDescription, "field 'purchaseDescription'");
  }

  /**
   * Clears the five view fields, while the click listener set on price stays attached to that
   * view.
   */
  @Override public void reset(T target) {
    target.icon = null;
    target.title = null;
    target.description = null;
    target.price = null;
    target.purchaseDescription = null;
  }
}
