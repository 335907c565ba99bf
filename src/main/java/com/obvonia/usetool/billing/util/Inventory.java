package com.obvonia.usetool.billing.util;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Represents an inventory of SKU details and purchases.
 */
public class Inventory implements Parcelable {
    /**
     * Both maps are keyed by sku, so a second entry with the same sku replaces the first.
     */
    HashMap<String, SkuDetails> skuDetailsMap = new HashMap<String, SkuDetails>();
    HashMap<String, Purchase> purchaseMap = new HashMap<String, Purchase>();

    public static final Parcelable.Creator<Inventory> CREATOR =
            new Parcelable.Creator<Inventory>() {

                public Inventory createFromParcel(Parcel source) {
                    return new Inventory(source);
                }

                public Inventory[] newArray(int size) {
                    return new Inventory[size];
                }
            };

    public Inventory() {
    }

    /**
     * Must read back in the order writeToParcel writes: sku details first, then purchases.
     */
    Inventory(Parcel in) {
        ArrayList<SkuDetails> details = new ArrayList<SkuDetails>();
        in.readList(details, SkuDetails.class.getClassLoader());
        // Pre-sizing only sets capacity; duplicate skus in the parcel collapse to the last one
        // read.
        skuDetailsMap = new HashMap<String, SkuDetails>(details.size());
        for (SkuDetails skuDetails : details) {
            skuDetailsMap.put(skuDetails.getSku(), skuDetails);
        }

        ArrayList<Purchase> purchases = new ArrayList<Purchase>();
        in.readList(purchases, Purchase.class.getClassLoader());
        purchaseMap = new HashMap<String, Purchase>(purchases.size());
        for (Purchase purchase : purchases) {
            purchaseMap.put(purchase.getSku(), purchase);
        }
    }

    /**
     * Returns the listing details for an in-app product.
     *
     * @return The listing details for an in-app product.
     */
    public SkuDetails getSkuDetails(String sku) {
        return skuDetailsMap.get(sku);
    }

    /**
     * Returns the live map, so changes made by callers alter this inventory.
     */
    public HashMap<String, Purchase> getPurchaseMap() {
        return purchaseMap;
    }

    /**
     * Returns purchase information for a given product, or null if there is no
     * purchase.
     *
     * @return purchase information for a given product, or null if there is no
     * purchase.
     */
    public Purchase getPurchase(String sku) {
        return purchaseMap.get(sku);
    }

    /**
     * Returns whether or not there exists a purchase of the given product.
     *
     * @return Returns whether or not there exists a purchase of the given product.
     */
    public boolean hasPurchase(String sku) {
        return purchaseMap.containsKey(sku);
    }

    /**
     * Return whether or not details about the given product are available.
     */
    public boolean hasSkuDetails(String sku) {
        return skuDetailsMap.containsKey(sku);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Erase a purchase (locally) from the inventory, given its product ID. This just
     * modifies the Inventory object locally and has no effect on the server.
     */
    public void erasePurchase(String sku) {
        // A sku with no purchase is ignored, without any error.
        if (purchaseMap.containsKey(sku)) purchaseMap.remove(sku);
    }

    /**
     * Returns a list of all purchases.
     */
    List<Purchase> getAllPurchases() {
        // Returns a copy; its order follows the hash map, not purchase time.
        return new ArrayList<Purchase>(purchaseMap.values());
    }

    List<String> getPurchaseSkus() {
        return new ArrayList<String>(purchaseMap.keySet());
    }

    void addSkuDetails(SkuDetails d) {
        skuDetailsMap.put(d.getSku(), d);
    }

    public void addPurchase(Purchase p) {
        purchaseMap.put(p.getSku(), p);
    }

    /**
     * Compares with equals on each purchase's item type, so a purchase with a null type throws.
     */
    List<String> getPurchasedSkusByType(String type) {
        List<String> result = new ArrayList<String>();
        for (Purchase p : purchaseMap.values()) {
            if (p.getItemType().equals(type)) result.add(p.getSku());
        }
        return result;
    }

    @Override
    public String toString() {
        return "Inventory{" +
                "skuMap=" + skuDetailsMap +
                ", purchaseMap=" + purchaseMap +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Map keys are not written; they are rebuilt from each item's sku on read.
        dest.writeList(new ArrayList<SkuDetails>(skuDetailsMap.values()));
        dest.writeList(new ArrayList<Purchase>(purchaseMap.values()));
    }
}
