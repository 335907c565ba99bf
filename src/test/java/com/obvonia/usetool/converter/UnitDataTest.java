/*
 * Tests the unit data as CategoryProvider serves it. Every category except the calculator and
 * currency must have matching arrays of names, hints and both formula directions, and must convert
 * 5 to its second unit and back. Fixed cases pin a factor, an offset and a reciprocal. A bought
 * expansion pack widens DEFAULT_LENGTH to LENGTH's list. Currency converts only by a stored rate.
 * setUp clears the purchase store and both static singletons, so each test builds them anew.
 */
package com.obvonia.usetool.converter;

import android.content.Context;
import android.os.Looper;

import com.android.vending.billing.InAppBillingStore;
import com.obvonia.usetool.billing.PaymentType;
import com.obvonia.usetool.billing.util.IabHelperWithCache;
import com.obvonia.usetool.converter.values.NotAvailableOperation;
import com.obvonia.usetool.converter.values.Value;
import com.obvonia.usetool.network.StorageManager;
import com.obvonia.usetool.network.actions.CurrencyAction;
import com.obvonia.usetool.ui.widget.DescriptionPaymentView;

import de.greenrobot.event.EventBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The unit arrays of every category, converted through CategoryProvider and the injected Calculator;
 * the purchase gate on DEFAULT_X lists; currency conversion by stored rate.
 */
