/*
 * Lays out a flat list of items as rows of a fixed number of columns: each list row is a
 * horizontal LinearLayout with one child per column, built by the subclass's getItemView. getCount
 * is the number of rows, and getView maps row and column to an item index, reusing the row's
 * existing children as convert views. Cells past the last item stay in place but invisible so the
 * last row keeps equal cell widths.
 */
package com.obvonia.usetool.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

 public abstract class GridAdapter<T> extends BaseAdapter {

    private final int columns;
    private final Context context;
    private int leftMargin;
    private int middleMargin;
    private int rightMargin;

    protected GridAdapter(Context context, int columns, int margin) {
        this.columns = columns;
        this.context = context;
        this.leftMargin = margin;
        this.middleMargin = margin;
        this.rightMargin = margin;
    }

    /**
     * Example: with 3 columns, row 2 column 1 is item 7.
     */
    private int getItemIndex(int row, int column) {
        return (columns * row) + column;
    }

    /**
     * Needs LinearLayout.LayoutParams on the cell. The first column gets the left margin, the last
     * column the middle margin on its left plus the right margin, others the middle margin; weight
     * 1 against the row's weight sum gives equal widths. With one column only the left margin
     * applies.
     */
    private void applyMargins(int column, View view) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();

        if (column == 0) {
            params.leftMargin = leftMargin;
        } else if (column == columns - 1) {
            params.rightMargin = rightMargin;
            params.leftMargin = middleMargin;
        } else {
            params.leftMargin = middleMargin;
        }
        params.weight = 1;
        adjustLayoutParams(params);

        view.setLayoutParams(params);
    }


    public abstract int getItemCount();

    /**
     * Example: position 7 with 3 columns is row 2.
     */
    public int getRow(int position){
        return position / columns;
    }



    public abstract View getItemView(T item, View convertView, ViewGroup viewGroup);



    protected void setMargins(int leftMargin, int middleMargin, int rightMargin) {
        this.leftMargin = leftMargin;
        this.middleMargin = middleMargin;
        this.rightMargin = rightMargin;
    }




    protected abstract void adjustLayoutParams(LinearLayout.LayoutParams params);

    public abstract T getItemAt(int i);

    public abstract long getItemIdAt(int i);

    @Override
    public int getCount() {
        // Rounds up so a partial last row counts; e.g. 7 items in 3 columns give 3 rows.
        return (int) Math.ceil((float) getItemCount() / columns);
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int rowIndex, View convertView, ViewGroup viewGroup) {
        LinearLayout view = (convertView != null && convertView instanceof LinearLayout) ? (LinearLayout) convertView : new LinearLayout(context);
        view.setWeightSum(columns);
        view.setOrientation(LinearLayout.HORIZONTAL);

        for (int column = 0; column < columns; column++) {
            int itemIndex = getItemIndex(rowIndex, column);
            View convertInnerView = null;
            if (view.getChildCount() > column) {
                convertInnerView = view.getChildAt(column);
            }
            View buttonView = null;
            T item = null;
            // Cells past the end get a null item, so getItemView must accept null.
            if (getItemCount() > itemIndex) {
                item = getItemAt(itemIndex);
            }
            buttonView = getItemView(item, convertInnerView, view);

            // Only a newly created cell is added; a reused child already sits in this row.
            if (buttonView.getParent() == null) {

                view.addView(buttonView);
            }
            if (itemIndex >= getItemCount()) {
                buttonView.setVisibility(View.INVISIBLE);
            } else {
                buttonView.setVisibility(View.VISIBLE);
            }
            applyMargins(column, buttonView);
        }
        return view;
    }

}
