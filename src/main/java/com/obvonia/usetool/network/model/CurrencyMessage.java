/*
 * Gson model of the currency-rate API response, holding an error with its description and
 * language, and the query carrying the rates.
 */
package com.obvonia.usetool.network.model;

import com.google.gson.annotations.Expose;

/**
 * Odpowiedź HTTP z API - kursy walut
 */
public class CurrencyMessage {

    @Expose
    private CurrencyError error;
    @Expose
    private CurrencyQuery query;

    public CurrencyError getError() {
        return error;
    }

    public CurrencyQuery getQuery() {
        return query;
    }
}
