/*
 * Binds each view field of ConverterFragment to the view with a matching id in the given source,
 * and clears those fields again. inject looks up every id through the Finder, and castView turns
 * the found View into the field's declared type. Required lookups pass a field description for the
 * case where the view is missing, while optional lookups pass null. reset sets all fifteen fields
 * back to null, so inject must run again before the fragment touches its views.
 */
package com.obvonia.usetool.ui.fragments;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.obvonia.usetool.R;

public class ConverterFragment$$ViewInjector<T extends com.obvonia.usetool.ui.fragments.ConverterFragment> implements Injector<T> {
  /**
   * The fragment reaches this through ButterKnife.inject(this, rootView), so source is the
   * inflated root view. One local variable is reused for every lookup.
   */
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    // leftBackground and rightBackground are declared as plain View, so the found view is assigned
    // directly without a castView step.
    view = finder.findRequiredView(source, R.id.converter_left_background, "field 'leftBackground'");
    target.leftBackground = view;
    view = finder.findRequiredView(source, R.id.clear_container, "field 'clearViewContainer'");
    target.clearViewContainer = finder.castView(view, R.id.clear_container, "field 'clearViewContainer'");
    view = finder.findRequiredView(source, R.id.clear_label, "field 'clearView'");
    target.clearView = finder.castView(view, R.id.clear_label, "field 'clearView'");
    view = finder.findRequiredView(source, R.id.converter_arrows, "field 'arrowsView'");
    target.arrowsView = finder.castView(view, R.id.converter_arrows, "field 'arrowsView'");
    view = finder.findRequiredView(source, R.id.converter_right_background, "field 'rightBackground'");
    target.rightBackground = view;
    // With findOptionalView the view may be absent, which leaves fromTitle null for setupViews to replace with
    // the hidden title.
    view = finder.findOptionalView(source, R.id.textviews_from, null);
    // castView receives whatever the optional lookup returned, possibly null, and the field keeps
    // that value.
    target.fromTitle = finder.castView(view, R.id.textviews_from, "field 'fromTitle'");
    view = finder.findOptionalView(source, R.id.textviews_to, null);
    target.toTitle = finder.castView(view, R.id.textviews_to, "field 'toTitle'");
    view = finder.findRequiredView(source, R.id.converter_from_title, "field 'converterFromTitle'");
    target.converterFromTitle = finder.castView(view, R.id.converter_from_title, "field 'converterFromTitle'");
    view = finder.findRequiredView(source, R.id.converter_to_title, "field 'converterToTitle'");
    target.converterToTitle = finder.castView(view, R.id.converter_to_title, "field 'converterToTitle'");
    view = finder.findRequiredView(source, R.id.converter_left_spinner, "field 'leftDropdown'");
    target.leftDropdown = finder.castView(view, R.id.converter_left_spinner, "field 'leftDropdown'");
    view = finder.findRequiredView(source, R.id.converter_right_spinner, "field 'rightDropdown'");
    target.rightDropdown = finder.castView(view, R.id.converter_right_spinner, "field 'rightDropdown'");
    view = finder.findRequiredView(source, R.id.converter_left_input, "field 'leftResult'");
    target.leftResult = finder.castView(view, R.id.converter_left_input, "field 'leftResult'");
    view = finder.findRequiredView(source, R.id.converter_right_input, "field 'rightResult'");
    target.rightResult = finder.castView(view, R.id.converter_right_input, "field 'rightResult'");
    view = finder.findRequiredView(source, R.id.autofitlayout_left, "field 'autofitLayoutLeft'");
    target.autofitLayoutLeft = finder.castView(view, R.id.autofitlayout_left, "field 'autofitLayoutLeft'");
    view = finder.findRequiredView(source, R.id.autofitlayout_right, "field 'autofitLayoutRight'");
    target.autofitLayoutRight = finder.castView(view, R.id.autofitlayout_right, "field 'autofitLayoutRight'");
  }

  /**
   * Drops every reference set in inject, including the optional titles. After this every view
   * field of the fragment is null until inject runs again.
   */
  @Override public void reset(T target) {
    target.leftBackground = null;
    target.clearViewContainer = null;
    target.clearView = null;
    target.arrowsView = null;
    target.rightBackground = null;
    target.fromTitle = null;
    target.toTitle = null;
    target.converterFromTitle = null;
    target.converterToTitle = null;
    target.leftDropdown = null;
    target.rightDropdown = null;
    target.leftResult = null;
    target.rightResult = null;
    target.autofitLayoutLeft = null;
    target.autofitLayoutRight = null;
  }
}
