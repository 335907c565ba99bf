/*
 * Backs a searchable RecyclerView list of categories, each shown as a row with an icon, a title
 * and two side-by-side text columns of unit abbreviations and unit values. The constructor
 * inflates a template row to measure the two column widths, then builds the TitleItems with
 * ContentItems whose text is already truncated to those widths. applyFilter stores the query and
 * narrows visibleItems, and onBindViewHolder then lists only the matching units and colors query
 * characters through highlight. An optional header view set through setHeaderView takes position 0
 * and shifts every item position by one.
 */
package com.obvonia.usetool.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvonia.usetool.R;
import com.obvonia.usetool.converter.CategoryType;
import com.obvonia.usetool.persistence.ThemeUtils;
import com.obvonia.usetool.ui.widget.DescriptionPaymentView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import butterknife.ButterKnife;
import butterknife.InjectView;

public class PaymentExpansionPreviewAdapter extends RecyclerView.Adapter {

    private static final int VIEW_TYPE_CONTENT = 0;

    private static final int VIEW_TYPE_HEADER = 1;

    /**
     * Share of a column's width given to the abbreviation column; the value column gets the rest,
     * 1 - 0.3 = 0.7.
     */
    public static final double ABBR_WIDTH_RATIO = 0.3;

    private static final float VALUE_WIDTH_RATIO = 0.7F;

    private final Context context;

    /**
     * Every item built from the categories, kept unchanged so that clearing the filter can restore
     * the full list.
     */
    private final ArrayList<TitleItem> allItems;

    private final LayoutInflater inflater;

    /**
     * Row layout inflated without a parent; the width measurements read the margins and padding
     * they subtract from it.
     */
    private final View templateView;

    /**
     * When non-null, this view occupies adapter position 0.
     */
    private DescriptionPaymentView headerView;

    /**
     * Current filter text, or null when no filter is applied; highlight and onBindViewHolder both
     * read it.
     */
    private String query;

    /**
     * Either allItems itself or a new filtered list built by applyFilter.
     */
    private ArrayList<TitleItem> visibleItems;

    private int highlightColor;

    /**
     * Pixel widths of the two text columns, set in the constructor and rewritten whenever the
     * measure methods run.
     */
    private int abbrWidth;

    private int valueWidth;

