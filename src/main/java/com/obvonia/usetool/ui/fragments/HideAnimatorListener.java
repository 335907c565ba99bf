/*
 * Completes a slide-out of the sub-category menu. When the animator ends, it removes the fragment
 * view from layout and records the menu as hidden and not open. It then posts
 * SubCategoryMenuClosed, which the fragment uses to forward any queued category.
 */
package com.obvonia.usetool.ui.fragments;

import android.animation.Animator;
import android.view.View;

import com.obvonia.usetool.events.SubCategoryMenuClosed;
import com.obvonia.usetool.utils.SimpleAnimatorListener;

import de.greenrobot.event.EventBus;

class HideAnimatorListener extends SimpleAnimatorListener {
  final SubCategoryMenuFragment fragment;

    HideAnimatorListener(SubCategoryMenuFragment fragment)
    {
        this.fragment = fragment;
    }

  @Override
  public void onAnimationEnd(Animator animation) {
    fragment.getView().setVisibility(View.GONE);
    fragment.menuHidden = true;
    fragment.menuOpen = false;
    EventBus.getDefault().post(new SubCategoryMenuClosed());
  }
}
