/*
 * Holds the query part of the currency-rate response (a count, creation and language strings, and
 * the nested results) and makes it Parcelable so the parsed data can travel through a Parcel.
 */
package com.obvonia.usetool.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class CurrencyQuery implements Parcelable {

    @Expose
    private int count;
    @Expose
    private String created;
    @Expose
    private String lang;
    @Expose
    private CurrencyResults results;

    public CurrencyQuery() {}

    /**
     * Reads the fields in the same order that writeToParcel writes them, so changing one order
     * without the other misaligns every later field.
     */
    CurrencyQuery(Parcel in) {
        this.count = in.readInt();
        this.created = in.readString();
        this.lang = in.readString();
        // Uses the CurrencyResults class loader so the nested object's CREATOR can be found when
        // it is rebuilt.
        this.results = in.readParcelable(CurrencyResults.class.getClassLoader());
    }

    public int getCount() {
        return count;
    }

    public String getCreated() {
        return created;
    }

    public String getLang() {
        return lang;
    }

    public CurrencyResults getResults() {
        return results;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(count);
        dest.writeString(created);
        dest.writeString(lang);
        // A null results value is written as null and comes back as null.
        dest.writeParcelable(results, 0);
    }

    /**
     * Android uses this creator to rebuild instances from a Parcel.
     */
    public static Creator<CurrencyQuery> CREATOR = new Creator<CurrencyQuery>() {

        @Override
        public CurrencyQuery createFromParcel(Parcel source) {
            return new CurrencyQuery(source);
        }

        @Override
        public CurrencyQuery[] newArray(int size) {
            return new CurrencyQuery[size];
        }
    };
}
