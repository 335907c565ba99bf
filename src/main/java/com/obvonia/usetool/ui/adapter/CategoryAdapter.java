/*
 * Builds the category menu as one animated expandable list by stacking child adapters as groups: a
 * full-size category group, a small category group, a payment group while any purchase is missing,
 * and, once the mega pack is bought, a header title followed by one group per super category.
 * getGroupCount, getGroupType and toSuperCategoryIndex share this position layout, so changing one
 * means changing the others. Child counts, types and views are routed by group type to the
 * matching child adapter. setCategoryType pushes the selection into the child adapters, and the
 * position lookups tell callers which group and child hold it.
 */
package com.obvonia.usetool.ui.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvonia.usetool.R;
import com.obvonia.usetool.billing.PaymentType;
import com.obvonia.usetool.converter.CategoryType;
import com.obvonia.usetool.converter.SuperCategoryType;
import com.obvonia.usetool.ui.widget.AnimatedExpandableListView.AnimatedExpandableListAdapter;
import com.obvonia.usetool.utils.CategoryMenuHelper;
import com.obvonia.usetool.utils.DeviceUtils;
import com.obvonia.usetool.utils.TypefaceUtils;

public class CategoryAdapter extends AnimatedExpandableListAdapter {

    /**
     * Smaller category views
     */
    public static final int TYPE_SMALL_CATEGORY = 0;

    /**
     * Normal size categories
     */
    public static final int TYPE_FULL_CATEGORY = 1;

    /**
     * Payment view
     */
    public static final int TYPE_PAYMENT = 2;

    /**
     * Empty spacer view
     */
    public static final int TYPE_SPACER = 3;

    /**
     * Sub categories
     */
    public static final int TYPE_EXPANDABLE = 4;

    public static final int TYPE_BLANK = 3;
    private static final int GROUP_TYPE_CATEGORY = 0;
    private static final int GROUP_TYPE_TITLE = 1;
    private static final int GROUP_TYPE_HEADER = 2;
    /**
     * CHILD_TYPE_FULL and CHILD_TYPE_PAYMENT hold the same values as TYPE_FULL_CATEGORY and
     * TYPE_PAYMENT, which getRealChildView switches on, so the pairs must stay equal.
     */
    private static final int CHILD_TYPE_FULL = 1;
    private static final int CHILD_TYPE_PAYMENT = 2;
    /**
     * Five view types, covering the values 0 to 4 returned by getGroupType and getRealChildType.
     */
    private static final int GROUP_TYPE_TOTAL = 5;
    private static final int CHILD_TYPE_TOTAL = 5;
    private static final int CHILD_TYPE_TITLE = 1;
    /**
     * Group types returned by getGroupType, numbered 0 to 4 so they stay within getGroupTypeCount.
     */
    private static final int GROUP_TYPE_SUPER_CATEGORY = 0;
    private static final int GROUP_TYPE_HEADER_TITLE = 1;
    private static final int GROUP_TYPE_FULL = 2;
    private static final int GROUP_TYPE_PAYMENT = 3;
    private static final int GROUP_TYPE_SMALL = 4;
    private final Context context;
    private final LayoutInflater inflater;
    private final SmallCategoriesAdapter smallAdapter;
    private final FullSizeCategoryAdapter fullSizeAdapter;
    private final PaymentCategoryAdapter paymentAdapter;
    private final ExpandableCategoriesAdapter expandableAdapter;
    /**
     * Category the menu highlights; starts as CALCULATOR and changes only through setCategoryType,
     * and the position lookups below search for it.
     */
    private CategoryType selectedCategory = CategoryType.CALCULATOR;
    /**
     * Set after the first automatic expansion of the super-category group holding the selection;
     * nothing here resets it, so a group the user later collapses stays collapsed.
     */
    private boolean expandedOnce;

