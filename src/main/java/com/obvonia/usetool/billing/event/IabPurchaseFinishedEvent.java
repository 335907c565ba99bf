/*
 * Carries a purchase flow's result and purchase, and, when the poster supplies it, the request
 * code that started the flow.
 */
package com.obvonia.usetool.billing.event;

import com.obvonia.usetool.billing.util.IabResult;
import com.obvonia.usetool.billing.util.Purchase;

public class IabPurchaseFinishedEvent {
    IabResult result;
    Purchase purchase;
    int requestCode;

    /**
     * Leaves requestCode at the int default of 0.
     */
    public IabPurchaseFinishedEvent(IabResult result, Purchase purchase) {
        this.result = result;
        this.purchase = purchase;
    }

    public IabPurchaseFinishedEvent(IabResult result, Purchase purchase, int requestCode) {
        this.result = result;
        this.purchase = purchase;
        this.requestCode = requestCode;
    }

    public IabResult getResult() {
        return result;
    }

    public Purchase getPurchase() {
        return purchase;
    }

    public int getRequestCode() {
        return requestCode;
    }
}
