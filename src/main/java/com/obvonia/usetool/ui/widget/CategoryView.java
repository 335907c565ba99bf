/*
 * Tile that shows a category's icon and name and highlights itself when its category is the
 * selected one. inflateLayout builds the layout in the constructor before injection binds image
 * and name. setCategoryType fills in the text and icon and applies the theme's font and color.
 * setSelected compares a category with the tile's own and swaps the icon and background to match.
 */
package com.obvonia.usetool.ui.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obvonia.usetool.R;
import com.obvonia.usetool.converter.CategoryType;
import com.obvonia.usetool.persistence.ThemeUtils;

/**
 * Category tile with an icon and a name. Subclasses provide the layout in inflateLayout.
 */
public abstract class CategoryView extends RelativeLayout {

    private static final int STATE_SELECTED = 1;
    private static final int STATE_PRESSED = 2;

    protected Drawable highlightDrawable;
    protected ColorDrawable colorDrawable;
    protected Drawable backgroundDrawable;

    @InjectView(R.id.category_image)
    View image;
    @InjectView(R.id.category_name)
    CustomTypefaceTextView name;

    private CategoryType type;
    private boolean selected;
    private int currentColor;

    public CategoryView(Context context) {

        super(context);
        // inflateLayout runs before inject, so it must already have added the views with
        // category_image and category_name.
        inflateLayout();
        ButterKnife.inject(this);
    }

    private void applyTheme() {
        // theme
        name.setCustomFontStyle(ThemeUtils.getFontStyle(getContext()));
        setHighlightColor(ThemeUtils.getThemeColor(getContext()));
    }

    protected abstract void inflateLayout();

    /**
     * The drawables are rebuilt only when the color differs from the last one applied. Highlight
     * and plain background share one ColorDrawable, so selection changes the icon but not the
     * background color.
     */
    protected void setHighlightColor(int color){
        if (currentColor != color) {
            currentColor = color;

            colorDrawable = new ColorDrawable(color);
            // the selected state uses the same drawable
            highlightDrawable = colorDrawable;
            backgroundDrawable = colorDrawable;
        }
    }

    public void setCategoryType(CategoryType type){
        // A null type clears both backgrounds but keeps the previous type and text.
        if (type == null) {
            image.setBackgroundDrawable(null);
            setBackgroundDrawable(null);
        } else {
            // Text and icon are reset only when the type changes; visibility, listeners and theme
            // are applied on every non-null call.
            if (this.type != type){
                String name = type.getName(getContext());

                // count if name has space
                if (!name.contains(" ")) {
                    this.name.setMaxLines(1);
                } else {
                    this.name.setMaxLines(2);
                }

                this.name.setText(name);
                image.setBackgroundResource(type.getIconResId());

                this.type = type;
            }
            this.name.setVisibility(VISIBLE);

            image.setOnTouchListener(null);
            name.setOnTouchListener(null);

            applyTheme();
        }
    }

    protected void setHighlighted(boolean selected) {
        if (type != null) {
            if (selected) {
                image.setBackgroundDrawable(type.getDrawable(getContext()));
                setBackgroundDrawable(highlightDrawable);
            } else {
                image.setBackgroundDrawable(type.getTintedDrawable(getContext()));
                setBackgroundDrawable(backgroundDrawable);
            }
        }
    }

    public CategoryType getCategoryType(){
        return type;
    }

    /**
     * Returns the flag kept by setSelected(CategoryType), not the View's own selected state.
     */
    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setOnClickListener(OnClickListener l){
        image.setOnClickListener(l);
        name.setOnClickListener(l);
    }

    public void setSelected(CategoryType type) {
        // Types are compared with ==, so a null argument matches a tile that has no type, though
        // setHighlighted then does nothing.
        selected = type == this.type;
        setHighlighted(selected);
    }
}
