/*
 * Angle units, each tied to a label string resource; radians is the default and next() steps
 * through them in order.
 */
package com.obvonia.usetool.utils;

import com.obvonia.usetool.R;

public enum AngleType {

    RAD(R.string.rad),
    DEG(R.string.deg);

    public static final AngleType DEFAULT = RAD;

    private final int labelResId;

    AngleType(int resId) {
        this.labelResId = resId;
    }

    public int getLabelResId() {
        return labelResId;
    }

    /**
     * Wraps past the last constant, so DEG.next() gives RAD.
     */
    public AngleType next() {
        int next = ordinal() + 1;
        if (next >= values().length)
            next = 0;
        return values()[next];
    }

}
