package com.obvonia.usetool.converter;

import android.content.Context;

import com.obvonia.usetool.converter.values.Value;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The unit arrays of every category, converted through CategoryProvider and the injected Calculator.
 */
@RunWith(RobolectricTestRunner.class)
public class UnitDataTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private double convert(CategoryType type, int from, int to, double value) throws Exception {
        List<Value> values = CategoryProvider.getInstance(context).getCategory(type, context).getValues();
        return values.get(from).convert(value, values.get(to));
    }

    @Test
    public void everyCategoryConvertsThereAndBack() throws Exception {
        for (CategoryType type : CategoryType.values()) {
            if (type == CategoryType.CALCULATOR || type == CategoryType.CURRENCY) {
                continue;
            }
            String[] names = type.getUnitNames(context);
            assertTrue(type + " has two units", names.length >= 2);
            assertEquals(type + " hints", names.length, type.getUnitHints(context).length);
            assertEquals(type + " symbols", names.length, type.getUnitSymbols(context).length);
            assertEquals(type + " aliases", names.length, type.getUnitAliases(context).length);
            if (type.getParent() != null && type.getParent() != type) {
                String[] full = type.getParent().getUnitNames(context);
                assertEquals(type + " starts its parent's list", Arrays.asList(names),
                        Arrays.asList(full).subList(0, Math.min(names.length, full.length)));
            }
            double there = convert(type, 0, 1, 5.0);
            assertTrue(type + " gives a number", !Double.isNaN(there) && !Double.isInfinite(there));
            assertEquals(type.toString(), 5.0, convert(type, 1, 0, there), 1e-9);
        }
    }

    @Test
    public void factorsOffsetsAndReciprocals() throws Exception {
        assertEquals(3.280839895013123, convert(CategoryType.DEFAULT_LENGTH, 0, 1, 1.0), 1e-12);
        assertEquals(212.0, convert(CategoryType.TEMPERATURE, 0, 1, 100.0), 1e-9);
        assertEquals(-40.0, convert(CategoryType.TEMPERATURE, 1, 0, -40.0), 1e-9);
        assertEquals(7.840486111, convert(CategoryType.DEFAULT_FUEL_CONSUMPTION, 1, 0, 30.0), 1e-9);
    }
}
