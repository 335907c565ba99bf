package com.obvonia.usetool.ui.widget.keyboard;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.obvonia.usetool.R;
import com.obvonia.usetool.ui.widget.CustomTypefaceTextView;

/**
 * Binds each injected field of KeyboardItem to its view found by id inside the inflated layout.
 */
public class KeyboardItem$$ViewInjector<T extends KeyboardItem> implements Injector<T> {
  @Override public void inject(Finder finder, T target, Object source) {
    View view;
    // The first lookup finds the view inside source, and the second lookup casts that view to the
    // field's type.
    view = (View) finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = (CustomTypefaceTextView) finder.castView(view, R.id.name, "field 'name'");
    view = (View) finder.findRequiredView(source, R.id.margin, "field 'marginView'");
    target.marginView = view;
    view = (View) finder.findRequiredView(source, R.id.keyboard_item_image_view, "field 'animateView'");
    target.animateView = (ImageView) finder.castView(view, R.id.keyboard_item_image_view, "field 'animateView'");
    view = (View) finder.findRequiredView(source, R.id.hex_digit, "field 'hexDigit'");
    target.hexDigit = (TextView) finder.castView(view, R.id.hex_digit, "field 'hexDigit'");
    view = (View) finder.findRequiredView(source, R.id.blackout, "field 'blackout'");
    target.blackout = view;
    view = (View) finder.findRequiredView(source, R.id.lock, "field 'lockView'");
    target.lockView = view;
  }

  /**
   * Clears every bound view so the target no longer holds references to views of the inflated
   * layout.
   */
  @Override public void reset(T target) {
    target.name = null;
    target.marginView = null;
    target.animateView = null;
    target.hexDigit = null;
    target.blackout = null;
    target.lockView = null;
  }
}
