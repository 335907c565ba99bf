/*
 * Shows history rows as list items and reports a tapped row to other components. Each bind passes
 * the stored history text through NumSystemConverter.toCurrentSystem, then styles the view with
 * the current theme colour, text colour and font. A tap posts the row itself to the default
 * EventBus. The overridden notifyDataSetChanged sets animateRows, so the getView calls that follow
 * slide each row up and fade it in, and a runnable posted to the handler clears the flag again.
 * setRowHeight goes through that animated refresh, while resetAnimateRows refreshes without
 * animation.
 */
package com.obvonia.usetool.ui.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.obvonia.usetool.R;
import com.obvonia.usetool.persistence.FontStyle;
import com.obvonia.usetool.persistence.HistoryRow;
import com.obvonia.usetool.persistence.ThemeUtils;
import com.obvonia.usetool.ui.widget.NumSystemConverter;
import com.obvonia.usetool.ui.widget.CustomTypefaceTextView;
import com.obvonia.usetool.utils.ViewUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class HistoryAdapter extends ArrayAdapter {

  private final LayoutInflater inflater;
  private final ArrayList<HistoryRow> rows;
  private int rowHeight;
  private final Handler handler;
  /**
   * Read by getView; true from a notifyDataSetChanged call until the runnable it posts has run.
   */
  boolean animateRows;
  /**
   * The fade ends after 30 ms of the 150 ms slide, so a row is opaque for most of its movement.
   */
  private static final long translationDuration = 150L;
  private static final long alphaDuration = 30L;

  public HistoryAdapter(Context context, ArrayList<HistoryRow> rows) {
    super(context, 0, rows);
    this.rows = rows;
    inflater = LayoutInflater.from(getContext());

    // Tied to the looper of the thread that builds the adapter; only used to clear animateRows
    // later.
    handler = new Handler();
  }

  /**
   * Starts one row height below the current translation and returns to it: with height 120 and
   * translation 0 it animates 120 to 0. A view not yet laid out has height 0 and only fades.
   */
  private void animateItem(View row) {
    float currentY = row.getTranslationY();

    float y1 = currentY + (row.getHeight());
    float y0 = currentY;

    ObjectAnimator animator = ObjectAnimator.ofFloat(row, View.TRANSLATION_Y, y1, y0).setDuration(translationDuration);
    ObjectAnimator alphaAnimation = ObjectAnimator.ofFloat(row, View.ALPHA, 0, 1).setDuration(alphaDuration);

    AnimatorSet set = new AnimatorSet();
    set.playTogether(animator, alphaAnimation);
    set.start();

  }

  public List<HistoryRow> getRows() {
    return rows;
  }

  /**
   * Calls the overridden notifyDataSetChanged, so rows redraw at the new height with the slide-in
   * animation.
   */
  public void setRowHeight(int rowHeight) {
    this.rowHeight = rowHeight;
    notifyDataSetChanged();
  }

  public HistoryRow getRow(int position) {
    return rows.get(position);
  }

  /**
   * Calls super directly, bypassing the override that would set animateRows again.
   */
  public void resetAnimateRows() {
    this.animateRows = false;
    super.notifyDataSetChanged();
  }

  @Override
  public Object getItem(int position) {
    return getRow(position);
  }

  @Override
  public long getItemId(int position) {
    return 0;
  }

  @Override
  public View getView(int position, View view, ViewGroup parent) {
    if (view == null) {
      // ViewHolder casts the inflated root view, so this layout's root must be a
      // CustomTypefaceTextView.
      view = inflater.inflate(R.layout.item_result_use_tool_t, parent, false);
      view.setTag(new ViewHolder(view));
    }

    final ViewHolder holder = (ViewHolder) view.getTag();

    final HistoryRow row = getRow(position);
    String text = row.getHistory();
    NumSystemConverter converter = new NumSystemConverter(getContext(), text);
    text = converter.toCurrentSystem();

    // Pads the text with two spaces on each side.
    holder.text.setText("  ");
    holder.text.append(text);
    holder.text.append("  ");
    // rowHeight stays 0 until setRowHeight is called.
    holder.text.setHeight(rowHeight);

    ColorDrawable transparentColor = new ColorDrawable(getContext().getResources().getColor(android.R.color.transparent));
    ColorDrawable themeColor = new ColorDrawable(ThemeUtils.getThemeColor(getContext()));
    int textColor = ThemeUtils.getInputTheme(getContext()).getTextColor();
    FontStyle fontStyle = ThemeUtils.getFontStyle(getContext());

    holder.text.setTextColor(textColor);
    holder.text.setCustomFontStyle(fontStyle);
    // Lets text longer than the fixed row height scroll inside the view.
    holder.text.setMovementMethod(new ScrollingMovementMethod());

    StateListDrawable stateListDrawable = ViewUtils.createStateListDrawable(themeColor, transparentColor);
    int alpha = getContext().getResources().getInteger(R.integer.default_history_item_background_alpha);
    // The resource alpha applies to the whole state list, both the theme and transparent states.
    stateListDrawable.setAlpha(alpha);
    holder.text.setBackgroundDrawable(stateListDrawable);

    // A new listener on each bind captures this position's row, so a recycled view posts the row
    // it now shows.
    holder.text.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        EventBus.getDefault().post(row);
      }
    });

    if (animateRows) {
      animateItem(holder.text);
    }

    return view;
  }

  @Override
  public void notifyDataSetChanged() {
    // Rows are animated only during the layout pass that follows this change.
    animateRows = true;
    super.notifyDataSetChanged();
    handler.post(new Runnable() {
      @Override
      public void run() {
        animateRows = false;
      }
    });

  }

  public class ViewHolder {
    public CustomTypefaceTextView text;

    public ViewHolder(View view) {
      this.text = (CustomTypefaceTextView) view;
    }
  }
}
