/*
 * Turns a calculation result into display text. NaN becomes the not-a-real-number string, the
 * infinities become ∞ symbols and zero becomes "0". Very large or very small magnitudes use
 * scientific notation, and the rest use a plain decimal trimmed to fit. Locale commas and the
 * exponent letter are normalized last.
 */
package com.obvonia.usetool.io;

import android.content.Context;

import com.obvonia.usetool.R;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class ResultFormatter {
    public static final String INFINITY_SYMBOL = "\u221E";
    private static final String NEGATIVE_INFINITY_SYMBOL = "-\u221E";

    private final Context context;

    public ResultFormatter(Context context){
        this.context = context;
    }

    private String normalizeDecimal(String numberString) {
        return numberString.replaceAll(",", ".").toLowerCase();
    }

    public String format(Double displayValue) {
        String result;
        // Boxed equals compares bit patterns, so NaN matches here, which == would not do.
        if (displayValue.equals(Double.NaN)) {
            result = context.getString(R.string.result_not_a_real_number);
        } else if (displayValue.equals(Double.POSITIVE_INFINITY)) {
            result = INFINITY_SYMBOL;
        } else if (displayValue.equals(Double.NEGATIVE_INFINITY)) {
            result = NEGATIVE_INFINITY_SYMBOL;
        } else if  (displayValue == 0.0) {
            result = "0";
        } else {
            String displayString;
            // Applies when the magnitude is above 9e12 or below 1e-7; a negative mantissa keeps
            // one digit fewer than a positive one.
            if (Math.abs(displayValue) > 9.0E12 || Math.abs(displayValue) < 0.0000001){
                if (displayValue > 0.0){
                    displayString = new DecimalFormat("0.########E0").format(displayValue);
                } else {
                    displayString = new DecimalFormat("0.#######E0").format(displayValue);
                }
            } else {
            DecimalFormat formatter = new DecimalFormat();
                formatter.setMaximumIntegerDigits(13);
                // Fraction digits shrink as the integer text grows, minus sign included:
                // 123.456789012345 has "123", so 8 digits remain and it shows as 123.45678901; a
                // limit below zero counts as zero.
                formatter.setMaximumFractionDigits(11 - Long.toString(displayValue.longValue()).length());
                formatter.setMinimumFractionDigits(0);
                formatter.setMinimumIntegerDigits(1);
                formatter.setRoundingMode(RoundingMode.HALF_UP);
                formatter.setDecimalSeparatorAlwaysShown(false);
                formatter.setGroupingUsed(false);

                displayString = formatter.format(displayValue);
            }

            // Turns a locale comma into "." and "E" into "e", so "1,5E13" becomes "1.5e13".
            result = normalizeDecimal(displayString);
        }

        return result;
    }
}
