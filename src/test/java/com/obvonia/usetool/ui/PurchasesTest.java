/*
 * Checks the category menu's payment rows and the expansion and mega pack screens against
 * InAppBillingStore, which reports nothing bought unless recordPurchase was called first. setUp
 * clears recorded purchases and nulls the StorageManager, CategoryProvider and EventBus default
 * instances, so each test gets a new bus and new stores. Helper methods walk view trees: find
 * collects views by id in pre-order, texts reads their text, searchView returns the first
 * SearchView, and paymentTitles reads the titles of rows that hold a shortDescription. start runs
 * setup and visible, then idles the main looper for one second.
 */
package com.obvonia.usetool.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.android.vending.billing.InAppBillingStore;
import com.obvonia.usetool.R;
import com.obvonia.usetool.billing.PaymentType;
import com.obvonia.usetool.billing.event.IabPurchaseFinishedEvent;
import com.obvonia.usetool.billing.util.IabResult;
import com.obvonia.usetool.billing.util.Purchase;
import com.obvonia.usetool.converter.CategoryProvider;
import com.obvonia.usetool.converter.CategoryType;
import com.obvonia.usetool.converter.SuperCategoryType;
import com.obvonia.usetool.network.StorageManager;
import com.obvonia.usetool.ui.activities.ExpansionPackPaymentActivity;
import com.obvonia.usetool.ui.activities.MainActivity;
import com.obvonia.usetool.ui.activities.MegaPackPaymentActivity;
import com.obvonia.usetool.ui.widget.DescriptionPaymentView;

