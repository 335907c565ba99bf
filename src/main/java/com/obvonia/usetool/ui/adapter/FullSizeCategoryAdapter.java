/*
 * Lists the calculator categories as full-size category views, using a tablet view class on
 * tablets. The highlighted category starts from the stored shown category and changes through
 * setSelectedCategory. Tapping a row posts its category on the default EventBus and stores it as
 * the selected category in preferences.
 */
package com.obvonia.usetool.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obvonia.usetool.converter.CategoryType;
import com.obvonia.usetool.converter.CategoryTypeHelper;
import com.obvonia.usetool.persistence.PreferenceHelper;
import com.obvonia.usetool.ui.widget.CategoryView;
import com.obvonia.usetool.ui.widget.FullCategoryView;
import com.obvonia.usetool.ui.widget.TabletFullCategoryView;
import com.obvonia.usetool.utils.DeviceUtils;

import java.util.List;

import de.greenrobot.event.EventBus;

public class FullSizeCategoryAdapter extends BaseAdapter {

    private final List<CategoryType> categories;
    final Context context;
    private CategoryType selectedCategory;

    public FullSizeCategoryAdapter(Context context) {
        this.context = context;

        categories = CategoryTypeHelper.getCalculatorTypes(context);

        selectedCategory = PreferenceHelper.getInstance(context).getShownCategoryType();
    }

    public CategoryType getCategoryAt(int position){
        return categories.get(position);
    }

    public List<CategoryType> getCategories() {
        return categories;
    }

    public void setSelectedCategory(CategoryType categoryType) {
        this.selectedCategory = categoryType;
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public Object getItem(int i) {
        return getCategoryAt(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {


        // A recycled view keeps its class, so the tablet or phone choice is made only when a view
        // is created.
        if (convertView == null) {
            if (DeviceUtils.isTablet(context)){
                // Tablet full-size category view
                convertView = new TabletFullCategoryView(context);
            } else {
                convertView = new FullCategoryView(context);
            }
            }


        final CategoryType type = getCategoryAt(i);

        final CategoryView categoryView = ((CategoryView) convertView);

        categoryView.setCategoryType(type);

        // The selection is passed on every bind, so recycled views are refreshed too.
        categoryView.setSelected(selectedCategory);


        // A new listener replaces the old one on each bind, so a recycled view posts its current
        // category rather than the one it held before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(type);

                PreferenceHelper.getInstance(context).setSelectedCategoryType(type);

            }
        });

        return convertView;
    }
}
