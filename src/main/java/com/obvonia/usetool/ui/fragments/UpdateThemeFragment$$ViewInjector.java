/*
 * Binds the views of an UpdateThemeFragment's layout into its fields, and clears them again.
 * inject looks up each view by id through the Finder's required lookup and, for typed fields,
 * converts it with castView; the quoted field names label any lookup or cast error. reset nulls
 * every field that inject set, so the fragment stops holding its views. inject must run before the
 * fragment reads any of these fields.
 */
package com.obvonia.usetool.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;

public class UpdateThemeFragment$$ViewInjector<T extends UpdateThemeFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131558534, "field 'keyboardContainer'");
    target.keyboardContainer = finder.castView(view, 2131558534, "field 'keyboardContainer'");
    view = finder.findRequiredView(source, 2131558537, "field 'inputThemesSpinner'");
    target.inputThemesSpinner = finder.castView(view, 2131558537, "field 'inputThemesSpinner'");
    // Plain View fields are assigned directly, and typed fields go through castView.
    target.inputThemeSpinnerBackground = finder.findRequiredView(source, 2131558536, "field 'inputThemeSpinnerBackground'");
    view = finder.findRequiredView(source, 2131558542, "field 'colorViewsContainer'");
    target.colorViewsContainer = finder.castView(view, 2131558542, "field 'colorViewsContainer'");
    view = finder.findRequiredView(source, 2131558533, "field 'inputField'");
    target.inputField = finder.castView(view, 2131558533, "field 'inputField'");
    view = finder.findRequiredView(source, 2131558540, "field 'inputFontSpinner'");
    target.inputFontSpinner = finder.castView(view, 2131558540, "field 'inputFontSpinner'");
    target.inputFontSpinnerBackground = finder.findRequiredView(source, 2131558539, "field 'inputFontSpinnerBackground'");
    view = finder.findRequiredView(source, 2131558543, "field 'colorPicker'");
    target.colorPicker = finder.castView(view, 2131558543, "field 'colorPicker'");
    view = finder.findRequiredView(source, 2131558535, "field 'inputThemeStyleHeader'");
    target.inputThemeStyleHeader = finder.castView(view, 2131558535, "field 'inputThemeStyleHeader'");
    view = finder.findRequiredView(source, 2131558538, "field 'fontStyleHeader'");
    target.fontStyleHeader = finder.castView(view, 2131558538, "field 'fontStyleHeader'");
    view = finder.findRequiredView(source, 2131558541, "field 'colorStyleHeader'");
    target.colorStyleHeader = finder.castView(view, 2131558541, "field 'colorStyleHeader'");
  }

  /**
   * Undoes inject field by field, so a field added to inject also needs a matching null here.
   */
  @Override public void reset(T target) {
    target.keyboardContainer = null;
    target.inputThemesSpinner = null;
    target.inputThemeSpinnerBackground = null;
    target.colorViewsContainer = null;
    target.inputField = null;
    target.inputFontSpinner = null;
    target.inputFontSpinnerBackground = null;
    target.colorPicker = null;
    target.inputThemeStyleHeader = null;
    target.fontStyleHeader = null;
    target.colorStyleHeader = null;
  }
}
