/*
 * Measures as a FrameLayout whose width is always the value from
 * CategoryMenuHelper.calculateMenuWidth, whatever width the parent offers, while the height
 * follows the parent's height spec and the children.
 */
package com.obvonia.usetool.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.obvonia.usetool.utils.CategoryMenuHelper;

public class MenuContainer extends FrameLayout {
  public MenuContainer(Context context) {
    super(context);
  }

  public MenuContainer(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public MenuContainer(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int menuWidth = CategoryMenuHelper.calculateMenuWidth(getContext());

    // Children are measured against exactly the menu width.
    super.onMeasure(View.MeasureSpec.makeMeasureSpec(menuWidth, View.MeasureSpec.EXACTLY), heightMeasureSpec);
    // The height comes from the super measurement above, and the width is pinned to the menu
    // width.
    setMeasuredDimension(menuWidth, getMeasuredHeight());
  }
}
