package com.obvonia.usetool.network.model;

import com.google.gson.annotations.Expose;

/**
 * Błąd zwracany przez API kursów wymian walut
 */
public class CurrencyError {

    /**
     * Filled by Gson from the API response; stays null when the response has no such field.
     */
    @Expose
    private String description;
    @Expose
    private String lang;

    public String getDescription() {
        return description;
    }

    public String getLang() {
        return lang;
    }
}
