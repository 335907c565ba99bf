/*
 * Extends the billing helper so that a successful setup automatically queries the SKU of every
 * PaymentType, and each successful inventory query is saved through StorageManager. The helper
 * listens on the default EventBus from construction until dispose.
 */
package com.obvonia.usetool.billing.util;

import android.content.Context;
import android.util.Log;

import com.obvonia.usetool.billing.PaymentType;
import com.obvonia.usetool.billing.event.IabQueryInventoryFinishedEvent;
import com.obvonia.usetool.billing.event.IabSetupFinishedEvent;
import com.obvonia.usetool.network.StorageManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class IabHelperWithCache extends IabHelper {
    public IabHelperWithCache(Context ctx) {
        super(ctx);
        // Registration here must be matched by dispose, or the bus keeps a reference to this
        // helper. Its priority saves a queried inventory before the views that read it refresh.
        EventBus.getDefault().register(this, 1);
        enableDebugLogging(false);
    }

    @Override
    public void dispose() {
        super.dispose();
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(IabQueryInventoryFinishedEvent event) {
        if (event.getResult().isSuccess()) {
            // A failed query leaves the previously saved inventory in place, so purchase checks
            // keep using the last good copy.
            StorageManager.getInstance(context).saveInventory(event.getInventory());
        }
    }

    public void onEvent(IabSetupFinishedEvent event) {
        final IabResult result = event.getResult();
        Log.d("", "Setup finished.");

        if (result.isSuccess()) {
            // Collects the SKU of each PaymentType in declaration order, so adding a constant adds
            // it to the query.
            List<String> skus = new ArrayList<String>();

            final PaymentType[] paymentTypes = PaymentType.values();
            for (PaymentType paymentType : paymentTypes) {
                skus.add(paymentType.getSku());
            }

            queryInventoryAsync(true, skus);
        }
    }
}
