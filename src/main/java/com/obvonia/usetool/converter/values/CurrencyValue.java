/*
 * Converts an amount between currencies by multiplying it by a rate that the shared StorageManager
 * returns for this code and the target's code. Equality and hash codes depend on the code alone. A
 * failed lookup, or a rate that cannot be used, surfaces as NotAvailableOperation.
 */
package com.obvonia.usetool.converter.values;

import android.content.Context;
import android.text.TextUtils;

import com.obvonia.usetool.network.StorageManager;

public class CurrencyValue implements Value {
    private final String name;
    private final StorageManager storageManager;
    private final String code;

    public CurrencyValue(Context context, String name, String code) {
        this.name = name;
        this.storageManager = StorageManager.getInstance(context);
        this.code = code;
    }

    /**
     * Returns 0.0 without querying storage when the target code is null or empty, and convert then
     * rejects that rate.
     */
    private double fetchRate(String to) {
        double result = 0.0;
        if (!TextUtils.isEmpty(to)) {
            result = storageManager.getRate(this.code, to);
        }
        return result;
    }

    @Override
    public double convert(double value, Value to) throws NotAvailableOperation {
        double rate;
        try {
            // A currency converts to itself without any lookup, so 5.0 stays 5.0 even when no rate
            // is stored.
            if (code.equals(to.getCode())) {
                return value;
            }
            rate = fetchRate(to.getCode());
        } catch (Exception e) {
            e.printStackTrace();
            rate = 0.0;
        }
        // A rate that is zero, infinite or NaN means no usable rate; otherwise 10.0 at a rate of
        // 2.0 gives 20.0.
        if (rate == 0.0 || rate == Double.POSITIVE_INFINITY || rate == Double.NEGATIVE_INFINITY || Double.isNaN(rate)) {
            throw new NotAvailableOperation();
        }
        return value * rate;
    }

    @Override
    public double convert(String value, Value to) throws NotAvailableOperation {
        return convert(Double.parseDouble(value), to);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getCode() {
        return code;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CurrencyValue that = (CurrencyValue) o;

        return !(code != null ? !code.equals(that.code) : that.code != null);

    }

    @Override
    public int hashCode() {
        return code != null ? code.hashCode() : 0;
    }
}
