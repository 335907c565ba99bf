/*
 * Carries an inventory query's result together with the inventory it produced; IabHelperWithCache
 * checks the result for success before saving that inventory.
 */
package com.obvonia.usetool.billing.event;

import com.obvonia.usetool.billing.util.IabResult;
import com.obvonia.usetool.billing.util.Inventory;

public class IabQueryInventoryFinishedEvent {
    private final Inventory inventory;
    private final IabResult result;

    public IabQueryInventoryFinishedEvent(IabResult result, Inventory inventory) {
        this.inventory = inventory;
        this.result = result;
    }

    public IabResult getResult() {
        return result;
    }

    public Inventory getInventory() {
        return inventory;
    }
}
