/*
 * Styles a SearchView's built-in child views. The setters only record options and return this for
 * chaining. apply then finds the framework's views by their android:id names and changes only the
 * options that were set. Resource ids and colors count as unset at 0, and input type counts as
 * unset at Integer.MIN_VALUE. apply fills the resources field, so getSearchTextView and
 * getIdentifier work only after apply has run.
 */
package com.obvonia.usetool.utils;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

public class SearchViewFormatter {

    /**
     * Applied to both the search plate and the submit area.
     */
    protected int plateBackgroundRes = 0;
    protected int iconResId = 0;
    protected boolean iconAsHint = false;
    protected boolean showButtonIcon = false;

    protected int voiceButtonRes = 0;

    /**
     * Both colors are color resource ids, resolved through getColor in apply.
     */
    protected int textColor = 0;
    protected int hintColor = 0;
    /**
     * Hint text is used only for the icon hint; a nonzero hintResId replaces it.
     */
    protected String hintText = "";
    protected int hintResId = 0;
    /**
     * MIN_VALUE marks the value as unset, so any real input type, including 0, is applied.
     */
    protected int inputType = Integer.MIN_VALUE;
    protected int closeButtonRes = 0;

    protected TextView.OnEditorActionListener editorActionListener;

    protected Resources resources;

    private SearchView searchView;

    public TextView getSearchTextView() {
        return (TextView) searchView.findViewById(getIdentifier("search_src_text"));
    }

    public SearchViewFormatter setPlateBackground(int plateBackgroundRes) {
        this.plateBackgroundRes = plateBackgroundRes;
        return this;
    }

    public SearchViewFormatter setIconOptions(int iconResId, boolean iconAsHint, boolean showButtonIcon) {
        this.iconResId = iconResId;
        this.iconAsHint = iconAsHint;
        this.showButtonIcon = showButtonIcon;
        return this;
    }

    public SearchViewFormatter apply(SearchView searchView) {
        if (searchView == null) {
            // A null view returns null instead of the formatter, which callers chaining on the
            // result must handle.
            return null;
        }
        this.searchView = searchView;
        // Set before any lookup, since getIdentifier reads it.
        this.resources = searchView.getContext().getResources();

        if (plateBackgroundRes != 0) {
            View plate = searchView.findViewById(getIdentifier("search_plate"));
            plate.setBackgroundResource(plateBackgroundRes);
            View submitArea = searchView.findViewById(getIdentifier("submit_area"));
            submitArea.setBackgroundResource(plateBackgroundRes);
        }

        if (voiceButtonRes != 0) {
            final ImageView imageView = (ImageView) searchView.findViewById(getIdentifier("search_voice_btn"));
            imageView.setImageResource(voiceButtonRes);
        }

        if (closeButtonRes != 0) {
            final ImageView imageView = (ImageView) searchView.findViewById(getIdentifier("search_close_btn"));
            imageView.setImageResource(closeButtonRes);
        }

        final TextView searchText = getSearchTextView();
        if (textColor != 0) {
            searchText.setTextColor(resources.getColor(textColor));
        }

        if (hintColor != 0) {
            searchText.setHintTextColor(resources.getColor(hintColor));
        }

        if (inputType > Integer.MIN_VALUE) {
            searchText.setInputType(inputType);
        }

        if (iconResId != 0) {
            final ImageView magIcon = (ImageView) searchView.findViewById(getIdentifier("search_mag_icon"));
            // Draws the icon inside the hint instead of beside it.
            if (iconAsHint) {
                final Drawable icon = resources.getDrawable(iconResId);

                // The icon is a square a quarter larger than the text; e.g. 16 px text gives 20
                // px.
                final int size = (int) (1.25f * searchText.getTextSize());
                icon.setBounds(0, 0, size, size);

                if (hintResId != 0) {
                    hintText = resources.getString(hintResId);
                }

                // Two spaces: the first is replaced by the icon, and the second separates it from
                // the hint text.
                SpannableStringBuilder sb = new SpannableStringBuilder("  ");
                sb.append(hintText);
                sb.setSpan(new ImageSpan(icon), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                searchText.setHint(sb);
                // the icon is shown inside the hint, so collapse the original magnifier icon
                magIcon.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
            }
            // The search_button image is replaced with the same icon whether or not iconAsHint is
            // set.
            if (showButtonIcon) {
                ImageView searchButton = ((ImageView) searchView.findViewById(getIdentifier("search_button")));
                searchButton.setImageResource(iconResId);
            }
        }

        if (editorActionListener != null) {
            searchText.setOnEditorActionListener(editorActionListener);
        }

        return this;
    }

    public SearchViewFormatter setEditorActionListener(TextView.OnEditorActionListener actionListener) {
        this.editorActionListener = actionListener;
        return this;
    }

    public SearchViewFormatter setHintText(String hintText) {
        this.hintText = hintText;
        return this;
    }

    protected int getIdentifier(String name) {
        // Uses the full name form with the android package and id type, so the type and package
        // arguments are null; an unknown name gives 0.
        return resources.getIdentifier(String.format("android:id/%s", name), null, null);
    }

    public SearchViewFormatter setVoiceButton(int voiceButtonRes) {
        this.voiceButtonRes = voiceButtonRes;
        return this;
    }

    public SearchViewFormatter setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public SearchViewFormatter setHintColor(int hintColor) {
        this.hintColor = hintColor;
        return this;
    }

    public SearchViewFormatter setHintResId(int hintResId) {
        this.hintResId = hintResId;
        return this;
    }

    public SearchViewFormatter setInputType(int inputType) {
        this.inputType = inputType;
        return this;
    }

    public SearchViewFormatter setCloseButton(int closeButtonRes) {
        this.closeButtonRes = closeButtonRes;
        return this;
    }
}
