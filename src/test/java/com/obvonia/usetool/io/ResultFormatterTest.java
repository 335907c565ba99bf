/*
 * Pins the exact strings ResultFormatter.format gives. Plain decimals keep up to thirteen integer
 * digits with no trailing zeros. Some large magnitudes, and very small ones, switch to exponent
 * form with a lowercase "e". NaN is shown as a string resource, and the infinities as ∞ signs.
 */
package com.obvonia.usetool.io;

import com.obvonia.usetool.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ResultFormatterTest {
    private ResultFormatter formatter;

    @Before
    public void setUp() {
        formatter = new ResultFormatter(RuntimeEnvironment.getApplication());
    }

    @Test
    public void plainNumbersKeepUpToThirteenIntegerDigits() {
        assertEquals("0", formatter.format(0.0));
        assertEquals("2.5", formatter.format(2.5));
        // 1/3 is cut to ten decimal places.
        assertEquals("0.3333333333", formatter.format(1.0 / 3));
        assertEquals("1234.5678", formatter.format(1234.5678));
        assertEquals("1234567890123", formatter.format(1234567890123.0));
        assertEquals("1000000000000", formatter.format(1e12));
        assertEquals("-1234567890123", formatter.format(-1234567890123.0));
    }

    @Test
    public void largeAndTinyMagnitudesUseLowerCaseExponent() {
        // 9.5e12 has as many integer digits as 1234567890123, yet it is written with an exponent,
        // so digit count alone does not choose the form.
        assertEquals("9.5e12", formatter.format(9.5e12));
        assertEquals("1.23456789e15", formatter.format(1.23456789e15));
        // With the minus sign, one fewer digit is kept: …789 rounds to …79.
        assertEquals("-1.2345679e15", formatter.format(-1.23456789e15));
        assertEquals("1e-8", formatter.format(1e-8));
    }

    @Test
    public void notANumberAndInfinities() {
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.result_not_a_real_number),
                formatter.format(Double.NaN));
        assertEquals("∞", formatter.format(Double.POSITIVE_INFINITY));
        assertEquals("-∞", formatter.format(Double.NEGATIVE_INFINITY));
    }
}
