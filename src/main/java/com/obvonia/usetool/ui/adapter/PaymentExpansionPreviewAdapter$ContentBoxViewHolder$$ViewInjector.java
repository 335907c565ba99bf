/*
 * Binds the four view fields of a PaymentExpansionPreviewAdapter.ContentBoxViewHolder to views
 * looked up by resource id in a source, and clears them again. inject finds each view with
 * findRequiredView and then casts it into the matching field. reset sets the same four fields back
 * to null.
 */
package com.obvonia.usetool.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

public class PaymentExpansionPreviewAdapter$ContentBoxViewHolder$$ViewInjector<T extends PaymentExpansionPreviewAdapter.ContentBoxViewHolder> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // The description string names the target field for the finder's error when the view is
        // absent.
        view = finder.findRequiredView(source, 2131558450, "field 'title'");
        target.title = finder.castView(view, 2131558450, "field 'title'");
        view = finder.findRequiredView(source, 2131558449, "field 'icon'");
        target.icon = finder.castView(view, 2131558449, "field 'icon'");
        view = finder.findRequiredView(source, 2131558519, "field 'values'");
        target.values = finder.castView(view, 2131558519, "field 'values'");
        view = finder.findRequiredView(source, 2131558520, "field 'abbrs'");
        target.abbrs = finder.castView(view, 2131558520, "field 'abbrs'");
    }

    @Override
    public void reset(T target) {
        target.title = null;
        target.icon = null;
        target.values = null;
        target.abbrs = null;
    }
}
