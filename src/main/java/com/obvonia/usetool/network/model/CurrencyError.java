package com.obvonia.usetool.network.model;

/**
 * Błąd zwracany przez API kursów wymian walut
 */
public class CurrencyError {

    /**
     * Filled by Gson from the API response; stays null when the response has no such field.
     */
    private String description;
    private String lang;

    public String getDescription() {
        return description;
    }

    public String getLang() {
        return lang;
    }
}
