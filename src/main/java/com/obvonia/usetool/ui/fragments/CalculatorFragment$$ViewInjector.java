/*
 * Binds five views from a source view into the fields of a CalculatorFragment, and later clears
 * those fields again. CalculatorFragment passes its inflated footer as the source, so all five ids
 * must exist in that footer layout.
 */
package com.obvonia.usetool.ui.fragments;

import butterknife.ButterKnife;

/**
 * Custom view injector to use with the CalculatorFragment class.
 */
public class CalculatorFragment$$ViewInjector<T extends CalculatorFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // Each lookup uses findRequiredView, so a layout that lacks one of these ids fails here
        // instead of leaving the field null.
        target.resultView = finder.castView(finder.findRequiredView(source, 2131558503, "field 'resultView'"), 2131558503, "field 'resultView'");
        target.resultView2 = finder.castView(finder.findRequiredView(source, 2131558501, "field 'resultView2'"), 2131558501, "field 'resultView2'");
        target.clearViewContainer = finder.castView(finder.findRequiredView(source, 2131558499, "field 'clearViewContainer'"), 2131558499, "field 'clearViewContainer'");
        target.clearView = finder.castView(finder.findRequiredView(source, 2131558500, "field 'clearView'"), 2131558500, "field 'clearView'");
        target.autofitLayout = finder.castView(finder.findRequiredView(source, 2131558502, "field 'autofitLayout'"), 2131558502, "field 'autofitLayout'");
    }

    @Override
    public void reset(T target) {
        // After this call every bound field is null, so fragment code that reads these views would
        // fail until inject runs again.
        target.resultView = null;
        target.resultView2 = null;
        target.clearViewContainer = null;
        target.clearView = null;
        target.autofitLayout = null;
    }
}
