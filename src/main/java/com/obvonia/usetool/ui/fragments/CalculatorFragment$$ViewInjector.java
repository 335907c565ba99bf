package com.obvonia.usetool.ui.fragments;

import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.obvonia.usetool.ui.widget.CustomTypefaceEditText;

import me.grantland.widget.AutofitLayout;

/**
 * Custom view injector to use with the CalculatorFragment class.
 */
public class CalculatorFragment$$ViewInjector<T extends CalculatorFragment> implements ButterKnife.Injector<T> {
    /**
     * Binds each footer view by its resource id. The string names the field in lookup and cast
     * error messages.
     */
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        target.resultView = (CustomTypefaceEditText) finder.castView((android.view.View) finder.findRequiredView(source, 2131558503, "field 'resultView'"), 2131558503, "field 'resultView'");
        target.resultView2 = (CustomTypefaceEditText) finder.castView((android.view.View) finder.findRequiredView(source, 2131558501, "field 'resultView2'"), 2131558501, "field 'resultView2'");
        target.clearViewContainer = (FrameLayout) finder.castView((android.view.View) finder.findRequiredView(source, 2131558499, "field 'clearViewContainer'"), 2131558499, "field 'clearViewContainer'");
        target.clearView = (ImageView) finder.castView((android.view.View) finder.findRequiredView(source, 2131558500, "field 'clearView'"), 2131558500, "field 'clearView'");
        target.autofitLayout = (AutofitLayout) finder.castView((android.view.View) finder.findRequiredView(source, 2131558502, "field 'autofitLayout'"), 2131558502, "field 'autofitLayout'");
    }

    /**
     * Nulls the bound views so the fragment holds no views after its view hierarchy is destroyed.
     */
    @Override
    public void reset(T target) {
        target.resultView = null;
        target.resultView2 = null;
        target.clearViewContainer = null;
        target.clearView = null;
        target.autofitLayout = null;
    }
}
