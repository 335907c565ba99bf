package com.obvonia.usetool.ui.fragments;

import android.animation.Animator;

import com.obvonia.usetool.utils.SimpleAnimatorListener;

/**
 * Marks the menu open only once the slide-in ends. Until then another show call would restart the
 * animation.
 */
class ShowAnimatorListener extends SimpleAnimatorListener {
  final SubCategoryMenuFragment fragment;

    ShowAnimatorListener(SubCategoryMenuFragment fragment)
    {
        this.fragment = fragment;
    }

  @Override
  public void onAnimationEnd(Animator animation) {
    super.onAnimationEnd(animation);
    fragment.menuOpen = true;
    fragment.menuHidden = false;
  }
}
