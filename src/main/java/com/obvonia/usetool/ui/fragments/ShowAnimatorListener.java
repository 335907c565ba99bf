package com.obvonia.usetool.ui.fragments;

import android.animation.Animator;

import com.obvonia.usetool.utils.SimpleAnimatorListener;

/**
 * Marks the menu open only once the slide-in ends. Until then another show call would restart the
 * animation. A cancelled slide-in leaves the menu partly shown: neither open nor hidden.
 */
class ShowAnimatorListener extends SimpleAnimatorListener {
  final SubCategoryMenuFragment fragment;
  private boolean cancelled;

    ShowAnimatorListener(SubCategoryMenuFragment fragment)
    {
        this.fragment = fragment;
    }

  @Override
  public void onAnimationCancel(Animator animation) {
    cancelled = true;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    super.onAnimationEnd(animation);
    fragment.menuOpen = !cancelled;
    fragment.menuHidden = false;
  }
}
