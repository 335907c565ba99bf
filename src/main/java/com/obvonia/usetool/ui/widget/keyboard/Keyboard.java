/*
 * Builds a grid of keys from a row-major list of properties, merging a position into the key to
 * its left, or else the key above, when their properties are equal. On first attach, addItems
 * walks the list, records in cells the key covering every position, and chains each new key with
 * RelativeLayout rules to the keys covering its left and upper neighbours. resizeItems sizes each
 * key to its span times the per-cell size. setColumnsCount and setRowsCount must get nonzero
 * values before attach, since positions are divided by them.
 */
package com.obvonia.usetool.ui.widget.keyboard;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.obvonia.usetool.persistence.ThemeUtils;

import java.util.ArrayList;
import java.util.List;

public class Keyboard extends RelativeLayout {
    final private List<KeyboardItemProperties> properties;
    /**
     * The item covering each position added so far, so spanned items are found by position.
     */
    final private List<KeyboardItem> cells = new ArrayList<KeyboardItem>();
    boolean attached;
    private int rowCount = 0;
    private int columnCount = 0;
    /**
     * A value of -1 means no blackout color, because createItem applies it only when positive.
     */
    private int blackoutColorRes = -1;
    private int textSize;
    /**
     * Key ids are the position plus this offset, so they are distinct within the keyboard, and the
     * RIGHT_OF and BELOW rules refer to them.
     */
    private static final int ID_OFFSET = 1488;

    public Keyboard(final Context context, final List<KeyboardItemProperties> items) {
        super(context);
        properties = items;
        // With splitting off, later pointers go to the key that took the first down, so two keys
        // are never pressed at once.
        setMotionEventSplittingEnabled(false);
    }

    /**
     * Merging to the left widens the item covering the previous position, and only if it is still
     * rightmost is it pinned to the right edge.
     */
    private void growColumnSpan(final int position) {
        final KeyboardItem lastItem = getLastItem();
        final ItemHolder holder = (ItemHolder)lastItem.getTag();
        // With 3 columns and properties A, A, A, the key from position 0 reaches span 3 at
        // position 2, and since position 2 is rightmost it gets ALIGN_PARENT_RIGHT.
        holder.columnSpan++;
        final LayoutParams params = (LayoutParams) lastItem.getLayoutParams();
        if (isRightmost(position)) {
            params.addRule(ALIGN_PARENT_RIGHT);
        }
        lastItem.setLayoutParams(params);
    }

    private boolean isSameAsAbove(final int position, final KeyboardItemProperties p) {
        // The key above is taken from cells, so it may already span down from a higher row,
        // letting a column of equal properties grow one row at a time.
        return !isTopRow(position) && getItemAbove(position).getProperties().equals(p);
    }

    private void resizeItems() {
        final int h = getMeasuredHeight();
        final int w = getMeasuredWidth();
        for (int i = 0; i < getChildCount(); i++) {
            final KeyboardItem item = (KeyboardItem)getChildAt(i);
            // Integer division drops the remainder: a 1000-pixel width over 3 columns gives 333
            // per column, and a key spanning 2 columns gets 666.
            final int widthPerCol = w/columnCount;
            final int heightPerRow = h/rowCount;
            final ItemHolder holder = (ItemHolder)item.getTag();
            int width = widthPerCol;
            for (int gw=1;gw<holder.columnSpan; gw++) {
                width += widthPerCol;
            }
            int height = heightPerRow;
            for (int rh=1;rh<holder.rowSpan; rh++) {
                height += heightPerRow;
            }
            item.setDimensions(width, height);
        }
    }

    private void growRowSpan(final int position) {
        final KeyboardItem item = getItemAbove(position);
        final ItemHolder holder = (ItemHolder)item.getTag();
        holder.rowSpan++;
        final LayoutParams params = (LayoutParams)item.getLayoutParams();
        if (isBottomRow(position)) {
            params.addRule(ALIGN_PARENT_BOTTOM);
            // A key reaching the last row is pinned to the bottom edge with no bottom margin.
            params.bottomMargin = 0;
        }
        item.setLayoutParams(params);
    }

    private boolean isSameAsLeft(final int position, final KeyboardItemProperties p) {
        // Compares with the item covering the previous position, which after an earlier merge may
        // be a spanned item that started in an earlier column or row; a row's first key has none.
        return !isLeftmostColumn(position) && getLastItem().getProperties().equals(p);
    }

    private KeyboardItem createItem(final int position) {
        final KeyboardItem btn = new KeyboardItem(getContext());
        btn.setTag(new ItemHolder());
        if (blackoutColorRes>0) btn.setBlackoutColorResource(blackoutColorRes);
        btn.setId(position + ID_OFFSET);
        btn.setProperties(properties.get(position));
        if (textSize > 0) btn.setTextSize(textSize);

        return btn;
    }

