/*
 * Lists the purchasable content packs, each tied to a store SKU, display resources and the
 * activity that sells it. Purchase checks read the inventory kept by StorageManager rather than
 * asking the store, so they reflect only the last saved inventory. The static helpers apply
 * isPurchased to every constant. Owning the mega pack also counts as owning the expansion pack.
 */
package com.obvonia.usetool.billing;

import android.app.Activity;
import android.content.Context;

import com.obvonia.usetool.billing.util.Inventory;
import com.obvonia.usetool.network.StorageManager;
import com.obvonia.usetool.ui.activities.ExpansionPackPaymentActivity;
import com.obvonia.usetool.ui.activities.MegaPackPaymentActivity;

import java.util.ArrayList;

public enum PaymentType {
    /**
     * Arguments run sku, title, description, label, icon, banner and then activity class, so the
     * sixth number is the banner resource.
     */
    EXPANSION_PACK("extension_pack", 2131099749, 2131099764, 2131099750, 2130837636, 2130837635, ExpansionPackPaymentActivity.class),
    MEGA_PACK("mega_pack", 2131099852, 2131099763, 2131099792, 2130837731, 2130837730, MegaPackPaymentActivity.class);

    private final String sku;
    private final int titleResId;
    private final int descriptionResId;
    private int labelResId;
    private int iconResId;
    private final Class<?> activityClass;
    private final int bannerResId;

    private PaymentType(String sku, int titleResId, int descriptionResId, int labelResId, int iconResId, int bannerResId, Class<? extends Activity> activityClass) {
        this.sku = sku;
        this.titleResId = titleResId;
        this.descriptionResId = descriptionResId;
        this.labelResId = labelResId;
        this.iconResId = iconResId;
        this.activityClass = activityClass;
        this.bannerResId = bannerResId;
    }

    /**
     * True only when isPurchased holds for every constant; with no saved inventory each check is
     * false, so the result is false.
     */
    public static boolean areAllPurchased(Context context) {
        for (PaymentType paymentType : values()) {
            if (!paymentType.isPurchased(context)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Keeps declaration order, so the mega pack follows the expansion pack when both are missing.
     */
    public static ArrayList<PaymentType> getUnpurchasedTypes(Context context) {
        final ArrayList<PaymentType> paymentTypes = new ArrayList<PaymentType>();

        final PaymentType[] types = values();
        for (int i = 0; i < types.length; i++) {
            if (!types[i].isPurchased(context)) {
                paymentTypes.add(types[i]);
            }
        }

        return paymentTypes;
    }

    public int getTitleResId() {
        return titleResId;
    }

    public int getDescriptionResId() {
        return descriptionResId;
    }

    public String getSku() {
        return sku;
    }

    /**
     * With no saved inventory nothing counts as bought. The recursion into MEGA_PACK stops there,
     * because that constant never takes the expansion-pack branch.
     */
    public boolean isPurchased(Context ctx) {
        Inventory inventory = StorageManager.getInstance(ctx).getInventory();
        if (inventory == null) {
            return false;
        }

        final boolean hasPurchase = inventory.hasPurchase(getSku());
        if (hasPurchase) {
            return true;
        } else if (this == EXPANSION_PACK) {
            // the mega pack includes the expansion pack
            return MEGA_PACK.isPurchased(ctx);
        } else {
            return false;
        }
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getBannerResId() {
        return bannerResId;
    }

    public int getLabelResId() {
        return labelResId;
    }

    public Class<?> getActivityClass() {
        return activityClass;
    }
}
