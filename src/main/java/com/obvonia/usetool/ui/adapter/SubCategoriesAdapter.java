/*
 * Fills a list of subcategory rows for one super category, with the selected row drawn in the
 * theme color. The list stays empty until setSuperCategory loads its categories, and both
 * setSuperCategory and setSelectedType call notifyDataSetChanged. A row click posts a
 * SubCategoryTypeEvent on the default EventBus and saves the type through PreferenceHelper, but it
 * does not change selectedType itself.
 */
package com.obvonia.usetool.ui.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvonia.usetool.R;
import com.obvonia.usetool.converter.CategoryType;
import com.obvonia.usetool.converter.SuperCategoryType;
import com.obvonia.usetool.events.SubCategoryTypeEvent;
import com.obvonia.usetool.persistence.PreferenceHelper;
import com.obvonia.usetool.persistence.ThemeUtils;
import com.obvonia.usetool.utils.CategoryMenuHelper;
import com.obvonia.usetool.utils.DeviceUtils;
import com.obvonia.usetool.utils.ViewUtils;

import butterknife.ButterKnife;
import butterknife.InjectView;
import de.greenrobot.event.EventBus;

import java.util.Collections;
import java.util.List;

public class SubCategoriesAdapter extends BaseAdapter {


    private final LayoutInflater inflater;
    final Context context;
    /**
     * Empty until setSuperCategory is called, so getCount starts at 0.
     */
    private List<CategoryType> types = Collections.emptyList();
    private CategoryType selectedType;


    public SubCategoriesAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    public CategoryType getSelectedType() {
        return selectedType;
    }

    public CategoryType getType(int position) {
        return types.get(position);
    }

    public void setSelectedType(CategoryType selectedType) {
        this.selectedType = selectedType;
        notifyDataSetChanged();
    }

    public void setSuperCategory(SuperCategoryType superCategory) {
        this.types = superCategory.getCategories(context);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return types.size();
    }

    @Override
    public Object getItem(int position) {
        return getType(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only if its tag is this adapter's ViewHolder; otherwise a
        // fresh row is inflated and tagged.
        if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
            convertView = inflater.inflate(R.layout.category_item_activity_category_title, parent, false);
            ViewHolder holder = new ViewHolder(convertView);
            convertView.setTag(holder);

            // Phones with fewer than three menu columns get a text size from a dimension resource
            // instead of the layout's. It is set once, when the row is inflated.
            if (!DeviceUtils.isTablet(context) && CategoryMenuHelper.getColumnCount(context)<3) {
                float dimensionPixelSize = context.getResources().getDimensionPixelOffset(2131165368);
                holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimensionPixelSize);
            }
        }

        final CategoryType type = getType(position);
        ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.textView.setText(type.getName(context));
        int color = ThemeUtils.getThemeColor(context);
        int defaultColor = context.getResources().getColor(R.color.subcategory_default_color);
        // Selection is tested by reference equality with selectedType.
        if (selectedType == type) {
            convertView.setBackgroundColor(color);
        } else {
            // Unselected rows get a selector drawable built from the theme color and the default
            // subcategory color, rebuilt on each bind.
            convertView.setBackgroundDrawable(ViewUtils.createSelector(color, defaultColor));
        }
        // The listener is replaced on every bind, so it always carries the row's current type.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SubCategoryTypeEvent event = new SubCategoryTypeEvent(type);
                EventBus.getDefault().post(event);
                PreferenceHelper.getInstance(context).setSelectedCategoryType(type);
            }
        });

        return convertView;
    }

    static final class ViewHolder {

        @InjectView(2131558514)
        TextView textView;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }

    }
}
