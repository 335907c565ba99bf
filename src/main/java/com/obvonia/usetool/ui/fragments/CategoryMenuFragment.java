/*
 * Shows the category menu as an animated expandable list and keeps its expansion and selection in
 * step with the stored category and with EventBus events. onViewCreated builds the adapter,
 * handles group clicks, sets the list width, registers on the bus, starts billing setup and queues
 * a delayed restore of the saved selection. onDestroyView disposes billing and unregisters.
 * Billing and submenu events refresh the adapter. The expandedGroup field is shared by the restore
 * runnable and selectGroup, so opening a new group can collapse the one opened before it.
 */
package com.obvonia.usetool.ui.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.obvonia.usetool.R;
import com.obvonia.usetool.billing.event.IabPurchaseFinishedEvent;
import com.obvonia.usetool.billing.event.IabQueryInventoryFinishedEvent;
import com.obvonia.usetool.billing.util.IabHelperWithCache;
import com.obvonia.usetool.converter.CategoryType;
import com.obvonia.usetool.converter.CategoryTypeHelper;
import com.obvonia.usetool.converter.SuperCategoryType;
import com.obvonia.usetool.events.SubCategoryMenuClosed;
import com.obvonia.usetool.events.UpdateSubCategoryMenuStateEvent;
import com.obvonia.usetool.persistence.PreferenceHelper;
import com.obvonia.usetool.ui.adapter.CategoryAdapter;
import com.obvonia.usetool.ui.widget.AnimatedExpandableListView;
import com.obvonia.usetool.utils.CategoryMenuHelper;
import com.obvonia.usetool.utils.DeviceUtils;

import de.greenrobot.event.EventBus;

public class CategoryMenuFragment extends Fragment {

    AnimatedExpandableListView listView;
    CategoryAdapter adapter;
    /**
     * Position of the group last opened by selectGroup or by the restore runnable; it starts at
     * -1, which means no group.
     */
    int expandedGroup = -1;

    private IabHelperWithCache billingHelper;


    /**
     * Runs 50 ms after view creation and reads the saved category from preferences. With no saved
     * category the first group is selected. Otherwise, a group of type 0 is selected directly. Any
     * other type selects the adapter's chosen child, and the true flag expands its group. That
     * group is then recorded in expandedGroup.
     */
    private void restoreSelectionDelayed() {
        getView().postDelayed(new Runnable() {
            @Override
            public void run() {
                Activity activity = getActivity();

                // By the time the delay ends the fragment may be detached, and the preference
                // lookup needs a live activity.
                if (activity == null) {
                    return; // NPE
                }
                CategoryType categoryType = PreferenceHelper.getInstance(activity).getSelectedCategoryType();
                adapter.setCategoryType(categoryType);
                if (categoryType == null) {
                    listView.setSelectedGroup(0);
                } else {
                    // category oder subCategory
                    int groupPosition = adapter.findCategoryGroupPosition();
                    if (adapter.getGroupType(groupPosition) == 0) {
                        listView.setSelectedGroup(groupPosition);
                    } else {
                        int childPosition = adapter.getSelectedPosition();
                        listView.setSelectedChild(groupPosition, childPosition, true);
                    }
                    expandedGroup = groupPosition;
                }
            }
        }, 50);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_category_menu, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the setup in onViewCreated. Unregistering here stops bus events from reaching
        // the adapter after the view is gone.
        billingHelper.dispose();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Purchase and inventory results can change how rows are drawn, so the list is redrawn when
     * they arrive.
     */
    public void onEvent(IabPurchaseFinishedEvent event) {
        adapter.notifyDataSetChanged();
    }

    public void onEvent(IabQueryInventoryFinishedEvent event) {
        adapter.notifyDataSetChanged();
    }

    /**
     * A CategoryType posted on the bus becomes the adapter's current category.
     */
    public void onEvent(CategoryType categoryType) {
        adapter.setCategoryType(categoryType);
    }

    public void onEvent(SubCategoryMenuClosed e) {
        // Works out the parent category from the saved one, so the adapter marks the right
        // top-level group again once the submenu is closed.
        CategoryType categoryType = PreferenceHelper.getInstance(getActivity()).getSelectedCategoryType();
        SuperCategoryType superCategory = CategoryTypeHelper.getSuperCategory(getActivity(), categoryType);
        adapter.setSuperCategory(superCategory);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the rows each time the fragment returns to the foreground.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        listView = (AnimatedExpandableListView) view.findViewById(R.id.categoryListView);
        if (DeviceUtils.isTablet(getActivity())) {
            listView.setVerticalScrollbarPosition(View.SCROLLBAR_POSITION_LEFT);
            view.findViewById(R.id.dummyViewLeft).setVisibility(View.VISIBLE);
        }
        adapter = new CategoryAdapter(getActivity());


        // Turning off splitting stops touches on two rows from being handled at once.
        listView.setMotionEventSplittingEnabled(false);
        listView.addHeaderView(new View(getActivity()));
        listView.addFooterView(new View(getActivity()));

        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

                // Selectable groups get no action here. Because true is always returned, the list
                // never expands or collapses a group by itself, and inline expansion happens only
                // through selectGroup.
                if (!adapter.isGroupSelectable(groupPosition)) {

                    // On tablets a non-selectable group opens a separate submenu through the bus
                    // instead of expanding inline.
                    if (DeviceUtils.isTablet(getActivity())) {

                        // für die subkategorien einen zusätzlichen click prozess hinzufügen
                        SuperCategoryType superCategoryType = adapter.getSuperCategoryAt(groupPosition);
                        adapter.setSuperCategory(superCategoryType);
                        EventBus.getDefault().post(new UpdateSubCategoryMenuStateEvent(superCategoryType));
                    } else {
                        selectGroup(groupPosition);

                    }
                }
                return true;
            }
        });

        listView.setAdapter(adapter);
        restoreSelectionDelayed();
        EventBus.getDefault().register(this);

        ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
        layoutParams.width = CategoryMenuHelper.calculateMenuWidth(getActivity());
        listView.setLayoutParams(layoutParams);


        billingHelper = new IabHelperWithCache(getActivity());
        billingHelper.startSetup();

    }

    /**
     * Toggles a group and keeps only one group open. Example: with group 2 open, tapping group 4
     * expands 4, collapses 2 and stores 4. Tapping 4 again collapses it and leaves expandedGroup
     * at 4.
     */
    final void selectGroup(final int groupPosition) {

        if (!listView.isGroupExpanded(groupPosition)) {
            // open group
            listView.setSelectedGroup(groupPosition);
            // Selects the group again on the next message-loop pass, after the pending layout has
            // run.
            listView.post(new Runnable() {
                @Override
                public void run() {
                    listView.setSelectedGroup(groupPosition);
                }
            });

            listView.animateExpandGroup(groupPosition);


        } else {
            listView.animateCollapseGroup(groupPosition);

            // Calls collapseGroup only after 330 ms, which gives the animated collapse time to run
            // first.
            getView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    listView.collapseGroup(groupPosition);
                }
            }, 330);
        }

        // The -1 start value, meaning nothing is expanded yet, is skipped.
        if (expandedGroup >= 0 && expandedGroup != groupPosition) {
            listView.collapseGroup(expandedGroup);
        }
        expandedGroup = groupPosition;
    }

};
