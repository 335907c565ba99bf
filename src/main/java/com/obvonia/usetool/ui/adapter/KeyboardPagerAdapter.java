package com.obvonia.usetool.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.obvonia.usetool.R;
import com.obvonia.usetool.persistence.KeyboardPreferences;
import com.obvonia.usetool.ui.widget.keyboard.Keyboard;
import com.obvonia.usetool.ui.widget.keyboard.KeyboardItemProperties;

import java.util.List;

public class KeyboardPagerAdapter extends PagerAdapter {

  private final int rowsCount;
  private final int columnsCount;
  private final Context context;
  private final int pageSize;
  private final int pageCount;

  public KeyboardPagerAdapter(Context context) {
    this.context = context;
    rowsCount = context.getResources().getInteger(R.integer.keyboard_rows_count);
    columnsCount = context.getResources().getInteger(R.integer.keyboard_columns_count);
    // For example, 4 rows and 5 columns give 20 keys per page, so page 2 starts at offset 40.
    pageSize = rowsCount * columnsCount;
    pageCount = context.getResources().getInteger(R.integer.keyboard_pagers_count);
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    container.removeView((View) object);
  }

  @Override
  public int getCount() {
    return pageCount;
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    int offset = position * pageSize;
    // Items are read from preferences whenever a page is built, so a recreated page shows the
    // items stored at that time.
    KeyboardPreferences prefs = new KeyboardPreferences(context);
    List<KeyboardItemProperties> items = prefs.getItems(offset, pageSize);
    Keyboard keyboard = new Keyboard(context, items);
    keyboard.setRowsCount(rowsCount);
    keyboard.setColumnsCount(columnsCount);
    keyboard.applyTheme();
    container.addView(keyboard);
    return keyboard;
  }

  @Override
  public boolean isViewFromObject(View v, Object object) {
    return v == object;
  }

}
