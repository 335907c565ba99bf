/*
 * Carries the billing setup result; on success, IabHelperWithCache starts an inventory query.
 */
package com.obvonia.usetool.billing.event;

import com.obvonia.usetool.billing.util.IabResult;

public class IabSetupFinishedEvent {
    private IabResult result;

    public IabSetupFinishedEvent(IabResult result) {
        this.result = result;
    }

    public IabResult getResult() {
        return result;
    }
}
