/*
 * Mutable pair of a calculation's history text and its result, as saved and loaded by
 * HistorySaver; both stay null until set.
 */
package com.obvonia.usetool.persistence;

public class HistoryRow {
    private String history;
    private String result;

    public String getHistory() {
        return history;
    }

    public void setHistory(String history) {
        this.history = history;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
