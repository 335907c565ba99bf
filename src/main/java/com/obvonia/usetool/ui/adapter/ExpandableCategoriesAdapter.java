/*
 * Presents super categories as expandable groups with their categories as children, taking the
 * groups from a SuperCategoryTitleAdapter and drawing children through one shared
 * SubCategoriesAdapter. On tablets groups have no children and each header wraps a styled title in
 * an action-bar layout that can mark the selected super category; on phones the title adapter's
 * view is used directly. The selected category is kept here for containsSelectedCategory and
 * passed on to the child adapter.
 */
package com.obvonia.usetool.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvonia.usetool.R;
import com.obvonia.usetool.converter.CategoryType;
import com.obvonia.usetool.converter.CategoryTypeHelper;
import com.obvonia.usetool.converter.SuperCategoryType;
import com.obvonia.usetool.persistence.ThemeUtils;
import com.obvonia.usetool.utils.CategoryMenuHelper;
import com.obvonia.usetool.utils.DeviceUtils;

public class ExpandableCategoriesAdapter extends CustomExpandableListAdapter {

    private final SubCategoriesAdapter subAdapter;
    private final SuperCategoryTitleAdapter titleAdapter;
    private final LayoutInflater inflater;
    private final Context context;
    private CategoryType selectedCategory;
    /**
     * Read once in the constructor; below three columns phone group titles are drawn at scale 0.
     */
    private int columnCount;

    public ExpandableCategoriesAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        titleAdapter = new SuperCategoryTitleAdapter(context, false);
        subAdapter = new SubCategoriesAdapter(context);

        columnCount = CategoryMenuHelper.getColumnCount(context);
    }

    public CategoryType getCategoryAt(int groupPosition, int childPosition) {
        return getSuperCategoryAt(groupPosition).getCategories(context).get(childPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getCategoryAt(groupPosition, childPosition);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        // The single SubCategoriesAdapter is re-pointed at this group's super category before each
        // child view, since children of different groups share it.
        subAdapter.setSuperCategory(getSuperCategoryAt(groupPosition));

        return subAdapter.getView(childPosition, convertView, parent);
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Tablets show no children under super-category groups.
        if (DeviceUtils.isTablet(context)) {
            return 0;
        } else {
            return getSuperCategoryAt(groupPosition).getCategories(context).size();

        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getSuperCategoryAt(groupPosition);
    }

    public SuperCategoryType getSuperCategoryAt(int groupPosition) {
        return titleAdapter.getCategory(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return titleAdapter.getCount();
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (DeviceUtils.isTablet(context)) {
            titleAdapter.setScale(0.8f);

            titleAdapter.setOverrideColor(ThemeUtils.getThemeColor(context));
            // A header that is null or not a ViewGroup is replaced by a fresh layout with the
            // styled title inserted as its first child; otherwise that first child is restyled in
            // place.
            if (convertView == null || !(convertView instanceof ViewGroup)) {
                convertView = inflater.inflate(R.layout.list_item_super_category_first_actionbar, parent, false);


                ((ViewGroup) convertView).addView(titleAdapter.getStyledView(groupPosition, null, parent, false), 0);

            } else {
                titleAdapter.getStyledView(groupPosition, ((ViewGroup) convertView).getChildAt(0), parent, false);
            }
        } else {

            if (columnCount < 3) {
                titleAdapter.setScale(0);
            }
            convertView = titleAdapter.getStyledView(groupPosition, convertView, parent, isExpanded);
        }

        return convertView;
    }

    /**
     * Also looks up the super category holding the selection, which on tablets marks that group's
     * title as selected.
     */
    public void setSelectedCategory(CategoryType selectedCategory) {
        this.selectedCategory = selectedCategory;
        subAdapter.setSelectedType(selectedCategory);
        setSuperCategory(CategoryTypeHelper.getSuperCategory(context, selectedCategory));
    }

    /**
     * Only tablets record the selected super category; on phones the call does nothing.
     */
    public void setSuperCategory(SuperCategoryType superCategoryType) {
        if (DeviceUtils.isTablet(context)) {
            titleAdapter.setSelectedType(superCategoryType);
        }
    }

    public boolean containsSelectedCategory(int groupPosition) {
        return getSuperCategoryAt(groupPosition).getCategories(context).contains(selectedCategory);
    }
}
