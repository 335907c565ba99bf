/*
 * Holds one owned in-app product parsed from the store's purchase JSON, keeping the raw JSON
 * beside the fields it reads. Instances are Parcelable, so they can travel in a Bundle or an
 * Intent and be rebuilt through CREATOR.
 */
package com.obvonia.usetool.billing.util;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An owned in-app product, read from the store's purchase JSON.
 */
public class Purchase implements Parcelable {
    String itemType;
    String sku;
    String developerPayload;
    String originalJson;

    public static final Parcelable.Creator<Purchase> CREATOR =
            new Parcelable.Creator<Purchase>() {

                public Purchase createFromParcel(Parcel source) {
                    return new Purchase(source);
                }

                public Purchase[] newArray(int size) {
                    return new Purchase[size];
                }
            };

    /**
     * Malformed JSON throws JSONException, which queryInventoryAsync turns into a bad-response
     * result. optString gives "" for a missing key, so sku and developerPayload are never null on
     * this path.
     */
    public Purchase(String itemType, String jsonPurchaseInfo) throws JSONException {
        this.itemType = itemType;
        this.originalJson = jsonPurchaseInfo;
        JSONObject o = new JSONObject(jsonPurchaseInfo);
        sku = o.optString("productId");
        developerPayload = o.optString("developerPayload");
    }

    /**
     * Reads the strings in the order writeToParcel writes them (itemType, sku, developerPayload,
     * originalJson); changing one order without the other shifts every field.
     */
    Purchase(Parcel in) {
        itemType = in.readString();
        sku = in.readString();
        developerPayload = in.readString();
        originalJson = in.readString();
    }

    public String getItemType() {
        return itemType;
    }

    public String getSku() {
        return sku;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    @Override
    public String toString() {
        // Prints the raw JSON, including fields this class does not read.
        return "PurchaseInfo(type:" + itemType + "):" + originalJson;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(itemType);
        dest.writeString(sku);
        dest.writeString(developerPayload);
        dest.writeString(originalJson);
    }
}
