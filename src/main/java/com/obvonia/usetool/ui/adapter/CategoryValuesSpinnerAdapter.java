/*
 * Feeds a spinner of unit values: the closed spinner shows a value's code, or its name when the
 * code is empty, and the drop-down lists each value as a capitalised "name (code)" row whose
 * minimum width is the widest measured text plus ten percent. getView records the spinner's
 * selected position, which getDropDownView uses to highlight that row in the theme color. Text
 * colors come from a state list built from the input theme and rebuilt by refreshTextColors.
 */
package com.obvonia.usetool.ui.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obvonia.usetool.R;
import com.obvonia.usetool.converter.values.Value;
import com.obvonia.usetool.persistence.ThemeUtils;
import com.obvonia.usetool.ui.widget.CustomTypefaceTextView;
import com.obvonia.usetool.utils.ViewUtils;

import java.util.List;

public class CategoryValuesSpinnerAdapter extends BaseAdapter {

    private final Context context;
    private List<Value> values;
    /**
     * Spinner position last seen by getView; getDropDownView paints the row at this position as
     * selected.
     */
    private int selectedPosition;

    /**
     * Widest measured drop-down text in pixels plus ten percent, set as every drop-down title's
     * minimum width so rows line up.
     */
    private int maxItemWidth;
    private ColorStateList textColors;

    public CategoryValuesSpinnerAdapter(Context context, List<Value> values) {
        textColors = ViewUtils.createColorStateList(context.getResources().getColor(R.color.default_holographic_text), ThemeUtils.getInputTheme(context).getTextColor());


        this.context = context;
        this.values = values;

        measureMaxItemWidth();

    }

    private int getDefaultTextColor() {
        return context.getResources().getColor(R.color.default_holographic_text);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Positions past the end fall back to the first value, so the list must not be empty.
     */
    public Value getValueAt(int position) {

        if (position >= values.size()) {
            return values.get(0);
        }
        return values.get(position);
    }

    /**
     * Keeps the previous maxItemWidth; use setValuesAndMeasure when the new texts may be wider.
     */
    public void setValues(List<Value> values) {
        this.values = values;

        notifyDataSetChanged();

    }

    /**
     * The state list is captured at construction, so it must be rebuilt after the input theme
     * changes.
     */
    public void refreshTextColors() {

        textColors = ViewUtils.createColorStateList(context.getResources().getColor(R.color.default_holographic_text), ThemeUtils.getInputTheme(context).getTextColor());
        notifyDataSetChanged();
    }

    public void setValuesAndMeasure(List<Value> values) {
        this.values = values;
        measureMaxItemWidth();
        notifyDataSetChanged();

    }

    public void measureMaxItemWidth() {
        maxItemWidth = 0;

        // Inflates a throwaway drop-down row only to borrow its title's paint, so measurements use
        // the same font and size as real rows.
        TextView tester = (TextView) View.inflate(context, R.layout.list_item_spinner_dropdown, null).findViewById(R.id.title);


        final TextPaint paint = tester.getPaint();
        Rect bounds = new Rect();
        for (Value value : values) {
            // Measures the "name (code)" form for every value, including those with an empty code.
            String valueText = String.format("%s (%s)", value.getName(), value.getCode());

            paint.getTextBounds(valueText, 0, valueText.length(), bounds);

            if (maxItemWidth < bounds.width()) {
                maxItemWidth = bounds.width();
            }
        }
        // The compound assignment truncates back to int, e.g. 205 becomes 225.
        maxItemWidth *= 1.1F;
    }

    @Override
    public int getCount() {
        return values.size();
    }

    @Override
    public Object getItem(int position) {
        return getValueAt(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh view is inflated on every call; convertView is not reused.
        CustomTypefaceTextView view = (CustomTypefaceTextView) View.inflate(context, R.layout.list_item_spinner_box, null);


        view.setBackgroundColor(Color.TRANSPARENT);

        String code = getValueAt(position).getCode();

        if (TextUtils.isEmpty(code)) {
            view.setText(getValueAt(position).getName());
        } else {
            view.setText(code);
        }

        view.setTextColor(ThemeUtils.getInputTheme(context).getTextColor());

        view.setSelected(true);

        // Remembers the spinner's selected position, which getDropDownView highlights. A spinner
        // that measures its width also calls this for other positions.
        selectedPosition = ((AdapterView<?>) parent).getSelectedItemPosition();
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.list_item_spinner_dropdown, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Value value = getValueAt(position);


        final String code = value.getCode();


        holder.title.setMinimumWidth(maxItemWidth);

        String description = value.getName();

        if (!TextUtils.isEmpty(code)) {
            description = String.format("%s (%s)", description, code);
        }

        // Capitalises only the first character, so the description must not be empty.
        description = description.substring(0, 1).toUpperCase() + description.substring(1);

        holder.title.setText(description);

        // The selected row gets a solid theme-colored background and the default text color; other
        // rows get the state list and a drawable built from the theme and input-theme colors.
        if (position == selectedPosition) {
            convertView.setBackgroundColor(ThemeUtils.getThemeColor(context));

            holder.title.setTextColor(getDefaultTextColor());

        } else {
            holder.title.setTextColor(textColors);
            convertView.setBackgroundDrawable(ViewUtils.createBackgroundDrawable(ThemeUtils.getThemeColor(context), ThemeUtils.getInputTheme(context).getBackgroundColor()));
        }
        holder.divider.setBackgroundColor(ThemeUtils.getThemeColor(context));

        holder.title.setSelected(false);
        return convertView;
    }

    /**
     * Holds a drop-down row's title and divider, filled by ButterKnife and stored as the row's tag
     * for reuse.
     */
    public static class ViewHolder {
        @InjectView(R.id.title)
        CustomTypefaceTextView title;

        @InjectView(R.id.divider)
        View divider;

        public ViewHolder(View root){
            ButterKnife.inject(this, root);
        }
    }
}
