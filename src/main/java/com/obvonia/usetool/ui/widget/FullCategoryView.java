/*
 * A category tile with its own layout that forces its height to the column width from
 * CategoryMenuHelper and shrinks the name text when there are two or fewer columns. It highlights
 * itself while the image or name is pressed. The touch listener only toggles the highlight.
 */
package com.obvonia.usetool.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.obvonia.usetool.R;
import com.obvonia.usetool.converter.CategoryType;
import com.obvonia.usetool.utils.CategoryMenuHelper;

public class FullCategoryView extends CategoryView {
    public FullCategoryView(Context context) {
        super(context);

        // With two or fewer columns the name uses the minimum text size. COMPLEX_UNIT_PX is used
        // because the dimension has already been converted to pixels.
        if (CategoryMenuHelper.getColumnCount(context) <= 2) {
            int textSize =
                    getResources().getDimensionPixelOffset(R.dimen.fullCategoryTextSizeMinimum);
            name.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
    }

    @Override
    protected void inflateLayout() {
        inflate(getContext(), R.layout.full_category_view, this);
    }

    @Override
    public void setCategoryType(CategoryType type) {
        super.setCategoryType(type);

        // The same listener instance is set on both views on every call, so calling this again
        // replaces rather than adds.
        image.setOnTouchListener(touchListener);
        name.setOnTouchListener(touchListener);
    }

    @Override
    protected void setHighlighted(boolean highlighted) {
        super.setHighlighted(highlighted);

        Resources resources = getContext().getResources();
        Drawable defaultBackgroundDrawable = resources.getDrawable(R.drawable.gradient);
        // When not highlighted the name falls back to the gradient drawable, which is loaded from
        // resources on each call.
        Drawable backgroundDrawable = highlighted ? highlightDrawable : defaultBackgroundDrawable;

        name.setBackgroundDrawable(backgroundDrawable);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Keeps the measured width but replaces the height with the column width, so every tile's
        // height matches the column width.
        setMeasuredDimension(getMeasuredWidth(), CategoryMenuHelper.getColumnWidth(getContext()));
    }

    private final View.OnTouchListener touchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // A press turns the highlight on, and release or cancel sets it back to match the
            // selected state. Other actions, such as moves, leave it unchanged.
            switch(motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    setHighlighted(true);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    setHighlighted(isSelected());
                    break;
                case MotionEvent.ACTION_UP:
                    setHighlighted(isSelected());
                    break;
            }
            // Returning false leaves the event unconsumed, so the views' own touch and click
            // handling still runs.
            return false;
        }
    };
}
