package com.obvonia.usetool.ui.adapter;

import android.widget.BaseExpandableListAdapter;

/**
 * Base of the category menu adapters: position ids, no stable ids, selectable children, and no
 * group or child objects unless a subclass gives them.
 */
public abstract class CustomExpandableListAdapter extends BaseExpandableListAdapter {

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are positions and hasStableIds is false, so the list keeps nothing by id when the
        // data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids restart at 0 in every group, so they are unique only within a group.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child accepts clicks unless a subclass overrides this.
        return true;
    }
}
