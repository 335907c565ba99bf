/*
 * Wraps the list of rates mapped from the JSON "rate" field and carries it through a Parcel as a
 * typed list, which CurrencyRate.CREATOR rebuilds element by element.
 */
package com.obvonia.usetool.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CurrencyResults implements Parcelable {

    /**
     * The JSON key is "rate" even though the field is named currencyRates.
     */
    @SerializedName("rate")
    @Expose
    private List<CurrencyRate> currencyRates;

    public CurrencyResults() {

    }

    /**
     * The list is always created here, so an unparceled instance never returns null from
     * getCurrencyRates.
     */
    CurrencyResults(Parcel in) {
        currencyRates = new ArrayList<CurrencyRate>();
        in.readTypedList(currencyRates, CurrencyRate.CREATOR);
    }

    public List<CurrencyRate> getCurrencyRates() {
        return currencyRates;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keeps element order, and the reading side must use CurrencyRate.CREATOR to match.
        dest.writeTypedList(currencyRates);
    }

    public static Creator<CurrencyResults> CREATOR = new Creator<CurrencyResults>() {

        @Override
        public CurrencyResults createFromParcel(Parcel source) {
            return new CurrencyResults(source);
        }

        @Override
        public CurrencyResults[] newArray(int size) {
            return new CurrencyResults[size];
        }
    };
}
