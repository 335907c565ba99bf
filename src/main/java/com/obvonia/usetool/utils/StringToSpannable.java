/*
 * Builds a Spannable from text that contains brace tags. Text outside tags is copied as is. A tag
 * naming R.drawable.<name> becomes an image of that drawable, and any other tag loses its braces
 * and gets the configured color (red by default) and style. build consumes text and appends to one
 * builder, so set color and style first; a second build call appends to the same builder.
 */
package com.obvonia.usetool.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringToSpannable {
    /**
     * The lazy prefix and lazy braces pick the first tag, and the trailing .* with DOTALL lets the
     * whole remaining text match.
     */
    private static final Pattern TEXT_TAG_PATTERN = Pattern.compile("(.*?)(\\{.*?\\}).*", Pattern.DOTALL | Pattern.MULTILINE);
    private static final Pattern DRAWABLE_PATTERN = Pattern.compile("R.drawable.(.*)\\}", Pattern.DOTALL | Pattern.MULTILINE);

    private int foregroundColor = Color.RED;
    private int textStyle = Typeface.NORMAL;

    private final SpannableStringBuilder builder;
    private final Context context;
    private String text;

    public StringToSpannable(Context context, String text) {
        this.context = context;
        this.text = text;
        builder = new SpannableStringBuilder();
    }

    private int findDrawableId(String text, Context context) {
        final Matcher matcher = DRAWABLE_PATTERN.matcher(text);
        if (matcher.find()) {
            String imageResourceName = matcher.group(1);
            // Looks up a drawable by name in the app's own package; e.g. a tag holding
            // R.drawable.star resolves star, and an unknown name gives 0.
            return context.getResources().getIdentifier(imageResourceName, "drawable", context.getPackageName());
        } else {
            return 0;
        }
    }

    private void appendStyledText(String group) {
        String content = group.replaceAll("\\{", "").replaceAll("\\}", "");
        final int position = builder.length();
        builder.append(content);
        builder.setSpan(new ForegroundColorSpan(foregroundColor), position, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new StyleSpan(textStyle), position, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private void appendImage(String group) {
        final int position = builder.length();
        // When no drawable name is found, the id is 0 and the tag is left out.
        int imageResId = findDrawableId(group, context);
        if (imageResId != 0) {
            // The tag text itself is appended as the placeholder characters the ImageSpan draws
            // over.
            builder.append(group);

            ImageSpan span = new ImageSpan(context, imageResId, ImageSpan.ALIGN_BASELINE);
            builder.setSpan(span, position, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
    }

    public Spannable build() {

        Matcher matcher = TEXT_TAG_PATTERN.matcher(text);

        // For example, "Press {OK} now" appends "Press " and a styled "OK", then loops on " now",
        // finds no tag, and appends it after the loop.
        while (matcher.find()) {
            String textBeforeTag = matcher.group(1);
            String group = matcher.group(2);
            builder.append(textBeforeTag);

            if (group.contains("drawable")) {
                appendImage(group);
            } else {
                appendStyledText(group);
            }
            // Removes the consumed prefix and tag from the front by first occurrence, quoted so
            // that regex characters in them are read literally.
            text = text.replaceFirst(Pattern.quote(textBeforeTag), "");

            text = text.replaceFirst(Pattern.quote(group), "");
            matcher = TEXT_TAG_PATTERN.matcher(text);


        }

        builder.append(text);

        return builder;
    }

    public StringToSpannable setForegroundColor(int foregroundColor) {
        this.foregroundColor = foregroundColor;
        return this;
    }

    public StringToSpannable setTextStyle(int textStyle) {
        this.textStyle = textStyle;
        return this;
    }
}
