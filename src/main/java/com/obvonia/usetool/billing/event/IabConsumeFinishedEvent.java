/*
 * Carries the outcome of consuming a batch of purchases as a list of purchases and a list of
 * results, stored as the references passed in.
 */
package com.obvonia.usetool.billing.event;

import com.obvonia.usetool.billing.util.IabResult;
import com.obvonia.usetool.billing.util.Purchase;

import java.util.List;

public class IabConsumeFinishedEvent {
    private List<Purchase> purchases;
    private List<IabResult> results;

    public IabConsumeFinishedEvent(List<Purchase> purchases, List<IabResult> results) {
        this.purchases = purchases;
        this.results = results;
    }

    public List<Purchase> getPurchases() {
        return purchases;
    }

    public List<IabResult> getResults() {
        return results;
    }
}
