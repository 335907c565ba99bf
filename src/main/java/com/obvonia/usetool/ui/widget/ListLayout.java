/*
 * Shows every item of a BaseAdapter as a stacked child view, with no scrolling or view recycling.
 * setAdapter registers a DataSetObserver, and each data change runs refreshViews. When the item
 * count is unchanged, refreshViews rebinds the existing children in place; otherwise it rebuilds
 * them all. Each row gets its own click wrapper that forwards to an
 * AdapterView.OnItemClickListener. setAdapter must run before setOnItemClickListener, because the
 * latter reads the adapter's count.
 */
package com.obvonia.usetool.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.database.DataSetObserver;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

public class ListLayout extends LinearLayout {
  BaseAdapter adapter;
  AdapterView.OnItemClickListener itemClickListener;
  /**
   * Every notifyDataSetChanged on the registered adapter reaches refreshViews through this
   * observer.
   */
  private final DataSetObserver observer = new DataSetObserver() {
    @Override
    public void onChanged() {
      super.onChanged();
      refreshViews();
    }
  };

  public ListLayout(Context context) {
    super(context);
  }

  public ListLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @TargetApi(Build.VERSION_CODES.HONEYCOMB)
  public ListLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  /**
   * Needs a non-null adapter and runs only after removeAllViews, so child index i is always
   * adapter position i.
   */
  private void populateViews() {
    for (int i = 0; i < adapter.getCount(); ++i) {
      View view = adapter.getView(i, null, this);
      addView(view);
      attachClickListener(view, i);
    }
  }

  private void attachClickListener(View view, final int position) {
    if (adapter == null) {
      throw new IllegalArgumentException("Please, set adapter before");
    }

    // With no listener the row's click listener is set to null, so removing the listener also
    // makes rebound rows unclickable. The position is captured, and the child at that index is
    // looked up only when the click happens.
    view.setOnClickListener(itemClickListener != null ? new OnClickListener() {
      @Override
      public void onClick(View view) {
        // The parent argument is null because this layout is not an AdapterView.
        itemClickListener.onItemClick(
            null,
            getChildAt(position),
            position,
            adapter.getItemId(position));
      }
    } : null);
  }

  final void refreshViews() {
    // Rows are rebound through convertView, which relies on the adapter returning the view it was
    // given, because the returned view is not added again.
    if (getChildCount() == adapter.getCount()) {
      for (int i = 0; i < getChildCount(); ++i) {
        View view = adapter.getView(i, getChildAt(i), this);
        attachClickListener(view, i);
      }
    } else {
      // A count change rebuilds everything: for example, 3 children and 4 items means all 3 are
      // removed and 4 fresh views are inflated.
      removeAllViews();
      populateViews();
    }
  }

  public void setAdapter(BaseAdapter adapter) {
    setOrientation(VERTICAL);
    // A previous adapter's observer and rows go, so a second call does not refresh twice per
    // change or list its rows again.
    if (this.adapter != null) {
      this.adapter.unregisterDataSetObserver(observer);
    }
    this.adapter = adapter;
    adapter.registerDataSetObserver(observer);
    removeAllViews();
    populateViews();
  }

  public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
    itemClickListener = listener;

    // Loops over the adapter's count, so an adapter must already be set and its count must still
    // equal the child count.
    for (int i = 0; i < adapter.getCount(); ++i) {
      attachClickListener(getChildAt(i), i);
    }
  }
}
