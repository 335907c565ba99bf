/*
 * Shows each super category as a list row with its logo, its name and a trailing arrow indicator,
 * in the order given by SuperCategoryType.getSortedCategories, optionally preceded by the
 * expansion entry. getView reads shared state on every bind: the selected type, the arrow scale,
 * the override color and the dark flag. getStyledView sets the dark flag before binding. Only
 * setSelectedType refreshes the rows; new scale and override values show on the next bind.
 */
package com.obvonia.usetool.ui.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvonia.usetool.R;
import com.obvonia.usetool.converter.SuperCategoryType;
import com.obvonia.usetool.persistence.ThemeUtils;
import com.obvonia.usetool.utils.ViewUtils;

import java.util.List;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

public class SuperCategoryTitleAdapter extends BaseAdapter {

    private final Context context;
    private final LayoutInflater inflater;
    private final List<SuperCategoryType> types;
    /**
     * Multiplies the arrow's intrinsic size; 0 hides the arrow entirely.
     */
    private float scale = 1;
    private SuperCategoryType selectedType;
    /**
     * 0 means no override, so the row keeps the theme color.
     */
    private int overrideColor;
    /**
     * Stays at whatever the last getStyledView call passed, so plain getView calls reuse it.
     */
    private boolean dark;

    public SuperCategoryTitleAdapter(Context context, boolean addExpansion) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        types = SuperCategoryType.getSortedCategories(context);
        // Inserting at index 0 shifts every sorted category down by one, so positions passed to
        // getCategory include this entry.
        if (addExpansion) {
            types.add(0, SuperCategoryType.EXPANSION_CONVERTERS);
        }
    }

    /**
     * Returns null at scale 0 so the row shows no right-hand drawable. Otherwise it layers the
     * arrow over a dark- or light-theme background.
     */
    private Drawable createIndicatorDrawable(SuperCategoryType type) {
        Drawable arrowDrawable;
        if (scale == 0)
            arrowDrawable = null;
        else {
            Drawable unselected;
            Drawable arrowBackground;
            if (dark) {
                unselected = context.getResources().getDrawable(R.drawable.arrow__small_blue);
                arrowBackground = context.getResources().getDrawable(R.drawable.arrow_back__blue);
            } else {
                unselected = context.getResources().getDrawable(R.drawable.arrow__small_red);
                arrowBackground = context.getResources().getDrawable(R.drawable.arrow_back__red);
            }
            Drawable arrow = selectedType == type ? context.getResources().getDrawable(R.drawable.arrow_back__red) : unselected;

            arrowDrawable = ViewUtils.combine(arrowBackground, arrow);
            // setCompoundDrawables draws with the bounds set here, so they must be set. For
            // example, a 24x24 drawable at scale 0.5 gets bounds of 12x12.
            arrowDrawable.setBounds(0, 0, (int) (arrowDrawable.getIntrinsicWidth() * scale), (int) (arrowDrawable.getIntrinsicHeight() * scale));
        }
        return arrowDrawable;
    }

    /**
     * A nonzero overrideColor always replaces rowColor, so a color whose int value is 0 can never
     * act as an override.
     */
    private Drawable createBackground(int rowColor) {
        Drawable back = new ColorDrawable(rowColor);
        if (overrideColor != 0) {
            back = new ColorDrawable(overrideColor);
        }
        return back;
    }

    /**
     * The dark flag is kept on the adapter, not just for this call.
     */
    public View getStyledView(int position, View convertView, ViewGroup parent, boolean dark) {
        this.dark = dark;
        return getView(position, convertView, parent);
    }

    public SuperCategoryType getCategory(int position) {
        return types.get(position);
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setSelectedType(SuperCategoryType selectedType) {
        this.selectedType = selectedType;
        // Redraws every row so the old and new selection both rebind their background, icon and
        // arrow.
        this.notifyDataSetChanged();
    }

    public void setOverrideColor(int overrideColor) {
        this.overrideColor = overrideColor;
    }

    @Override
    public int getCount() {
        return types.size();
    }

    @Override
    public Object getItem(int position) {
        return getCategory(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        // A recycled row already carries its ViewHolder as its tag from the inflate branch below.
        if (convertView != null) {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        } else {
            view = inflater.inflate(R.layout.item_monetization_extra_title, parent, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }

        SuperCategoryType type = getCategory(position);

        // Setup the view
        int rowColor = context.getResources().getColor(R.color.text_orange);

        int themeColor = ThemeUtils.getThemeColor(context);

        Drawable icon = context.getResources().getDrawable(type.getLogoResId());
        Drawable background = context.getResources().getDrawable(type.getIconResId());

        Drawable colorDrawable = new ColorDrawable(themeColor);
        Drawable iconBackground = new LayerDrawable(new Drawable[]{colorDrawable, background});


        // The selected row gets a flat background (override or theme color) and the bare logo.
        // Other rows get the logo layered over the theme color and the type's icon, plus a state
        // drawable built from the theme and orange colors.
        if (selectedType == type) {
            colorDrawable = createBackground(themeColor);
        } else {
            icon = ViewUtils.combine(iconBackground, icon);
            colorDrawable = ViewUtils.createStateDrawable(themeColor, rowColor);
        }
        view.setBackgroundDrawable(colorDrawable);

        holder.icon.setImageDrawable(icon);

        // Built per row because the arrow depends on whether this row is the selected one.
        Drawable arrowDrawable = createIndicatorDrawable(type);
        holder.text.setCompoundDrawables(null, null, arrowDrawable, null);
        holder.text.setText(type.getName(context));
        return view;
    }

    public static final class ViewHolder {

        @InjectView(R.id.text)
        TextView text;
        @Optional
        @InjectView(R.id.image)
        ImageView icon;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
