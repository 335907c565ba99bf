/*
 * Checks that billing data outlives the StorageManager object. A queried inventory, or a posted
 * purchase event, is recorded; the singleton is then dropped and rebuilt, and the purchases and
 * prices must still be readable. setUp starts each test from an empty stub purchase store and a
 * freshly built manager.
 */
package com.obvonia.usetool.network;

import android.content.Context;
import android.os.Looper;

import com.android.vending.billing.InAppBillingStore;
import com.obvonia.usetool.billing.PaymentType;
import com.obvonia.usetool.billing.event.IabPurchaseFinishedEvent;
import com.obvonia.usetool.billing.util.IabHelperWithCache;
import com.obvonia.usetool.billing.util.IabResult;
import com.obvonia.usetool.billing.util.Purchase;
import com.obvonia.usetool.ui.widget.DescriptionPaymentView;

import de.greenrobot.event.EventBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StorageManagerTest {
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        InAppBillingStore.clearPurchases();
        renewStorageManager();
    }

    /** Drops the process-wide StorageManager, as a restart of the app does. */
    private void renewStorageManager() throws Exception {
        Field field = StorageManager.class.getDeclaredField("instance");
        field.setAccessible(true);
        // Unregisters the old instance from the default bus so it no longer handles billing
        // events. getInstance then builds the replacement, which is expected to re-read what was
        // saved.
        if (field.get(null) != null) EventBus.getDefault().unregister(field.get(null));
        field.set(null, null);
        StorageManager.getInstance(context);
    }

    @Test
    public void queriedInventorySurvivesNewStorageManager() throws Exception {
        // Records MEGA_PACK in the stub store. The helper's setup is run and the main looper idled
        // until its inventory query completes, then the helper is disposed.
        InAppBillingStore.recordPurchase(PaymentType.MEGA_PACK.getSku(), DescriptionPaymentView.BILLING_PUBLIC_KEY);
        IabHelperWithCache helper = new IabHelperWithCache(context);
        helper.startSetup();
        shadowOf(Looper.getMainLooper()).idle();
        helper.dispose();

        renewStorageManager();
        assertTrue(PaymentType.MEGA_PACK.isPurchased(context));
        // EXPANSION_PACK was not bought, yet its price is still there, so the saved inventory
        // includes SKU details and not just owned items.
        assertEquals("$0.99", StorageManager.getInstance(context).getInventory()
                .getSkuDetails(PaymentType.EXPANSION_PACK.getSku()).getPrice());
    }

    @Test
    public void purchaseWithNoStoredInventoryIsKept() throws Exception {
        // A purchase built from JSON holding only a productId.
        Purchase purchase = new Purchase("inapp", "{\"productId\":\"extension_pack\"}");
        // Response code 0 is the billing success code.
        EventBus.getDefault().post(new IabPurchaseFinishedEvent(new IabResult(0, "OK"), purchase));

        renewStorageManager();
        // The purchase is kept even though no inventory had been stored before it.
        assertTrue(PaymentType.EXPANSION_PACK.isPurchased(context));
    }
}