    /**
     * Each child adapter is created once here and keeps its own list and selection; this adapter
     * only routes calls to them by group type.
     */
    public CategoryAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        smallAdapter = new SmallCategoriesAdapter(context);
        fullSizeAdapter = new FullSizeCategoryAdapter(context);
        paymentAdapter = new PaymentCategoryAdapter(context);
        expandableAdapter = new ExpandableCategoriesAdapter(context);
    }

    /**
     * Inflates and styles the header only when there is nothing to recycle; a recycled view is
     * returned unchanged, keeping its earlier font and size.
     */
    private View createHeaderView(View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_category_header, parent, false);
            final TextView titleView = (TextView) convertView.findViewById(2131558517);
            final int titleTextSize = context.getResources().getDimensionPixelOffset(R.dimen.multiple_categories_header_text_size);

            // On phones with fewer than three menu columns the header size is applied at once;
            // elsewhere it is applied only if the title wraps.
            if (!DeviceUtils.isTablet(context) && CategoryMenuHelper.getColumnCount(context) < 3) {
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
            }
            TypefaceUtils.applyTypeface(context, "Roboto-Thin.ttf", titleView);

            // The line count is known only after layout, so the check is posted to the view's
            // queue; a title that wraps to two or more lines is shrunk to the header size.
            titleView.post(new Runnable() {
                @Override
                public void run() {
                    if (titleView != null && titleView.getLineCount() > 1) {
                        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
                    }
                }
            });
        }


        return convertView;
    }

    /**
     * parent is cast to ExpandableListView, so this adapter must only be attached to one.
     */
    private void expandGroupAt(int groupPosition, ViewGroup parent) {
        ((ExpandableListView) parent).expandGroup(groupPosition);
    }

    /**
     * Expands the super-category group holding the selected category the first time its header is
     * drawn collapsed; expandedOnce stops it from reopening later.
     */
    private void expandGroupIfNeeded(int groupPosition, boolean isExpanded, ViewGroup parent) {
        int superCategoryIndex = toSuperCategoryIndex(groupPosition);


        if (expandableAdapter.containsSelectedCategory(superCategoryIndex) && !isExpanded && !expandedOnce) {
            expandGroupAt(groupPosition, parent);
            expandedOnce = true;
        }


    }

    @Override
    public int getRealChildTypeCount() {
        return CHILD_TYPE_TOTAL;
    }

    @Override
    public int getRealChildrenCount(int groupPosition) {
        // Header title groups fall through to the final return, so they report no children.
        switch (getGroupType(groupPosition)) {

            case GROUP_TYPE_SUPER_CATEGORY:
                int categories = expandableAdapter.getChildrenCount(toSuperCategoryIndex(groupPosition));
                // Super-category children count as zero unless the mega pack is bought.
                if (!PaymentType.MEGA_PACK.isPurchased(context)) {
                    categories = 0;
                }
                return categories;
            case GROUP_TYPE_HEADER_TITLE:

                break;
            case GROUP_TYPE_FULL:
                return fullSizeAdapter.getCount();

            case GROUP_TYPE_PAYMENT:
                return paymentAdapter.getCount();

            case GROUP_TYPE_SMALL:
                return smallAdapter.getCount();
        }

        return 0;
    }

    /**
     * Maps each group type to the child view type getRealChildView switches on; all results stay
     * within 0 to 4 to fit getRealChildTypeCount.
     */
    @Override
    public int getRealChildType(int groupPosition, int childPosition) {
        switch (getGroupType(groupPosition)) {
            case GROUP_TYPE_SUPER_CATEGORY:
                return TYPE_EXPANDABLE;
            case GROUP_TYPE_HEADER_TITLE:
                return TYPE_SPACER;
            case GROUP_TYPE_FULL:
                return CHILD_TYPE_FULL;
            case GROUP_TYPE_PAYMENT:
                return CHILD_TYPE_PAYMENT;
            case GROUP_TYPE_SMALL:
                return TYPE_SMALL_CATEGORY;
            default:
                return TYPE_EXPANDABLE;
        }
    }

    @Override
    public View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Example: group 0 is GROUP_TYPE_FULL, whose child type 1 equals TYPE_FULL_CATEGORY, so
        // its children come from fullSizeAdapter.
        int type = getRealChildType(groupPosition, childPosition);
        switch (type) {
            case TYPE_SMALL_CATEGORY:
                return smallAdapter.getView(childPosition, convertView, parent);

            case TYPE_FULL_CATEGORY:
                return fullSizeAdapter.getView(childPosition, convertView, parent);

            case TYPE_PAYMENT:
                return paymentAdapter.getView(childPosition, convertView, parent);

            case TYPE_SPACER:
                return new View(context); // Spacer

            case TYPE_EXPANDABLE:
            default:
                // Super-category children need the group position translated into an
                // ExpandableCategoriesAdapter group index first.
                return expandableAdapter.getChildView(toSuperCategoryIndex(groupPosition), childPosition, isLastChild, convertView, parent);

        }
    }

    /**
     * Does nothing when the type is unchanged; otherwise passes the selection to the small,
     * full-size and expandable adapters (not the payment adapter) and redraws.
     */
    public void setCategoryType(final CategoryType type) {
        if (selectedCategory != type) {
            selectedCategory = type;
            smallAdapter.setSelectedType(type);
            fullSizeAdapter.setSelectedCategory(type);
            expandableAdapter.setSelectedCategory(type);
            notifyDataSetChanged();

        }

    }

    /**
     * Always redraws, although ExpandableCategoriesAdapter records the value only on tablets.
     */
    public void setSuperCategory(SuperCategoryType superCategoryType) {
        expandableAdapter.setSuperCategory(superCategoryType);
        notifyDataSetChanged();
    }

    /**
     * Returns the group holding the selected category: 1 for the small group, 0 for the full-size
     * group, otherwise the matching super-category group, or 0 when nothing matches. The small
     * list is checked first, so a category in both lists resolves to group 1.
     */
    public int findCategoryGroupPosition() {
        if (smallAdapter.getCategories().contains(selectedCategory)) {
            return 1;
        } else if (fullSizeAdapter.getCategories().contains(selectedCategory)) {
            return 0;
        }

        int firstSuperCategoryGroup = 0;
        // Walks past the fixed leading groups; it ends because getGroupType returns
        // GROUP_TYPE_SUPER_CATEGORY for every position above 3. Example: with a purchase missing
        // and the mega pack bought, groups 0 to 3 are full, small, payment and header, so it stops
        // at 4.
        while (getGroupType(firstSuperCategoryGroup) != GROUP_TYPE_SUPER_CATEGORY) {
            firstSuperCategoryGroup++;
        }


        for (int i = 0; i < expandableAdapter.getGroupCount(); i++) {
            if (expandableAdapter.getSuperCategoryAt(i).getCategories(context).contains(selectedCategory)) {
                return i + firstSuperCategoryGroup;
            }
        }
        return 0;
    }

    public boolean isGroupSelectable(int groupPosition) {
        final int type = getGroupType(groupPosition);
        return (!PaymentType.MEGA_PACK.isPurchased(context) && type == GROUP_TYPE_HEADER_TITLE) || type == GROUP_TYPE_SMALL || type == GROUP_TYPE_FULL || type == GROUP_TYPE_PAYMENT;
    }

    /**
     * Returns the child position of the selected category inside its group: its index in the
     * full-size list, else the row of the small adapter holding it, else its index in the first
     * super category containing it, else 0.
     */
    public int getSelectedPosition() {

        int index = fullSizeAdapter.getCategories().indexOf(selectedCategory);
        if (index >= 0) {
            return index;
        }
        index = smallAdapter.getCategories().indexOf(selectedCategory);
        if (index < 0) {
            for (int i = 0; i < expandableAdapter.getGroupCount(); i++) {
                index = expandableAdapter.getSuperCategoryAt(i).getCategories(context).indexOf(selectedCategory);
                if (index >= 0) {
                    return index;
                }
            }
            return 0;

        } else {
            return smallAdapter.getRow(index);
        }
    }

    public SuperCategoryType getSuperCategoryAt(int groupPosition) {
        return expandableAdapter.getSuperCategoryAt(toSuperCategoryIndex(groupPosition));
    }

    /**
     * Drops the full and small groups, the payment group while any purchase is missing, and the
     * header title. Example: with a purchase missing, position 4 gives 4 - 2 - 1 - 1 = 0; with
     * everything bought, position 3 gives 0.
     */
    public int toSuperCategoryIndex(int groupPosition) {
        groupPosition = groupPosition - 2;
        if (!PaymentType.areAllPurchased(context)) {
            groupPosition -= 1;
        }
        return groupPosition - 1;
    }

    /**
     * Example: three super categories with the mega pack bought but another purchase missing give
     * 2 + 3 + 1 + 1 = 7 groups.
     */
    @Override
    public int getGroupCount() {
        int groupCount = 2;
        if (PaymentType.MEGA_PACK.isPurchased(context)) {
            groupCount += expandableAdapter.getGroupCount() + 1;
        }

        if (!PaymentType.areAllPurchased(context)) {
            groupCount += 1;
        }
        return groupCount;
    }

    /**
     * Positions 0 and 1 are fixed, position 2 is payment while purchases are missing, the header
     * title follows it when the mega pack is bought, and any other position is treated as a super
     * category.
     */
    @Override
    public int getGroupType(int groupPosition) {
        if (groupPosition == 0) {
            return GROUP_TYPE_FULL;

        } else if (groupPosition == 1) {
            return GROUP_TYPE_SMALL;
        } else if (!PaymentType.areAllPurchased(context) && groupPosition == 2) {
            return GROUP_TYPE_PAYMENT;
        } else if (PaymentType.MEGA_PACK.isPurchased(context) && ((!PaymentType.areAllPurchased(context) && groupPosition == 3) || groupPosition == 2)) {
            return GROUP_TYPE_HEADER_TITLE;
        }

        return GROUP_TYPE_SUPER_CATEGORY;
    }

    @Override
    public int getGroupTypeCount() {
        return GROUP_TYPE_TOTAL;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Selectable groups show no header of their own and are re-expanded whenever drawn
        // collapsed, so their children always stay visible.
        if (isGroupSelectable(groupPosition)) {
            if (convertView == null) {
                convertView = new ImageView(context); // Empty placeholder view
            }
            if (!isExpanded) {
                expandGroupAt(groupPosition, parent);
            }
        } else {

            // The header title has no children, so it needs only its own view and is never
            // expanded.
            if (getGroupType(groupPosition) == GROUP_TYPE_HEADER_TITLE) {


                if (convertView == null) {

                    convertView = createHeaderView(convertView, parent);

                }
                return convertView;
            }

            // Remaining groups are super categories: the header comes from
            // ExpandableCategoriesAdapter with the translated index, then the group holding the
            // selection may be expanded once.
            convertView = expandableAdapter.getGroupView(toSuperCategoryIndex(groupPosition), isExpanded, convertView, parent);

            expandGroupIfNeeded(groupPosition, isExpanded, parent);

        }
        return convertView;
    }


}
