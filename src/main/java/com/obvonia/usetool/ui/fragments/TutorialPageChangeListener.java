/*
 * Ends the tutorial as soon as the last page is selected. It records in preferences that the
 * instructions were watched, then finishes the tutorial fragment's host activity.
 */
package com.obvonia.usetool.ui.fragments;

import android.support.v4.view.ViewPager;

import com.obvonia.usetool.persistence.PreferenceHelper;
import com.obvonia.usetool.ui.adapter.TutorialAdapter;

class TutorialPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
  final TutorialFragment fragment;
  final TutorialAdapter adapter;

    TutorialPageChangeListener(TutorialFragment fragment, TutorialAdapter adapter)
    {
        this.fragment = fragment;
        this.adapter = adapter;
    }

  @Override
  public void onPageSelected(int position) {
    super.onPageSelected(position);
    if (adapter.isLastPage(position)) {
      PreferenceHelper.getInstance(fragment.getActivity()).setInstructionsWatched();
      fragment.getActivity().finish();
    }
  }
}
