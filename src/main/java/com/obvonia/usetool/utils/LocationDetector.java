/*
 * Declares a single lookup that returns a currency code as a string.
 */
package com.obvonia.usetool.utils;

public interface LocationDetector {

    public String getCurrencyCode();

}