import de.greenrobot.event.EventBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The category menu's payment group and the two pack screens against the stand-in store, which
 * answers unpaid; only the test's own call records a purchase.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class PurchasesTest {
    /**
     * Application context, used to resolve the expected titles, names and unit lists.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** A fresh install: no purchase, no stored inventory, nothing left on the bus. */
    @Before
    public void setUp() throws Exception {
        InAppBillingStore.clearPurchases();
        for (Field field : new Field[]{StorageManager.class.getDeclaredField("instance"),
                CategoryProvider.class.getDeclaredField("instance"), EventBus.class.getDeclaredField("defaultInstance")}) {
            field.setAccessible(true);
            // With EventBus's default instance null, the next getDefault builds a new bus, so
            // subscribers left over from an earlier test are dropped.
            field.set(null, null);
        }
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().visible().get();
        // One second of looper time lets the work started by setup, such as the inventory query,
        // finish before views are read.
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The views with this id under root, in layout order. */
    private static List<View> find(View root, int id, List<View> found) {
        // The root is checked before its children, so matches come out in layout order, and every
        // match is kept.
        if (root.getId() == id) found.add(root);
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            find(((ViewGroup) root).getChildAt(i), id, found);
        }
        return found;
    }

    private static List<String> texts(View root, int id) {
        List<String> texts = new ArrayList<String>();
        for (View view : find(root, id, new ArrayList<View>())) texts.add(((TextView) view).getText().toString());
        return texts;
    }

    private static SearchView searchView(View root) {
        // Stops at the first SearchView found depth-first.
        if (root instanceof SearchView) return (SearchView) root;
        SearchView found = null;
        for (int i = 0; found == null && root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            found = searchView(((ViewGroup) root).getChildAt(i));
        }
        return found;
    }

    /** The payment rows of the category menu, by their titles. */
    private static List<String> paymentTitles(Activity main) {
        List<String> titles = new ArrayList<String>();
        // A row counts as a payment row when it holds a shortDescription; its title is read from
        // the same parent.
        for (View description : find(main.findViewById(R.id.categoryListView), R.id.shortDescription, new ArrayList<View>())) {
            titles.add(((TextView) ((View) description.getParent()).findViewById(R.id.title)).getText().toString());
        }
        return titles;
    }

    @Test
    public void paymentRowsListBothPacksAndOpenTheirScreensWithPrices() {
        MainActivity main = start(MainActivity.class, null);
        // Expected in this order: expansion pack, then mega pack.
        assertEquals(Arrays.asList(context.getString(PaymentType.EXPANSION_PACK.getTitleResId()),
                context.getString(PaymentType.MEGA_PACK.getTitleResId())), paymentTitles(main));

        List<String> prices = new ArrayList<String>();
        // Empties the queue of started activities so each read below belongs to a row tap.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // drops the tutorial that a first start opens
        }
        for (View description : find(main.findViewById(R.id.categoryListView), R.id.shortDescription, new ArrayList<View>())) {
            View row = (View) description.getParent();
            // A down then up touch at the row's origin taps it through its touch handling.
            row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
            row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
            Intent intent = shadowOf(main).getNextStartedActivity();
            // The number of prices collected so far is this row's index, so row i must open the
            // screen of the i-th PaymentType.
            Class<?> screen = PaymentType.values()[prices.size()].getActivityClass();
            assertEquals(screen.getName(), intent.getComponent().getClassName());
            // Starts the pack screen with the intent the row sent and records its price text.
            prices.add(((TextView) start(screen.asSubclass(Activity.class), intent).findViewById(R.id.price)).getText().toString());
        }
        // Prices in row order, expansion first.
        assertEquals(Arrays.asList("$0.99", "$2.99"), prices);
    }

    @Test
    public void expansionScreenFiltersItsFullConvertersAndGoesBack() {
        ExpansionPackPaymentActivity activity = start(ExpansionPackPaymentActivity.class, null);
        // The last AREA unit is used as the query; the comment below states that only the full
        // list has it.
        String[] units = CategoryType.AREA.getUnitNames(context);
        // A unit that only the full list has, not the default one.
        searchView(activity.getWindow().getDecorView()).setQuery(units[units.length - 1], false);
        idle();

        View grid = activity.findViewById(android.R.id.list);
        // The filtered grid shows converters only, with no price view.
        assertTrue(find(grid, R.id.price, new ArrayList<View>()).isEmpty());
        assertTrue(texts(grid, R.id.title).contains(CategoryType.AREA.getName(context)));
        // Each unit value shown contains the query.
        for (String shown : texts(grid, R.id.title_item_picker_title_value)) {
            assertTrue(shown, shown.contains(units[units.length - 1]));
        }

        // The home item closes the screen.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void purchaseAttemptLeavesBothPacksUnpaid() {
        ExpansionPackPaymentActivity activity = start(ExpansionPackPaymentActivity.class, null);
        // The store answers unpaid, so the click leaves the screen open and nothing recorded.
        activity.findViewById(R.id.price).performClick();
        idle();

        assertFalse(activity.isFinishing());
        // getUnpurchasedTypes still returns every PaymentType, in declaration order.
        assertEquals(Arrays.asList(PaymentType.values()), PaymentType.getUnpurchasedTypes(context));
    }

    @Test
    public void purchaseFinishedBeforePricesAreKnownIsConfirmed() throws Exception {
        // Created, not yet resumed: no inventory with prices is stored, as when its query failed.
        ExpansionPackPaymentActivity activity = Robolectric.buildActivity(ExpansionPackPaymentActivity.class).create().get();
        // The purchase's JSON carries the expansion sku and BILLING_PUBLIC_KEY as developer
        // payload.
        Purchase purchase = new Purchase("inapp", "{\"productId\":\"" + PaymentType.EXPANSION_PACK.getSku()
                + "\",\"developerPayload\":\"" + DescriptionPaymentView.BILLING_PUBLIC_KEY + "\"}");
        // A finished event with response code 0 and message "OK" is posted straight on the bus,
        // not through the store.
        EventBus.getDefault().post(new IabPurchaseFinishedEvent(new IabResult(0, "OK"), purchase));

        // The screen closes and a toast names the bought pack.
        assertTrue(activity.isFinishing());
        assertEquals(context.getString(R.string.billing_consumption_purchased, context.getString(PaymentType.EXPANSION_PACK.getTitleResId())),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void megaScreenPreviewsTheGroupsItUnlocks() {
        MegaPackPaymentActivity activity = start(MegaPackPaymentActivity.class, null);
        ListView groups = (ListView) activity.findViewById(R.id.super_category_list);
        // The list starts with the expansion group, followed by the groups in getSortedCategories
        // order.
        List<String> names = new ArrayList<String>(Arrays.asList(SuperCategoryType.EXPANSION_CONVERTERS.getName(context)));
        for (SuperCategoryType type : SuperCategoryType.getSortedCategories(context)) names.add(type.getName(context));
        assertEquals(names, texts(groups, R.id.text));

        SuperCategoryType electricity = SuperCategoryType.ELECTRICITY_CONVERTERS;
        // The row is the parent of the text view at the electricity group's index in the expected
        // list.
        View row = (View) find(groups, R.id.text, new ArrayList<View>()).get(names.indexOf(electricity.getName(context))).getParent();
        groups.performItemClick(row, groups.getPositionForView(row), 0);
        idle();
        RecyclerView preview = (RecyclerView) activity.findViewById(R.id.preview_container).findViewById(android.R.id.list);
        // The preview lists every category of the chosen group.
        assertEquals(electricity.getCategories(context).size(), preview.getAdapter().getItemCount());

        String first = electricity.getCategories(context).get(0).getName(context);
        searchView(activity.getWindow().getDecorView()).setQuery(first, false);
        idle();
        assertTrue(texts(preview, R.id.title).contains(first));
        // Searching for the first category's name keeps that name and shows fewer items than the
        // full group.
        assertTrue(preview.getAdapter().getItemCount() < electricity.getCategories(context).size());
    }

    @Test
    public void expansionPurchaseRemovesItsRow() throws Exception {
        // Recorded before MainActivity starts, so the purchase is found when the activity loads.
        InAppBillingStore.recordPurchase(PaymentType.EXPANSION_PACK.getSku(), DescriptionPaymentView.BILLING_PUBLIC_KEY);
        // Only the mega pack row is left.
        assertEquals(Arrays.asList(context.getString(PaymentType.MEGA_PACK.getTitleResId())),
                paymentTitles(start(MainActivity.class, null)));
    }

    @Test
    public void megaPurchaseShowsTheSuperCategoryGroups() throws Exception {
        InAppBillingStore.recordPurchase(PaymentType.MEGA_PACK.getSku(), DescriptionPaymentView.BILLING_PUBLIC_KEY);
        MainActivity main = start(MainActivity.class, null);
        List<String> groups = texts(main.findViewById(R.id.categoryListView), R.id.text);
        for (SuperCategoryType type : SuperCategoryType.getSortedCategories(context)) {
            // Each sorted group is shown, named in the message so a missing one is identified.
            assertTrue(type.toString(), groups.contains(type.getName(context)));
        }
        // With the mega pack bought, no payment row is shown.
        assertTrue(paymentTitles(main).isEmpty());
    }
}
