/*
 * Runs after being posted to the search text view. It empties the typed query and clears the
 * adapter filter, and does neither once the activity is gone or finishing.
 */
package com.obvonia.usetool.ui.fragments;

import android.widget.TextView;

class ClearQueryRunnable implements Runnable {
  final SuperCategoryPreviewFragment fragment;
  final TextView textView;

    ClearQueryRunnable(SuperCategoryPreviewFragment fragment, TextView textView)
    {
        this.fragment = fragment;
        this.textView = textView;
    }

  @Override
  public void run() {
    if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
      textView.setText("");
      fragment.adapter.applyFilter("");
    }
  }
}
