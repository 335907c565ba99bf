/*
 * Fires when the search button is clicked and applies whatever query the SearchView already holds
 * to the preview adapter's filter, so filtering resumes at once.
 */
package com.obvonia.usetool.ui.fragments;

import android.view.View;
import android.widget.SearchView;

class SearchClickListener implements View.OnClickListener {
  final SuperCategoryPreviewFragment fragment;
  final SearchView searchView;

    SearchClickListener(SuperCategoryPreviewFragment fragment, SearchView searchView)
    {
        this.fragment = fragment;
        this.searchView = searchView;
    }

  @Override
  public void onClick(View v) {
    fragment.adapter.applyFilter(searchView.getQuery());
  }
}
