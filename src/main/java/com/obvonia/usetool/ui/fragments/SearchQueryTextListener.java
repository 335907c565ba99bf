/*
 * Filters the adapter on every text change and again on submit; both return false, so the
 * SearchView keeps its default handling of each event.
 */
package com.obvonia.usetool.ui.fragments;

import android.widget.SearchView;

class SearchQueryTextListener implements SearchView.OnQueryTextListener {
  final SuperCategoryPreviewFragment fragment;

    SearchQueryTextListener(SuperCategoryPreviewFragment fragment)
    {
        this.fragment = fragment;
    }

  @Override
  public boolean onQueryTextChange(String newText) {
    fragment.adapter.applyFilter(newText);
    return false;
  }

  @Override
  public boolean onQueryTextSubmit(String query) {
    fragment.adapter.applyFilter(query);
    return false;
  }
}
