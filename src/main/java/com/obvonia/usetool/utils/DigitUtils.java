/*
 * Checks whether a string is a number with an optional minus, uppercase hex digits, a point and an
 * e exponent.
 */
package com.obvonia.usetool.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class DigitUtils {
    private static final Pattern NUMBER_PATTERN = Pattern.compile(
            "(([-]?)([0-9A-F]+\\.?[0-9A-F]*)|(\\.[0-9A-F]+))([e][-]?[0-9A-F]+)?");

    public static boolean isNumber(String number) {
        return !TextUtils.isEmpty(number) && NUMBER_PATTERN.matcher(number).matches();
    }
}
