/*
 * Clears the adapter filter when the SearchView closes; returning false keeps the SearchView's
 * default close handling of clearing its text and collapsing.
 */
package com.obvonia.usetool.ui.fragments;

import android.widget.SearchView;

class SearchCloseListener implements SearchView.OnCloseListener {
  final SuperCategoryPreviewFragment fragment;

    SearchCloseListener(SuperCategoryPreviewFragment fragment)
    {
        this.fragment = fragment;
    }

  @Override
  public boolean onClose() {
    fragment.adapter.applyFilter("");
    return false;
  }
}
