/*
 * A tablet variant of the full category view that inflates its own layout, places a fixed tint
 * color over the inherited colorDrawable in its background, and measures to a fixed compressed
 * height from a dimension resource, whatever height the parent offers.
 */
package com.obvonia.usetool.ui.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

import com.obvonia.usetool.R;

public class TabletFullCategoryView extends FullCategoryView {
    public TabletFullCategoryView(final Context context) {
        super(context);
    }

    @Override
    protected void inflateLayout() {
        inflate(getContext(),R.layout.view_tablet_fullcategory, this);
    }
    
    @Override
    protected void setHighlightColor(final int color) {
        super.setHighlightColor(color);
        // The background becomes two layers: the inherited colorDrawable underneath and the tint
        // color drawn over it.
        backgroundDrawable = new LayerDrawable(new Drawable[]{
                colorDrawable,
                new ColorDrawable(getResources().getColor(R.color.background_fullcategory_tint))});
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        final int height = getResources().getDimensionPixelOffset(R.dimen.fullcategory_compressed_height);
        // Children are measured against the exact compressed height. The measured width is then
        // the spec's size whatever its mode.
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }
}
