/*
 * Checked exception with an optional message; serialVersionUID is fixed so serialized instances
 * stay compatible.
 */
package com.obvonia.usetool.billing.util;

/**
 * Exception thrown when Base64 decoding fails.
 */

public class Base64DecoderException extends Exception {
    private static final long serialVersionUID = 1L;

    public Base64DecoderException() {
        super();
    }

    public Base64DecoderException(String s) {
        super(s);
    }
}
