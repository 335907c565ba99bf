package com.android.vending.billing;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Google Play in-app billing service (IInAppBillingService) that IabHelper talks to.
 * It always supports billing and lists both packs with a price, takes no payment (every purchase
 * attempt ends unpaid) and owns nothing: only a test's own recordPurchase call adds a purchase.
 */
public class InAppBillingStore {
    public static final int RESULT_BILLING_UNAVAILABLE = 3;

    private static final String[][] PRODUCTS = {
            {"extension_pack", "$0.99", "Expansion pack"},
            {"mega_pack", "$2.99", "Mega pack"}};

    private static final List<String> purchases = new ArrayList<String>();

    public static boolean isBillingSupported() {
        return true;
    }

    /**
     * Returns the listing JSON of a known product, else null.
     */
    public static String getSkuDetails(String sku) throws JSONException {
        for (String[] product : PRODUCTS) {
            if (product[0].equals(sku)) {
                return new JSONObject().put("productId", sku).put("type", "inapp")
                        .put("price", product[1]).put("title", product[2]).toString();
            }
        }
        return null;
    }

    public static synchronized List<String> getPurchases() {
        return new ArrayList<String>(purchases);
    }

    /**
     * Answers a purchase attempt: the stand-in takes no payment, so it is never completed.
     */
    public static int buy(String sku, String developerPayload) {
        // Always 3, billing unavailable, for any SKU; the real service answers 0 with a buy intent
        // when a purchase can start.
        return RESULT_BILLING_UNAVAILABLE;
    }

    /**
     * For tests only: records an owned product, reported by the next inventory query.
     */
    public static synchronized void recordPurchase(String sku, String developerPayload) throws JSONException {
        purchases.add(new JSONObject().put("productId", sku).put("developerPayload", developerPayload)
                .put("purchaseState", 0).toString());
    }

    /**
     * For tests only: forgets every recorded purchase.
     */
    public static synchronized void clearPurchases() {
        purchases.clear();
    }
}
