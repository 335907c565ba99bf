/*
 * Connects a KeyboardItem to the views of its inflated layout. inject looks up each of the six ids
 * under source through the Finder, which reports the given field description when a required view
 * is absent, and stores the view in the matching field; reset sets the same six fields back to
 * null.
 */
package com.obvonia.usetool.ui.widget.keyboard;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.obvonia.usetool.R;

public class KeyboardItem$$ViewInjector<T extends KeyboardItem> implements Injector<T> {
  @Override public void inject(Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    // marginView, blackout and lockView are declared as plain View, so the found view is stored as
    // is, without castView.
    view = finder.findRequiredView(source, R.id.margin, "field 'marginView'");
    target.marginView = view;
    view = finder.findRequiredView(source, R.id.keyboard_item_image_view, "field 'animateView'");
    target.animateView = finder.castView(view, R.id.keyboard_item_image_view, "field 'animateView'");
    view = finder.findRequiredView(source, R.id.hex_digit, "field 'hexDigit'");
    target.hexDigit = finder.castView(view, R.id.hex_digit, "field 'hexDigit'");
    view = finder.findRequiredView(source, R.id.blackout, "field 'blackout'");
    target.blackout = view;
    view = finder.findRequiredView(source, R.id.lock, "field 'lockView'");
    target.lockView = view;
  }

  @Override public void reset(T target) {
    target.name = null;
    target.marginView = null;
    target.animateView = null;
    target.hexDigit = null;
    target.blackout = null;
    target.lockView = null;
  }
}
