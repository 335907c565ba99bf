/*
 * Passes each touch to the menu fragment's closeSubCategoryMenu, which starts the hide slide. That
 * method returns false, so the touch is not consumed and the touched view still processes the
 * event.
 */
package com.obvonia.usetool.ui.fragments;

import android.view.MotionEvent;
import android.view.View;

class CloseMenuTouchListener implements View.OnTouchListener {
  final SubCategoryMenuFragment$$ViewInjector injector;
  final SubCategoryMenuFragment fragment;

    CloseMenuTouchListener(SubCategoryMenuFragment$$ViewInjector injector, SubCategoryMenuFragment fragment)
    {
        this.injector = injector;
        this.fragment = fragment;
    }

  @Override
  public boolean onTouch(View view, MotionEvent motionEvent) {
    return fragment.closeSubCategoryMenu();
  }
}
