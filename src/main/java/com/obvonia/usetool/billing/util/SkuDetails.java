/*
 * Holds the store listing of one product, with its sku, price and title read from JSON and the raw
 * JSON kept for printing. It is Parcelable, so listings can be saved or passed between components
 * and rebuilt through CREATOR.
 */
package com.obvonia.usetool.billing.util;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The store's listing of an in-app product (price and title), read from its JSON.
 */
public class SkuDetails implements Parcelable {
    String sku;
    String price;
    String title;
    String json;

    public static final Parcelable.Creator<SkuDetails> CREATOR =
            new Parcelable.Creator<SkuDetails>() {

                public SkuDetails createFromParcel(Parcel source) {
                    return new SkuDetails(source);
                }

                public SkuDetails[] newArray(int size) {
                    return new SkuDetails[size];
                }
            };

    /**
     * Bad JSON throws JSONException to the caller. A missing key yields "" rather than null, and
     * price stays the text the store sent.
     */
    public SkuDetails(String jsonSkuDetails) throws JSONException {
        json = jsonSkuDetails;
        JSONObject o = new JSONObject(json);
        sku = o.optString("productId");
        price = o.optString("price");
        title = o.optString("title");
    }

    /**
     * The order must match writeToParcel (sku, price, title, json); a mismatch silently swaps
     * fields.
     */
    SkuDetails(Parcel in) {
        sku = in.readString();
        price = in.readString();
        title = in.readString();
        json = in.readString();
    }

    public String getSku() {
        return sku;
    }

    public String getPrice() {
        return price;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        return "SkuDetails:" + json;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sku);
        dest.writeString(price);
        dest.writeString(title);
        dest.writeString(json);
    }
}
