/*
 * Sizes a grid menu of categories from dimension resources and the screen width. The column width
 * is fixed on tablets and fitted to a screen share otherwise. The column count is reduced until
 * that width fits, and the total width of columns plus gaps is capped at the screen width.
 */
package com.obvonia.usetool.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.obvonia.usetool.R;

public class CategoryMenuHelper
{
    public static int calculateMenuWidth(Context context)
    {
        int columnWidth = getColumnWidth(context);
        int columnCount = getColumnCount(context);
        int spacing = context.getResources().getDimensionPixelOffset(R.dimen.menu_calculator__categories_grid_view__column_spacing);
        // Gaps sit on both sides of each column; e.g. 3 columns of 100 px with 10 px spacing give
        // 300 + 40 = 340 px.
        int width = columnWidth * columnCount + spacing * (columnCount + 1);
        DisplayMetrics display = context.getResources().getDisplayMetrics();
        int displayWidth = display.widthPixels;
        // Needs 5 px of slack: a 344 px screen rejects 340 and returns 344.
        return width + 5 <= displayWidth ? width : displayWidth;
    }

    private static int fitColumns(Context context, int columnCount) {
        final Resources resources = context.getResources();
        final DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        // Spacing here is for the configured column count, not the reduced one.
        int availableWidth = displayMetrics.widthPixels - getTotalSpacing(resources);
        // Zero is checked first so the division never uses it. For example, with 720 px, 50 px
        // spacing and 200 px columns, 670 / 4 = 167 fails and 670 / 3 = 223 fits, giving 3.
        if (columnCount == 0 || availableWidth / columnCount >= getColumnWidth(context))
            return columnCount;
        else
            return fitColumns(context, --columnCount);
    }

    private static int getTotalSpacing(Resources resources) {
        // One more gap than there are columns.
        return (resources.getInteger(R.integer.columns_count) + 1) *
                resources.getDimensionPixelOffset(R.dimen.menu_calculator__categories_grid_view__column_spacing);
    }

    public static int getColumnCount(Context context)
    {
        return fitColumns(context, context.getResources().getInteger(R.integer.columns_count));
    }

    public static int getColumnWidth(Context context)
    {
        int width;
        if (DeviceUtils.isTablet(context)) {
            width = context.getResources().getDimensionPixelOffset(R.dimen.menu_calculator__categories_grid_view__column_width);
        }
        else {
            final Resources resources = context.getResources();
            int maxColumnWidth = resources.getDimensionPixelOffset(R.dimen.menu_calculator__categories_grid_view__max_column_width);
            int minColumnWidth = resources.getDimensionPixelOffset(R.dimen.menu_calculator__categories_grid_view__min_column_width);
            int columnsCount = resources.getInteger(R.integer.columns_count);
            final DisplayMetrics displayMetrics = resources.getDisplayMetrics();
            int screenWidth = displayMetrics.widthPixels;
            // Phone case: e.g. 720 px, 50 px spacing and 4 columns give a 167 px share, used when
            // the minimum is at most 167 and the maximum is above it.
            int totalSpacing = getTotalSpacing(resources);

            // Together these mean minColumnWidth <= share < maxColumnWidth, and in that case the
            // share is used. Outside that range the maximum is returned.
            boolean isBelowMaxColumnWidth = ((screenWidth - totalSpacing) / columnsCount) < maxColumnWidth;
            boolean isAtLeastMinColumnWidth = ((screenWidth - totalSpacing) / columnsCount) >= minColumnWidth;
            if (isBelowMaxColumnWidth && isAtLeastMinColumnWidth) {
                maxColumnWidth = (screenWidth - totalSpacing) / columnsCount;
            }
            width = maxColumnWidth;
        }
        return width;
    }
}
