/*
 * Every constructor funnels into the last one, which uses the result's message as the exception
 * message and keeps the result for getResult.
 */
package com.obvonia.usetool.billing.util;

/**
 * Exception carrying an in-app billing result.
 */
public class IabException extends Exception {
    IabResult result;

    public IabException(int response, String message) {
        this(new IabResult(response, message));
    }

    public IabException(int response, String message, Exception cause) {
        this(new IabResult(response, message), cause);
    }

    public IabException(IabResult r) {
        // Passes a null cause, so getCause returns null.
        this(r, null);
    }

    public IabException(IabResult r, Exception cause) {
        super(r.getMessage(), cause);
        result = r;
    }

    public IabResult getResult() { return result; }
}
