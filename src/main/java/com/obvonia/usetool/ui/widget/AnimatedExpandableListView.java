/*
 * Expandable list that animates a group's expansion and collapse by briefly replacing the group's
 * children with one DummyView row. The list and its adapter share a GroupInfo per group.
 * animateExpandGroup or animateCollapseGroup marks the group as animating, and the adapter then
 * reports a shortened child list. It returns a DummyView that draws the real child views, while an
 * ExpandAnimation grows or shrinks that row's height. When the animation ends, its listener clears
 * the flag and notifies the adapter so the real children come back. setAdapter must run first,
 * because both animate methods and the listener use the attached adapter.
 */
package com.obvonia.usetool.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.obvonia.usetool.ui.adapter.CustomExpandableListAdapter;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class AnimatedExpandableListView extends ExpandableListView {

    @SuppressWarnings("UnusedDeclaration")
    private static final String TAG = AnimatedExpandableListAdapter.class.getSimpleName();
    /**
     * Animation length in milliseconds, used for both expanding and collapsing.
     */
    public static final int DURATION = 300;

    private AnimatedExpandableListAdapter adapter;

    public AnimatedExpandableListView(Context context) {
        super(context);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    final int getDuration() {
        return DURATION;
    }

    /**
     * Returns the result of whichever expandGroup call was made. If the group header already
     * reaches the list bottom, the group expands at once, since its new children would lie below
     * the visible area.
     */
    @SuppressLint("NewApi")
    public boolean animateExpandGroup(int group) {
        boolean handled = false;
        boolean isLast = group == adapter.getGroupCount() - 1;
        // For the last group on API 14 and up, the platform's own expandGroup animation is used
        // and no GroupInfo state is changed.
        if(isLast && Build.VERSION.SDK_INT >= 14){
            handled = expandGroup(group, true);
        } else {
            // A flat position of -1 means the group has no row in the flattened list; the check is
            // then skipped and the animated path runs.
            int flatPos = getFlatListPosition(getPackedPositionForGroup(group));
            // if the group has a position in the flattened list
            if (flatPos != -1) {
                int child = flatPos - getFirstVisiblePosition();

                // if the group is among the list's child views
                if (child < getChildCount()) {
                    // get view for group
                    View groupView = getChildAt(child);

                    // if group view reaches the bottom edge, expand without animation
                    if (groupView != null && groupView.getBottom() >= getBottom()) {
                        // Clearing the recorded height makes a later collapse measure the children
                        // afresh rather than reuse an old value.
                        adapter.resetHeight(group);
                        return expandGroup(group);
                    }
                }
            }

            // otherwise expand with animation
            adapter.startExpanding(group, 0);
            handled = expandGroup(group);
        }
        return handled;
    }

    /**
     * Collapses at once when the header is outside the visible rows or sits at the list bottom.
     * Otherwise it starts the animation and returns isGroupExpanded, which stays true until the
     * animation's end calls collapseGroup.
     */
    public boolean animateCollapseGroup(int group) {
        int flatPos = getFlatListPosition(getPackedPositionForGroup(group));
        if (flatPos != -1) {

            int first = getFirstVisiblePosition();
            if (flatPos < first || flatPos - first >= getChildCount()) {
                return collapseGroup(group);
            }
            else if (getChildAt(flatPos - first).getBottom() >= getBottom()) {
                return collapseGroup(group);
            }
        }

        // Finds the group and child in the first visible row. If that row is a child of this
        // group, the animation starts there. Example: the first visible row is child 3, so
        // animatingChildIndex is 3 and rows 0 to 2 become zero-height.
        long pos = getExpandableListPosition(getFirstVisiblePosition());
        int child = getPackedPositionChild(pos);
        int firstGroup = getPackedPositionGroup(pos);

        // A group header row gives child -1, and a row from another group means the whole child
        // list is animated, so both cases start at 0.
        if (child == -1 || firstGroup != group) {
            child = 0;
        }

        adapter.startCollapsing(group, child);
        // Nothing calls expandGroup on this path, so this notice is what makes the list rebuild
        // the children through getChildView.
        adapter.notifyDataSetChanged();
        return isGroupExpanded(group);
    }

    /**
     * Widens the inherited method to public access; the value comes unchanged from the superclass.
     */
    public int computeVerticalScrollOffset() {
        return super.computeVerticalScrollOffset();
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter);

        // The platform adapter is installed before this check, so a wrong adapter still throws
        // after super.setAdapter has run.
        if (!(adapter instanceof AnimatedExpandableListAdapter)) {
            throw new ClassCastException(adapter.toString() + " must implement AnimatedExpandableListAdapter");
        }

        this.adapter = (AnimatedExpandableListAdapter) adapter;
        // Gives the adapter this list so its animations can read getDuration.
        this.adapter.attachListView(this);
    }

    /**
     * Row that draws detached child views one beneath another, each clipped to its measured
     * height, with the list divider when one is set. The views are measured and laid out by the
     * adapter and are never added as real children.
     */
    static class DummyView extends View {

        private List<View> views = new ArrayList<View>();
        private Drawable divider;
        private int dividerHeight;
        private int dividerWidth;

        public DummyView(Context context) {
            super(context);
        }

        public void clearViews() {
            views.clear();
        }

        /**
         * A null divider leaves any earlier divider and its sizes in place.
         */
        public void setDivider(Drawable divider, int width, int height) {
            if (divider != null) {
                this.divider = divider;
                dividerWidth = width;
                dividerHeight = height;

                divider.setBounds(0, 0, width, height);
            }
        }

        /**
         * The child must already be measured; it is laid out at this view's current width.
         */
        public void addChildView(View child) {
            child.layout(0, 0, getWidth(), child.getMeasuredHeight());
            views.add(child);
        }

        public void dispatchDraw(Canvas canvas) {
            canvas.save();

            if (divider != null) {
                divider.setBounds(0, 0, dividerWidth, dividerHeight);
            }

            // Each pass moves the origin down by the child's measured height plus the divider
            // height when a divider is set. Example: two 100 px children with a 2 px divider put
            // the second child at y 102.
            for (int i = 0, size = views.size(); i < size; i++) {
                View child = views.get(i);
                canvas.save();
                canvas.clipRect(0, 0, getWidth(), child.getMeasuredHeight());
                child.draw(canvas);
                canvas.restore();
                if (divider != null) {
                    divider.draw(canvas);
                    canvas.translate(0, dividerHeight);
                }

                canvas.translate(0, child.getMeasuredHeight());
            }

            canvas.restore();
        }

        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            super.onLayout(changed, left, top, right, bottom);

            for (int i = 0, size = views.size(); i < size; i++) {
                final View child = views.get(i);
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            }
        }
    }

    /**
     * Adapter base that subclasses fill through getRealChildrenCount, getRealChildView and,
     * optionally, the real type methods. The final overrides wrap these and switch a group to the
     * DummyView row while its GroupInfo is animating.
     */
    public abstract static class AnimatedExpandableListAdapter extends CustomExpandableListAdapter {

        private AnimatedExpandableListView listView;
        /**
         * One GroupInfo per group position, created lazily by getGroupInfo and never removed, so a
         * group's state lasts across calls.
         */
        private SparseArray<GroupInfo> groupInfoMap = new SparseArray<GroupInfo>();

        private void attachListView(AnimatedExpandableListView listView) {
            this.listView = listView;
        }

        private GroupInfo getGroupInfo(int groupPosition) {
            GroupInfo info = groupInfoMap.get(groupPosition);
            if (info == null) {
                info = new GroupInfo();
                groupInfoMap.put(groupPosition, info);
            }

            return info;
        }

        final void startExpanding(int groupPosition, int fromIndex) {
            GroupInfo info = getGroupInfo(groupPosition);
            info.animating = true;
            info.animatingChildIndex = fromIndex;
            info.expanding = true;
        }

        private void stopAnimation(int groupPosition) {
            GroupInfo info = getGroupInfo(groupPosition);
            info.animating = false;
        }

        final void startCollapsing(int groupPosition, int fromIndex) {
            GroupInfo info = getGroupInfo(groupPosition);
            info.animating = true;
            info.animatingChildIndex = fromIndex;
            info.expanding = false;
        }

        public abstract int getRealChildrenCount(int groupPosition);

        public abstract View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View childView, ViewGroup parent);

        static final private int TYPE_DUMMY = 0;
        static final private int TAG_EXPANDING = 1;
        static final private int TAG_COLLAPSING = 2;

        /**
         * Used only when a real child view has no layout params. An override must return
         * AbsListView.LayoutParams, because the result is cast to that type.
         */
        protected ViewGroup.LayoutParams createDefaultLayoutParams() {
            return new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    0);
        }

        public int getRealChildTypeCount() {
            return 1;
        }

        public int getRealChildType(int groupPosition, int childPosition) {
            return 0;
        }

        /**
         * Marks the group's height as unknown (-1) so the next collapse measures it.
         */
        public void resetHeight(int group) {
            GroupInfo gi = getGroupInfo(group);
            gi.height = -1;
        }

        @Override
        public final int getChildType(int groupPosition, int childPosition) {

            GroupInfo gi = getGroupInfo(groupPosition);

            if (gi.animating) {
                return TYPE_DUMMY;
            } else {
                // type 0 is reserved for the dummy view
                return  getRealChildType(groupPosition, childPosition) + 1;
            }
        }

        @Override
        public final int getChildTypeCount() {
            return getRealChildTypeCount() + 1;
        }

        @Override
        public final View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, final ViewGroup parent) {
            final GroupInfo gi = getGroupInfo(groupPosition);

            final View result;

            if (gi.animating) {

                // A recycled view is reused only if it is already a DummyView. A new one starts at
                // height 0, so nothing shows before the animation sets its height.
                if (!(convertView instanceof DummyView)) {
                    convertView = new DummyView(parent.getContext());
                    convertView.setLayoutParams(new AbsListView.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, 0));
                }

                result = convertView;

                // getChildrenCount reports animatingChildIndex + 1 rows, so only the last row
                // reaches this branch.
                if (childPosition >= gi.animatingChildIndex) {

                    final ExpandableListView expandableListView = (ExpandableListView) parent;


                    final DummyView dummyView = (DummyView) result;

                    dummyView.clearViews();


                    Drawable divider = expandableListView.getDivider();

                    dummyView.setDivider(divider, parent.getMeasuredWidth(), expandableListView.getDividerHeight());

                    int totalHeight = 0;

                    int childWidthSpec = MeasureSpec.makeMeasureSpec(parent.getWidth(), MeasureSpec.EXACTLY);
                    int unspecifiedHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

                    final int size = parent.getHeight();
                    int childCount = getRealChildrenCount(groupPosition);

                    for (int i = gi.animatingChildIndex; i < childCount; i++) {

                        // Real views are built without a convertView because the DummyView draws
                        // them and the list does not hold them. Each real view must carry
                        // AbsListView.LayoutParams or none at all.
                        View view = getRealChildView(groupPosition, i, i == childCount - 1, null, parent);

                        AbsListView.LayoutParams lp = (AbsListView.LayoutParams) view.getLayoutParams();
                        if (lp == null) {
                            lp = (AbsListView.LayoutParams) createDefaultLayoutParams();
                            view.setLayoutParams(lp);
                        }

                        // Width is fixed to the list width. Height is exact only for a positive
                        // fixed layout height; otherwise it is unbounded, so the view reports its
                        // natural height.
                        int childHeightSpec = lp.height > 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY) : unspecifiedHeightSpec;

                        view.measure(childWidthSpec, childHeightSpec);

                        totalHeight += view.getMeasuredHeight();

                        // Measuring stops once the collected height fills the list, and the
                        // remaining children are estimated from the average so far. Example: list
                        // height 500 and 20 children of 100 px from index 0; at i = 4 the total is
                        // 500, and 500 / 5 * 15 adds 1500, for 2000 in all.
                        if (totalHeight >= size) {
                            dummyView.addChildView(view);

                            totalHeight += totalHeight / (i + 1) * (childCount - i - 1);

                            break;
                        }

                        dummyView.addChildView(view);
                    }

                    // The tag records which animation runs on this row, so the repeated
                    // getChildView calls from each frame's requestLayout do not restart it; no tag
                    // counts as idle.
                    Object tag = dummyView.getTag();
                    int tagValue = tag == null ? TYPE_DUMMY : (Integer) tag;

                    if (gi.expanding && tagValue != TAG_EXPANDING) {
                        Animation animation = new ExpandAnimation(dummyView, 0, totalHeight, gi);
                        animation.setDuration(listView.getDuration());
                        animation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // Clearing the flag and notifying makes the list rebuild the group
                                // with its real children and real count.
                                stopAnimation(groupPosition);
                                notifyDataSetChanged();

                                dummyView.setTag(Integer.valueOf(TYPE_DUMMY));
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }
                        });

                        dummyView.startAnimation(animation);
                        dummyView.setTag(Integer.valueOf(TAG_EXPANDING));
                    }
                    else if (!gi.expanding && tagValue != TAG_COLLAPSING) {
                        // A height recorded earlier, such as by an unfinished expand, becomes the
                        // start, so the collapse begins at the row's current height.
                        if (gi.height == -1)
                            gi.height = totalHeight;

                        Animation animation = new ExpandAnimation(dummyView, gi.height, 0, gi);
                        animation.setDuration(listView.getDuration());
                        animation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // The group is only truly collapsed here, after the flag is
                                // cleared, and the height is reset so the next collapse measures
                                // again.
                                stopAnimation(groupPosition);
                                expandableListView.collapseGroup(groupPosition);
                                notifyDataSetChanged();

                                gi.height = -1;

                                dummyView.setTag(Integer.valueOf(TYPE_DUMMY));
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }
                        });

                        dummyView.startAnimation(animation);
                        dummyView.setTag(Integer.valueOf(TAG_COLLAPSING));
                    }

                } else {
                    // Rows before animatingChildIndex stay in the list but take no space.
                    result.getLayoutParams().height = 0;
                }
            } else {
                result = getRealChildView(groupPosition, childPosition, isLastChild, convertView, parent);
            }

            return result;
        }

        @Override
        public final int getChildrenCount(int groupPosition) {
            GroupInfo gi = getGroupInfo(groupPosition);

            if (gi.animating) {
                return gi.animatingChildIndex + 1;
            } else {
                return getRealChildrenCount(groupPosition);
            }
        }
    }

    /**
     * Animation that sets a view's layout height on each frame and copies the value into the
     * group's GroupInfo.height.
     */
    static class ExpandAnimation extends Animation {
        private int heightDelta;
        private View view;
        private GroupInfo groupInfo;
        private int startHeight;


        /**
         * The view must already have layout params; its height is set to the start value at once,
         * before the first frame.
         */
        ExpandAnimation(View view, int startHeight, int endHeight, GroupInfo groupInfo) {
            this.startHeight = startHeight;
            this.heightDelta = endHeight - startHeight;
            this.view = view;
            this.groupInfo = groupInfo;
            ViewGroup.LayoutParams lp = this.view.getLayoutParams();
            lp.height = startHeight;
            this.view.requestLayout();
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            // Heights between frames are truncated to int, and the final frame uses the exact end
            // height. Example: start 0 and end 2000 at time 0.5 gives 1000.
            if (interpolatedTime < 1.0f) {
                int height = startHeight + (int) (heightDelta * interpolatedTime);
                view.getLayoutParams().height = height;
                groupInfo.height = height;
                view.requestLayout();
            } else {
                int height = startHeight + heightDelta;
                view.getLayoutParams().height = height;
                groupInfo.height = height;
                view.requestLayout();
            }
        }
    }

    /**
     * Animation state for one group: whether it animates and in which direction, the first child
     * drawn by the DummyView, and the row height, where -1 means not yet known.
     */
    static class GroupInfo {
        boolean animating = false;
        boolean expanding = false;
        int animatingChildIndex;
        int height = -1;
    }
}
