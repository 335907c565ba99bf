/*
 * Lists a currency category's values as checked rows labelled "name (code)" and filters them by
 * text. applyFilter rebuilds the shown list from the category's full list, keeping values whose
 * label contains the filter ignoring case, and an empty filter restores every value. Positions
 * used by getValueAt and findPositionsByCode refer to the current, possibly filtered, list.
 */
package com.obvonia.usetool.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.obvonia.usetool.R;
import com.obvonia.usetool.converter.categories.CurrencyCategory;
import com.obvonia.usetool.converter.values.Value;

import java.util.ArrayList;
import java.util.List;

public class CurrenciesAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final CurrencyCategory category;
    private List<Value> values;
    private String filterText;

    public CurrenciesAdapter(Context context, CurrencyCategory category) {
        inflater = LayoutInflater.from(context);
        values = category.getAllValues();
        this.category = category;
    }

    private String formatValue(Value currency) {
        return String.format("%s (%s)", currency.getName(), currency.getCode());
    }

    /**
     * False when either the label or the filter is empty, so an empty filter matches nothing here;
     * applyFilter handles that case separately.
     */
    private boolean matchesFilter(String description) {

        return !(TextUtils.isEmpty(description) || TextUtils.isEmpty(filterText)) && description.toLowerCase().contains(filterText.toLowerCase());
    }

    public Value getValueAt(int position) {
        return values.get(position);
    }

    /**
     * Returns positions in the current list whose code equals any given code, in list order; a
     * code repeated in the input adds the same position twice.
     */
    public List<Integer> findPositionsByCode(List<String> codes) {

        List<Integer> indexes = new ArrayList<Integer>(codes.size());

        for (int i = 0; i < values.size(); i++) {
            for (int codeIndex = 0; codeIndex < codes.size(); codeIndex++) {
                if (values.get(i).getCode().equals(codes.get(codeIndex))) {
                    indexes.add(i);
                }
            }

        }
        return indexes;
    }

    public void applyFilter(CharSequence filter) {

        if (TextUtils.isEmpty(filter)) {
            filterText = null;
            values = category.getAllValues();
        } else {
            filterText = filter.toString();
            List<Value> all = category.getAllValues();
            values = new ArrayList<Value>(all.size());
            for (Value value : all) {
                if (matchesFilter(formatValue(value))) {
                    values.add(value);
                }
            }
        }
        notifyDataSetChanged();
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
        // Inflates a new row on every call without reusing convertView.
        final CheckedTextView view = (CheckedTextView) inflater.inflate(R.layout.list_item_checked_currency, parent, false);

        view.setText(formatValue(getValueAt(position)));

        return view;
    }


}
