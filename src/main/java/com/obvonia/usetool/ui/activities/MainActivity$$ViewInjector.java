/*
 * Binds drawerLayout, menuContainer and resultContainer to views that must exist in the layout,
 * failing with a message naming the field otherwise. The content view is optional and is left null
 * when the layout lacks it. Reset nulls all four references.
 */
package com.obvonia.usetool.ui.activities;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.obvonia.usetool.R;

public class MainActivity$$ViewInjector<T extends MainActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(Finder finder, T target, Object source) {
    target.drawerLayout = finder.castView(finder.findRequiredView(source, R.id.drawerLayout, "field 'drawerLayout'"), R.id.drawerLayout, "field 'drawerLayout'");
    target.menuContainer = finder.findRequiredView(source, R.id.menu_container, "field 'menuContainer'");
    target.content = finder.findOptionalView(source, R.id.content, null);
    target.resultContainer = finder.findRequiredView(source, R.id.result_container, "field 'resultContainer'");
    }

    @Override public void reset(T target) {
    target.drawerLayout = null;
    target.menuContainer = null;
    target.content = null;
    target.resultContainer = null;
    }
}