    public PaymentExpansionPreviewAdapter(Context context, List<CategoryType> categories) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // The template must exist before the two measure calls below, which read its child views.
        templateView = inflater.inflate(R.layout.title_item_picker_title, null);
        abbrWidth = measureAbbrWidth();
        valueWidth = measureValueWidth();
        // Built only after both widths are known, because each ContentItem truncates its text to
        // them.
        allItems = buildTitleItems(context, categories);
        visibleItems = allItems;
        highlightColor = context.getResources().getColor(R.color.blue_highlight);

    }

    /**
     * Matching ignores case because both the query and the text are lowercased before the search.
     * For query "ab" and text "Cable", the lowercased "cable" matches at index 1 and index 2, so
     * "a" and "b" get a span. With no query or an empty text, the string comes back without spans.
     */
    private Spannable highlight(String text) {
        SpannableString spannable = new SpannableString(text);

        if (TextUtils.isEmpty(query) || spannable.length() == 0) {
            return spannable;
        }

        // Colors every character of the text that occurs anywhere in the query
        String pattern = "[" + Pattern.quote(query.toLowerCase()) + "]";
        Pattern searchPattern = Pattern.compile(pattern);
        Matcher matcher = searchPattern.matcher(spannable.toString().toLowerCase());

        // prevStart keeps the start of the first match; the loop ends when no matches remain or
        // when a later match starts at that same index.
        int prevStart = -1;
        while (matcher.find()) {
            if (prevStart == matcher.start()) {
                break;
            }
            if (prevStart < 0) {
                prevStart = matcher.start();
            }
            spannable.setSpan(new ForegroundColorSpan(highlightColor),
                    matcher.start(),
                    matcher.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        }

        return spannable;
    }

    /**
     * Creates one TitleItem per category, in the order the list gives them.
     */
    private ArrayList<TitleItem> buildTitleItems(Context context, List<CategoryType> categories) {
        ArrayList<TitleItem> allItems = new ArrayList<TitleItem>();
        for (CategoryType category : categories) {
            allItems.add(new TitleItem(category.getName(context), category.getImageResId(), buildContentItems(category)));
        }
        return allItems;
    }

    private List<ContentItem> buildContentItems(CategoryType category) {
        List<ContentItem> pairs = new ArrayList<ContentItem>();

        // The two arrays are read in parallel: hint[i] becomes the abbreviation column and
        // units[i] the value column, so hint needs at least as many entries as units.
        String[] units = category.getUnitNames(context);
        String[] hint = category.getUnitHints(context);

        for (int i = 0; i < units.length; i++) {
            pairs.add(new ContentItem(hint[i], units[i], context, abbrWidth, valueWidth));
        }
        return pairs;
    }

    /**
     * The display width is split into columnCount equal columns, and 30% of one column is taken.
     * The abbr view's left and right margins and the template's right padding are then subtracted.
     * For a 1080 px display with 2 columns, 540 * 0.3 = 162; with 8 px margins on each side and 16
     * px padding, the result is 130. The result is also stored in abbrWidth.
     */
    public int measureAbbrWidth() {
        int columnCount = this.context.getResources().getInteger(R.integer.editactivity_name);

        int displayWidth = this.context.getResources().getDisplayMetrics().widthPixels;

        int columnWidth = displayWidth / columnCount;
        View itemView = templateView.findViewById(R.id.title_item_picker_title_abbr);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) itemView.getLayoutParams();
        abbrWidth = ((int) (columnWidth * ABBR_WIDTH_RATIO)) - layoutParams.leftMargin - layoutParams.rightMargin - this.templateView.getPaddingRight();
        return abbrWidth;
    }

    /**
     * Layers the category icon, tinted with the theme color through SRC_ATOP, over a solid grey
     * background.
     */
    public Drawable createIconDrawable(TitleItem item) {
        int selectionColor = ThemeUtils.getThemeColor(context);
        ColorDrawable backgroundColor = new ColorDrawable(context.getResources().getColor(R.color.grey));
        Drawable itemDrawable = context.getResources().getDrawable(item.getIcon());

        itemDrawable.setColorFilter(selectionColor, PorterDuff.Mode.SRC_ATOP);
        return new LayerDrawable(new Drawable[]{backgroundColor, itemDrawable});
    }

    /**
     * Undoes the one-position shift that the header adds; returns null for the header itself and
     * for any position outside the visible list.
     */
    public TitleItem getTitleItem(int position) {
        if (headerView != null) {
            position--;
        }
        if (position < 0 || position >= visibleItems.size()) {
            return null;
        }
        return visibleItems.get(position);
    }

    public void setHeaderView(DescriptionPaymentView headerView) {
        this.headerView = headerView;
    }

    /**
     * A null or empty query restores allItems and clears the stored query. Otherwise an item stays
     * when its title contains the query ignoring case, or when one of its units contains it. The
     * unit test is case-sensitive and runs on the already truncated text.
     */
    public void applyFilter(CharSequence query) {

        if (TextUtils.isEmpty(query)) {
            this.query = null;
            visibleItems = allItems;
            notifyDataSetChanged();
            return;
        }
        this.query = query.toString();
        visibleItems = new ArrayList<TitleItem>(allItems.size());

        for (TitleItem item : allItems) {
            if (item.matches(query)) {
                visibleItems.add(item);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Works like measureAbbrWidth but takes the remaining 70% of a column and subtracts the
     * template's left padding. For a 540 px column, 540 * 0.7 = 378 before the margins and padding
     * are removed. The result is stored in valueWidth.
     */
    public int measureValueWidth() {
        int columnCount = this.context.getResources().getInteger(R.integer.editactivity_name);

        int displayWidth = this.context.getResources().getDisplayMetrics().widthPixels;

        int columnWidth = displayWidth / columnCount;
        View itemView = templateView.findViewById(R.id.title_item_picker_title_value);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) itemView.getLayoutParams();
        valueWidth = ((int) (columnWidth * (1 - ABBR_WIDTH_RATIO))) - layoutParams.leftMargin - layoutParams.rightMargin - this.templateView.getPaddingLeft();
        return valueWidth;
    }

    @Override
    public int getItemCount() {

        // The header counts as one extra row.
        int size = visibleItems.size();
        if (headerView != null) {
            size++;
        }

        return size;
    }

    @Override
    public long getItemId(int i) {
        // Every position reports id 0.
        return 0;
    }


    @Override
    public int getItemViewType(int position) {
        if (headerView != null && position == 0) {
            return VIEW_TYPE_HEADER;
        }
        return VIEW_TYPE_CONTENT;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This is null for the header position, but only content rows reach the binding below.
        TitleItem item = getTitleItem(position);
        int itemViewType = getItemViewType(position);
        if (itemViewType == VIEW_TYPE_CONTENT) {
            ContentBoxViewHolder viewHolder = (ContentBoxViewHolder) holder;
            // A non-positive icon resource hides the icon and clears any drawable left over from a
            // recycled row.
            if (item.getIcon() > 0) {
                viewHolder.icon.setVisibility(View.VISIBLE);
                viewHolder.icon.setImageDrawable(createIconDrawable(item));
            } else {
                viewHolder.icon.setVisibility(View.GONE);
                viewHolder.icon.setImageDrawable(null);
            }
            viewHolder.title.setTextColor(ThemeUtils.getThemeColor(context));
            viewHolder.title.setText(highlight(item.getTitle()));
            List<ContentItem> contents = item.getContents();
            SpannableStringBuilder abbr = new SpannableStringBuilder();
            SpannableStringBuilder value = new SpannableStringBuilder();

            int shown = 0;
            // Only units that match the query are listed, or all of them when there is no query. A
            // row whose title matched on its own can therefore show empty columns.
            for (int i = 0; i < contents.size(); i++) {

                if (contents.get(i).matches(query)) {
                    ContentItem c = contents.get(i);
                    // A newline goes between the listed units, never after the last one.
                    if (shown++ > 0) {
                        abbr.append("\n");
                        value.append("\n");
                    }
                    abbr.append(highlight(c.getAbbr()));
                    value.append(highlight(c.getValue()));
                }
            }
            viewHolder.abbrs.setText(abbr);
            viewHolder.values.setText(value);

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        if (viewType == VIEW_TYPE_CONTENT) {
            View view = inflater.inflate(R.layout.title_item_picker_title, viewGroup, false);
            ContentBoxViewHolder holder = new ContentBoxViewHolder(view);
            ViewGroup.LayoutParams abbrsParams = holder.abbrs.getLayoutParams();
            // Each new row recomputes the abbreviation width, which also refreshes abbrWidth,
            // while the value column reuses the stored valueWidth.
            abbrsParams.width = measureAbbrWidth();
            holder.abbrs.setLayoutParams(abbrsParams);

            ViewGroup.LayoutParams valuesParams = holder.values.getLayoutParams();
            valuesParams.width = valueWidth;
            holder.values.setLayoutParams(valuesParams);

            return holder;
        }

        // The header holder wraps the single headerView instance.
        if (viewType == VIEW_TYPE_HEADER) {
            return new RecyclerView.ViewHolder(headerView) {
            };
        }

        // Any other view type gets a holder around an empty ImageView.
        return new RecyclerView.ViewHolder(new ImageView(context)) {
        };
    }

    public static class ContentBoxViewHolder extends RecyclerView.ViewHolder {

        @InjectView(2131558450) TextView title;
        @InjectView(2131558449) ImageView icon;
        @InjectView(2131558519) TextView values;
        @InjectView(2131558520) TextView abbrs;

        public ContentBoxViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }

    public static class ContentItem {
        /**
         * A single Paint that every instance shares for measuring text; truncate sets its text
         * size on each call.
         */
        private static Paint MEASURE_PAINT;

        private final String abbr;
        private final String value;

        private int abbrMaxWidth;

        private int valueMaxWidth;

        static {
            MEASURE_PAINT = new Paint();
            MEASURE_PAINT.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
            MEASURE_PAINT.setAntiAlias(true);
            MEASURE_PAINT.setDither(true);
        }

        /**
         * Both strings are truncated once here, so getAbbr, getValue and matches all see the
         * shortened text.
         */
        public ContentItem(String abbr, String value, Context context, int abbrMaxWidth, int valueMaxWidth) {

            this.abbrMaxWidth = abbrMaxWidth;
            this.valueMaxWidth = valueMaxWidth;
            this.abbr = truncate(abbr, abbrMaxWidth, context);
            this.value = truncate(value, valueMaxWidth, context);
        }

        public String getAbbr() {
            return this.abbr;
        }

        // Drops characters in front of the appended ellipsis until the text fits the width
        public String truncate(String unit, int width, Context context) {
            // The text size is the dimension plus one pixel. The first deletion happens before any
            // remeasure, so once the text is too wide at least one character goes. For a
            // "Kilometers" that is too wide, the steps are "Kilometer...", then "Kilomete...", and
            // so on until it fits.
            int textSize = context.getResources().getDimensionPixelOffset(R.dimen.help_text_titleitem_size) + 1;
            StringBuilder sb = new StringBuilder(unit);
            String suffix = "...";
            MEASURE_PAINT.setTextSize(textSize);
            float measureWidth = MEASURE_PAINT.measureText(sb, 0, sb.length());
            if (measureWidth > width) {
                sb.append(suffix);
            }


            while (measureWidth > width) {
                sb.deleteCharAt(sb.length() - 1 - suffix.length());
                measureWidth = MEASURE_PAINT.measureText(sb, 0, sb.length());
            }


            return sb.toString();
        }

        /**
         * Case-sensitive substring test on either column; a null or empty query matches
         * everything.
         */
        public boolean matches(CharSequence query) {
            if (TextUtils.isEmpty(query)) {
                return true;
            }

            if (abbr.contains(query) || value.contains(query)) {

                return true;
            }
            return false;
        }

        public String getValue() {
            return this.value;
        }
    }

    public static class TitleItem {

        private final String title;

        private final List<ContentItem> contents;

        private final int icon;

        public TitleItem(String title, int icon, List<ContentItem> contents) {
            this.title = title;
            this.contents = contents;
            this.icon = icon;
        }

        public String getTitle() {
            return this.title;
        }

        /**
         * The title test sits inside the loop over contents, so an item with no units never
         * matches a non-empty query.
         */
        public boolean matches(CharSequence query) {
            if (TextUtils.isEmpty(query)) {
                return true;
            }
            for (ContentItem pair : contents) {
                if (this.title.toLowerCase().contains(query.toString().toLowerCase()) || pair.matches(query)) {
                    return true;
                }
            }
            return false;
        }

        public List<ContentItem> getContents() {
            return this.contents;
        }

        public int getIcon() {
            return icon;
        }

        /**
         * Two items are equal when their titles are equal, with two null titles counting as equal;
         * icon and contents are ignored.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            TitleItem item = (TitleItem) o;

            if (title != null ? !title.equals(item.title) : item.title != null) return false;

            return true;
        }
    }
}