@RunWith(RobolectricTestRunner.class)
public class UnitDataTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** Starts from no purchase and no rate, as a fresh install does. */
    @Before
    public void setUp() throws Exception {
        InAppBillingStore.clearPurchases();
        // Nulls each class's static "instance" field by reflection, so the next getInstance call
        // builds a new object. A StorageManager is first unregistered from the default EventBus so
        // the dropped instance stops receiving events.
        for (Class<?> type : new Class<?>[]{StorageManager.class, CategoryProvider.class}) {
            Field field = type.getDeclaredField("instance");
            field.setAccessible(true);
            if (field.get(null) instanceof StorageManager) EventBus.getDefault().unregister(field.get(null));
            field.set(null, null);
        }
    }

    /**
     * Units are picked by position in the category's value list, and from.convert(value, to) does
     * the conversion.
     */
    private double convert(CategoryType type, int from, int to, double value) throws Exception {
        List<Value> values = CategoryProvider.getInstance(context).getCategory(type, context).getValues();
        return values.get(from).convert(value, values.get(to));
    }

    @Test
    public void everyCategoryConvertsThereAndBack() throws Exception {
        for (CategoryType type : CategoryType.values()) {
            // CALCULATOR is skipped, and so is CURRENCY, whose conversions depend on stored rates
            // (see the last test).
            if (type == CategoryType.CALCULATOR || type == CategoryType.CURRENCY) {
                continue;
            }
            String[] names = type.getUnitNames(context);
            assertTrue(type + " has two units", names.length >= 2);
            assertEquals(type + " hints", names.length, type.getUnitHints(context).length);
            assertEquals(type + " to formulas", names.length, type.getToFormulas(context).length);
            assertEquals(type + " from formulas", names.length, type.getFromFormulas(context).length);
            // A list with a different parent must equal the start of the parent's list, compared
            // over the shorter length. A given index therefore means the same unit in both lists.
            if (type.getParent() != null && type.getParent() != type) {
                String[] full = type.getParent().getUnitNames(context);
                assertEquals(type + " starts its parent's list", Arrays.asList(names),
                        Arrays.asList(full).subList(0, Math.min(names.length, full.length)));
            }
            // The forward result must be finite, and converting it back must return 5 within 1e-9.
            double there = convert(type, 0, 1, 5.0);
            assertTrue(type + " gives a number", !Double.isNaN(there) && !Double.isInfinite(there));
            assertEquals(type.toString(), 5.0, convert(type, 1, 0, there), 1e-9);
        }
    }

    @Test
    public void factorsOffsetsAndReciprocals() throws Exception {
        // 3.280839895013123 is 1 / 0.3048, so units 0 and 1 convert at that factor.
        assertEquals(3.280839895013123, convert(CategoryType.DEFAULT_LENGTH, 0, 1, 1.0), 1e-12);
        // 100 → 212 needs an offset as well as a factor. -40 is where the two scales meet, so the
        // reverse direction gives -40 too.
        assertEquals(212.0, convert(CategoryType.TEMPERATURE, 0, 1, 100.0), 1e-9);
        assertEquals(-40.0, convert(CategoryType.TEMPERATURE, 1, 0, -40.0), 1e-9);
        // A reciprocal formula: 7.840486111 × 30 ≈ 235.2146, and that product stays the same
        // whatever value is converted.
        assertEquals(7.840486111, convert(CategoryType.DEFAULT_FUEL_CONSUMPTION, 1, 0, 30.0), 1e-9);
    }

    @Test
    public void defaultListUntilAPackIsBought() throws Exception {
        int own = CategoryType.DEFAULT_LENGTH.getUnitNames(context).length;
        assertEquals(own, CategoryProvider.getInstance(context).getCategory(CategoryType.DEFAULT_LENGTH, context).getValues().size());

        // Records the purchase in the stub store. The IabHelperWithCache setup is then run, and
        // the main looper idled so its queued callbacks finish before dispose. Only after this
        // does DEFAULT_LENGTH return LENGTH's full list.
        InAppBillingStore.recordPurchase(PaymentType.EXPANSION_PACK.getSku(), DescriptionPaymentView.BILLING_PUBLIC_KEY);
        IabHelperWithCache helper = new IabHelperWithCache(context);
        helper.startSetup();
        shadowOf(Looper.getMainLooper()).idle();
        helper.dispose();

        assertEquals(CategoryType.LENGTH.getUnitNames(context).length,
                CategoryProvider.getInstance(context).getCategory(CategoryType.DEFAULT_LENGTH, context).getValues().size());
        assertEquals(1852.0, convert(CategoryType.DEFAULT_LENGTH, 12, 0, 1.0), 1e-9);
        // 5 from unit 2 to unit 1 gives 16404.199475…, the same figure ConverterTest shows for 5
        // km to ft.
        assertEquals(16404.199475065616, convert(CategoryType.DEFAULT_LENGTH, 2, 1, 5.0), 1e-9);
    }

    @Test
    public void currencyConvertsByStoredRateOrNotAtAll() throws Exception {
        List<Value> values = CategoryProvider.getInstance(context).getCategory(CategoryType.CURRENCY, context).getValues();
        Value usd = byCode(values, "USD"), eur = byCode(values, "EUR"), gbp = byCode(values, "GBP");
        CurrencyAction action = new CurrencyAction(context, "USD", "EUR", "key");
        // The raw reply sets a USD→EUR rate of 0.5. handleResult(true) processes it, and posting
        // the action delivers it to the bus subscribers that store it.
        action.setResult("{\"USD_EUR\":{\"val\":0.5}}");
        action.handleResult(true);
        EventBus.getDefault().post(action);

        // The reverse pair's stored rate, inverted (the forward path: CurrencyRatesTest).
        assertEquals(20.0, eur.convert(10.0, usd), 1e-9);
        // With no USD/GBP rate stored, convert must throw NotAvailableOperation. fail is reached
        // only if it returns a value.
        try {
            usd.convert(10.0, gbp);
            fail("no USD-GBP rate is stored");
        } catch (NotAvailableOperation expected) {
        }
    }

    /**
     * Throws an AssertionError naming the code, so a missing currency fails at the lookup rather
     * than later on a null.
     */
    private static Value byCode(List<Value> values, String code) {
        for (Value value : values) {
            if (value.getCode().equals(code)) return value;
        }
        throw new AssertionError(code);
    }
}
