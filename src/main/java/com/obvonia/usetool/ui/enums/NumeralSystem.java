/*
 * Defines the four number bases a number can be shown in. Each base carries a label string
 * resource, its radix, the characters allowed as its digits and a group size. next() steps through
 * them in declaration order and wraps around, and isValid checks input against the allowed
 * characters.
 */
package com.obvonia.usetool.ui.enums;

import com.obvonia.usetool.R;

/**
 * Appearance mode of numbers
 */
public enum NumeralSystem {
    DEC(R.string.screen_numeral_system_dec, 10, "0123456789", 5),
    HEX(R.string.screen_numeral_system_hex, 16, "0123456789ABCDEF", 3),
    BIN(R.string.screen_numeral_system_bin, 2, "01", 10),
    OCT(R.string.screen_numeral_system_oct, 8, "01234567", 6);

    public static final NumeralSystem DEFAULT = DEC;

    private final int labelRes;
    private final int radix;
    private final String digits;
    private final int groupSize;

    private NumeralSystem(int labelRes, int radix, String digits, int groupSize) {
        this.labelRes = labelRes;
        this.radix = radix;
        this.digits = digits;
        this.groupSize = groupSize;
    }

    /**
     * Wraps around to the first constant after the last one: for OCT the ordinal is 3, so i
     * becomes 4, which reaches values.length of 4 and gives DEC.
     */
    public NumeralSystem next() {
        NumeralSystem[] values = values();
        int i = ordinal() + 1;
        return values[i >= values.length ? 0 : i];
    }

    /**
     * This is a substring test, so a single character passes when it appears in digits; a longer
     * string passes only as a run in that order, for example "AB" for HEX but not "BA".
     */
    public boolean isValid(String digit) {
        return digits.contains(digit);
    }

    public int getRadix() {
        return radix;
    }

    public int getLabelRes() {
        return labelRes;
    }

    public int getGroupSize() {
        return groupSize;
    }

}
