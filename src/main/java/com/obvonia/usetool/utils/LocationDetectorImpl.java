package com.obvonia.usetool.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.google.inject.Inject;

import java.util.Currency;
import java.util.Locale;

public class LocationDetectorImpl implements LocationDetector {

    private Context context;

    @Inject
    public LocationDetectorImpl(Context context) {
        this.context = context;
    }

    /**
     * Returns the currency code of the network country.
     *
     * @return the currency code, or an empty string if it cannot be determined
     */
    @Override
    public String getCurrencyCode() {
        String currencyCode = "";
        try {
            final TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String country = manager.getNetworkCountryIso();
            // A country code that is empty or unknown makes Currency.getInstance throw, and the
            // catch below then leaves the result empty.
            Currency currency = Currency.getInstance(new Locale("", country));
            currencyCode = currency.getCurrencyCode();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return currencyCode;
    }
}
