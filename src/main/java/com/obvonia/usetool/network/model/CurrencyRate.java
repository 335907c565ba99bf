/*
 * Holds one exchange rate from one currency code to another, with getters only, and lets it be
 * passed between Android components as a Parcelable. writeToParcel and the Parcel constructor must
 * use the same field order (from, to, rate), or values are read back into the wrong fields.
 */
package com.obvonia.usetool.network.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CurrencyRate implements Parcelable {

    String fromCurrency;
    String toCurrency;
    float rate;

    public CurrencyRate(String fromCurrency, String toCurrency, float rate) {
        this.fromCurrency = fromCurrency;
        this.toCurrency = toCurrency;
        this.rate = rate;
    }

    public String getFromCurrency() {
        return fromCurrency;
    }

    public String getToCurrency() {
        return toCurrency;
    }

    public float getRate() {
        return rate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(fromCurrency);
        parcel.writeString(toCurrency);
        parcel.writeFloat(rate);
    }

    /**
     * Android looks up this field to rebuild instances from a Parcel. It hands the Parcel to the
     * package-private constructor below.
     */
    public static Parcelable.Creator<CurrencyRate> CREATOR = new Parcelable.Creator<CurrencyRate>() {
        @Override
        public CurrencyRate createFromParcel(Parcel in) {
            return new CurrencyRate(in);
        }

        @Override
        public CurrencyRate[] newArray(int size) {
            return new CurrencyRate[size];
        }
    };

    /**
     * Reads the fields in exactly the order writeToParcel wrote them.
     */
    CurrencyRate(Parcel in) {
        this.fromCurrency = in.readString();
        this.toCurrency = in.readString();
        this.rate = in.readFloat();
    }
}
