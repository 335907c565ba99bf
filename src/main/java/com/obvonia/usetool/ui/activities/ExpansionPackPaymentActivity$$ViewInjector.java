/*
 * Binds recyclerView to the view with android.R.id.list, failing with a message naming the field
 * if that view is missing. Reset clears the reference again.
 */
package com.obvonia.usetool.ui.activities;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

public class ExpansionPackPaymentActivity$$ViewInjector<T extends ExpansionPackPaymentActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(Finder finder, T target, Object source) {
    target.recyclerView = finder.castView(finder.findRequiredView(source, android.R.id.list, "field 'recyclerView'"), android.R.id.list, "field 'recyclerView'");
    }

    @Override public void reset(T target) {
    target.recyclerView = null;
    }
}
