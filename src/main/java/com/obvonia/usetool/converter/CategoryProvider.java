/*
 * Keeps one process-wide instance that holds a Category, built by CategoryFactory, for every
 * CategoryType. Each getCategory or getCategories call first compares the configuration locale and
 * the purchase state of two billing packs with the values seen last. If either differs, it clears
 * the map and rebuilds every category before answering.
 */
package com.obvonia.usetool.converter;

import android.content.Context;

import com.obvonia.usetool.billing.PaymentType;
import com.obvonia.usetool.billing.util.Inventory;
import com.obvonia.usetool.converter.categories.Category;
import com.obvonia.usetool.converter.categories.CategoryFactory;
import com.obvonia.usetool.network.StorageManager;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;

/**
 * Caches one category per type and rebuilds them when the locale or the purchased packs change.
 */
public class CategoryProvider {
    private final EnumMap<CategoryType, Category> categories = new EnumMap<>(CategoryType.class);
    private static CategoryProvider instance;

    /**
     * Last result of hasPurchasedPacks seen by refreshIfChanged.
     */
    private boolean packsChanged;
    /**
     * Starts null, so unless the configuration reports a null locale, the first refresh rebuilds
     * the categories even though the constructor already built them.
     */
    private Locale locale;

    private CategoryProvider(Context context) {
        populateCategories(context);
    }

    /**
     * The Context is used only by the first call; later calls return the existing instance
     * whatever Context they pass.
     */
    public static CategoryProvider getInstance(Context context) {
        if (instance == null) {
            instance = new CategoryProvider(context);
        }
        return instance;
    }

    public static boolean hasPurchasedPacks(Context context) {
        Inventory inventory = StorageManager.getInstance(context).getInventory();
        String pack1SKU = PaymentType.EXPANSION_PACK.getSku();
        String pack2SKU = PaymentType.MEGA_PACK.getSku();
        return (inventory.getPurchase(pack1SKU) != null || inventory.getPurchase(pack2SKU) != null);
    }

    private void refreshIfChanged(Context context) {
        Locale refreshedLocale = context.getResources().getConfiguration().locale;
        boolean newPacksState = hasPurchasedPacks(context);
        if (refreshedLocale != locale || packsChanged != newPacksState) {
            packsChanged = newPacksState;
            locale = refreshedLocale;
            // Clearing is required because populateCategories fills only an empty map.
            categories.clear();
            populateCategories(context);
        }
    }

    private void populateCategories(Context context) {
        if (categories.isEmpty()) {
            for (CategoryType categoryType : CategoryType.values()) {
                categories.put(categoryType, CategoryFactory.createCategory(context, categoryType));
            }
        }
    }

    public Category getCategory(CategoryType categoryType, Context context) {
        refreshIfChanged(context);
        if (!categories.containsKey(categoryType)) {
            throw new IllegalStateException("no category found for type:" + categoryType);
        }
        return categories.get(categoryType);
    }

    public List<Category> getCategories(Context context) {
        refreshIfChanged(context);
        // Copies the values so callers cannot alter the cache; the order is enum declaration
        // order, as EnumMap iterates by ordinal.
        return new ArrayList<Category>(categories.values());
    }
}