    private void addItems() {
        for (int i = 0; i < properties.size(); i++) {
            final KeyboardItemProperties p = properties.get(i);
            // Left takes priority: a position equal to both its left and upper neighbours widens
            // the left key and never joins the one above.
            if (isSameAsLeft(i, p)) { // merge cell if same as left instead of creating
                growColumnSpan(i);
                // Merged positions are recorded too, keeping cells indexed by position for
                // getLastItem and getItemAbove.
                cells.add(getLastItem());
            } else if (isSameAsAbove(i, p)) { // merge cell if same as above instead of creating
                growRowSpan(i);
                cells.add(getItemAbove(i));
            } else {
                final KeyboardItem item = createItem(i);
                addView(item, createLayoutParams(i));
                cells.add(item);
            }
        }
    }

    private LayoutParams createLayoutParams(final int position) {
        final LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (isRightmost(position)) {
            params.addRule(ALIGN_PARENT_RIGHT);
        }
        if (isBottomRow(position)) {
            params.addRule(ALIGN_PARENT_BOTTOM);
        }
        // Each item is chained right of the item covering the previous position and below the item
        // covering the position one row up.
        if (!isFirstItem(position)) {
            if (!isLeftmostColumn(position)) {
                params.addRule(RIGHT_OF, getLastItem().getId());
            }
            if (!isTopRow(position)) {
                params.addRule(BELOW, getItemAbove(position).getId());
            }
        }
        return params;
    }

    /**
     * Called before the current position is added to cells, so this returns the key covering the
     * position just before it.
     */
    private KeyboardItem getLastItem() {
        return getItemAt(cells.size() - 1);
    }

    private boolean isBottomRow(final int position) {
        // With 4 rows and 3 columns, positions 9 and up are in the bottom row.
        return position >= (this.rowCount - 1) * this.columnCount;
    }

    private boolean isRightmost(final int position) {
        // A position is rightmost when the next one would start a new row: with 3 columns, that is
        // positions 2, 5 and 8.
        return isLeftmostColumn(position + 1);
    }

    private boolean isLeftmostColumn(final int position) {
        return position % this.columnCount == 0;
    }

    private boolean isTopRow(final int position) {
        return position < this.columnCount;
    }

    private boolean isFirstItem(final int position) {
        return position == 0;
    }

    private KeyboardItem getItemAbove(final int position) {
        return getItemAt(position - this.columnCount);
    }

    private KeyboardItem getItemAt(final int position) {
        return cells.get(position);
    }

    public void applyTheme() {
        for (int i=0;i<getChildCount();i++) {
            ((KeyboardItem)getChildAt(i)).applyTheme();
        }
        // The keyboard background comes from the current input theme, after each key re-themes
        // itself.
        setBackgroundColor(ThemeUtils.getInputTheme(getContext()).getBackgroundColor());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        // Items are added on the first attach only; the delayed resize waits for a measured size and
        // is skipped if the view was detached meanwhile.
        if (getChildCount() == 0) {
            addItems();
        }
        // The resize waits 50 ms, giving the layout a chance to produce a measured size first.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (attached) {
                    resizeItems();
                }
            }
        }, 50);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
    }

    @Override
    protected void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
        super.onLayout(changed, l, t, r, b);
        // applySize runs on every child once after this layout pass and again 100 ms later.
        post(new Runnable() {
            @Override
            public void run() {
                for (int i=0;i<getChildCount();i++) {
                    ((KeyboardItem)getChildAt(i)).applySize();
                }

            }
        });
        postDelayed(new Runnable() {
            @Override
            public void run() {
                for (int i=0;i<getChildCount();i++) {
                    ((KeyboardItem)getChildAt(i)).applySize();
                }

            }
        }, 100);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // Before super.onMeasure, the measured size is still the previous one, so this pass uses
        // old dimensions and does nothing while there are no children. The posted pass repeats the
        // resize with the size just measured.
        resizeItems();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        post(new Runnable() {
            @Override
            public void run() {
                resizeItems();
            }
        });
    }

    public void setBlackoutColorResource(final int resId) {
        this.blackoutColorRes = resId;
    }

    public void setColumnsCount(final int cols) {
        this.columnCount = cols;
    }
    public void setRowsCount(final int rows) {
        this.rowCount = rows;
    }

    public void setTextSize(final int size) {
        this.textSize = size;
    }

    /**
     * Span counts are kept as each key's tag and start at one cell each way. The grow methods add
     * one per merged position.
     */
    class ItemHolder {
        int columnSpan;
        int rowSpan;

        ItemHolder() {
            this.columnSpan = 1;
            this.rowSpan = 1;
        }
    }
}
