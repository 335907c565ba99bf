package com.obvonia.usetool.billing.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.vending.billing.InAppBillingStore;
import com.obvonia.usetool.billing.event.IabPurchaseFinishedEvent;
import com.obvonia.usetool.billing.event.IabQueryInventoryFinishedEvent;
import com.obvonia.usetool.billing.event.IabSetupFinishedEvent;

import de.greenrobot.event.EventBus;

import org.json.JSONException;

import java.util.List;

/**
 * The app's in-app billing client. It asks the store and posts each outcome as a billing event on
 * the default EventBus, on the main thread, instead of calling listeners.
 */
public class IabHelper {
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int IABHELPER_BAD_RESPONSE = -1002;
    public static final String ITEM_TYPE_INAPP = "inapp";
    private static final String TAG = "IabHelper";

    protected Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean debugLog;
    private boolean setupDone;
    private boolean disposed;
    private boolean asyncInProgress;

    public IabHelper(Context ctx) {
        context = ctx;
    }

    public void enableDebugLogging(boolean enable) {
        debugLog = enable;
    }

    /**
     * Setup runs at most once. A repeat call after success or after dispose posts nothing. The
     * result always arrives later, on the main thread, never inside this call.
     */
    public void startSetup() {
        if (setupDone || disposed) return;
        setupDone = InAppBillingStore.isBillingSupported();
        post(setupDone ? new IabSetupFinishedEvent(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."))
                : new IabSetupFinishedEvent(new IabResult(InAppBillingStore.RESULT_BILLING_UNAVAILABLE, "Billing unavailable.")));
    }

    public boolean isSetupDone() {
        return setupDone;
    }

    /**
     * Posts an IabQueryInventoryFinishedEvent with the owned products and, when asked, the details
     * of the given skus. Does nothing before setup, after dispose or while a query is under way.
     */
    public void queryInventoryAsync(boolean querySkuDetails, List<String> moreSkus) {
        // asyncInProgress is cleared only when the inventory event is delivered or flagEndAsync is
        // called. A second query before that is dropped with no event. After dispose setupDone is
        // false, so every query is dropped.
        if (!setupDone || asyncInProgress) {
            logDebug("Inventory query skipped: setup not done or another query under way.");
            return;
        }
        asyncInProgress = true;
        Inventory inventory = new Inventory();
        IabResult result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful.");
        try {
            for (String json : InAppBillingStore.getPurchases()) {
                inventory.addPurchase(new Purchase(ITEM_TYPE_INAPP, json));
            }
            // With querySkuDetails false, moreSkus is never read.
            for (int i = 0; querySkuDetails && i < moreSkus.size(); i++) {
                String json = InAppBillingStore.getSkuDetails(moreSkus.get(i));
                // A sku the store answers with null is left out of the inventory, and no error is
                // reported.
                if (json != null) inventory.addSkuDetails(new SkuDetails(json));
            }
        } catch (JSONException e) {
            // The event still carries the purchases and details added before the entry that failed
            // to parse.
            result = new IabResult(IABHELPER_BAD_RESPONSE, "Error parsing JSON response while refreshing inventory.");
        }
        post(new IabQueryInventoryFinishedEvent(result, inventory));
    }

    public void flagEndAsync() {
        asyncInProgress = false;
    }

    /**
     * The store answers at once and starts no purchase screen, so the outcome is posted as an
     * IabPurchaseFinishedEvent; a purchase that was not paid carries a failed result and no purchase.
     */
    public void launchPurchaseFlow(Activity act, String sku, int requestCode, String extraData) {
        int response = InAppBillingStore.buy(sku, extraData);
        logDebug("Purchase of " + sku + " answered " + response);
        post(new IabPurchaseFinishedEvent(new IabResult(response, "Unable to buy item."), null, requestCode));
    }

    /**
     * No purchase screen is ever started for a result, so no activity result belongs to this helper.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    /**
     * Events already handed to the main handler are still delivered after dispose.
     */
    public void dispose() {
        setupDone = false;
        disposed = true;
    }

    /**
     * Every event goes through the main looper, even when the caller is on the main thread, so
     * subscribers run after the calling method has returned.
     */
    private void post(final Object event) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The flag is cleared just before delivery, so a subscriber may start the next
                // query from its own handler.
                if (event instanceof IabQueryInventoryFinishedEvent) flagEndAsync();
                EventBus.getDefault().post(event);
            }
        });
    }

    private void logDebug(String msg) {
        if (debugLog) Log.d(TAG, msg);
    }
}
