/*
 * Supplies the GridAdapter base with a grid of category cells, one per CategoryType, in the order
 * CategoryTypeHelper.getSortedTypes returns them. Each cell is a tablet or phone category view,
 * chosen through DeviceUtils, and is given its own type and the currently selected type. A click
 * posts the type on the default EventBus and saves it as the selected category through
 * PreferenceHelper.
 */
package com.obvonia.usetool.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.obvonia.usetool.R;
import com.obvonia.usetool.converter.CategoryType;
import com.obvonia.usetool.converter.CategoryTypeHelper;
import com.obvonia.usetool.persistence.PreferenceHelper;
import com.obvonia.usetool.ui.widget.CategoryView;
import com.obvonia.usetool.ui.widget.SmallCategoryView;
import com.obvonia.usetool.ui.widget.TabletSmallCategoryView;
import com.obvonia.usetool.utils.CategoryMenuHelper;
import com.obvonia.usetool.utils.DeviceUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

public class SmallCategoriesAdapter extends GridAdapter {

    private final List<CategoryType> categories;
    private final int itemHeight;
    final Context context;
    private CategoryType selectedType;

    protected SmallCategoriesAdapter(Context context) {
        super(context, CategoryMenuHelper.getColumnCount(context), 0);
        // The cell height is the column width from CategoryMenuHelper; adjustLayoutParams applies
        // it.
        this.itemHeight = CategoryMenuHelper.getColumnWidth(context);
        this.context = context;
        categories = CategoryTypeHelper.getSortedTypes(context);

        setMargins(0, context.getResources().getDimensionPixelOffset(R.dimen.categories_margin_top), 0);
    }

    @Override
    public long getItemIdAt(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public View createView(final CategoryType type, View convertView, ViewGroup parent) {
        // A passed-in view is reused as it is, so it must already be a CategoryView.
        if (convertView == null) {
            if (DeviceUtils.isTablet(this.context)) {
                convertView = new TabletSmallCategoryView(this.context);
            } else {
                convertView = new SmallCategoryView(this.context);
            }
        }
        CategoryView categoryView = (CategoryView) convertView;
        categoryView.setCategoryType(type);
        // The view receives the whole selected type rather than a flag.
        categoryView.setSelected(selectedType);
        // A new listener replaces the old one on each call, so a reused view posts the type it was
        // last bound to.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(type);
                PreferenceHelper.getInstance(context).setSelectedCategoryType(type);
            }
        });
        return convertView;
    }

    @Override
    public View getItemView(Object item, final View convertView, final ViewGroup parent) {

        return createView((CategoryType) item, convertView, parent);
    }


    @Override
    protected void adjustLayoutParams(LinearLayout.LayoutParams params) {
        params.height = itemHeight;
    }

    /**
     * Takes effect only as cells are next created or rebound; nothing is redrawn here.
     */
    public void setSelectedType(CategoryType selectedType) {
        this.selectedType = selectedType;
    }

    @Override
    public Object getItemAt(int position) {
        return getCategory(position);
    }

    public List<CategoryType> getCategories() {
        return this.categories;
    }

    public CategoryType getCategory(int position) {
        return categories.get(position);
    }
}
