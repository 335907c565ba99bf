/*
 * Handles the keyboard action key on the search text field: only the search action re-filters the
 * adapter with the SearchView's current query and reports the event as consumed.
 */
package com.obvonia.usetool.ui.fragments;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.SearchView;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
  final SuperCategoryPreviewFragment fragment;
  final SearchView searchView;

    SearchEditorActionListener(SuperCategoryPreviewFragment fragment, SearchView searchView)
    {
        this.fragment = fragment;
        this.searchView = searchView;
    }

  @Override
  public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    boolean handled = false;
    // Other actions return false so the text view falls back to its default handling.
    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
      fragment.adapter.applyFilter(searchView.getQuery());
      handled = true;
    }
    return handled;
  }
}
