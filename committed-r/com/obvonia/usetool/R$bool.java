/*
 * Holds fifteen compile-time int constants, named a through o, for other code to reference; the
 * class has no methods or mutable state.
 */
package com.obvonia.usetool;

public final class R$bool {
    /**
     * The values fill the run from 2131361792 to 2131361806 with no gaps or repeats, but the
     * letters do not follow numeric order, so a value cannot be inferred from its letter.
     */
    public static final int a = 2131361794;
    public static final int b = 2131361792;
    public static final int c = 2131361796;
    public static final int d = 2131361797;
    public static final int e = 2131361793;
    public static final int f = 2131361798;
    public static final int g = 2131361799;
    public static final int h = 2131361800;
    public static final int i = 2131361801;
    public static final int j = 2131361802;
    public static final int k = 2131361803;
    public static final int l = 2131361804;
    public static final int m = 2131361805;
    public static final int n = 2131361806;
    public static final int o = 2131361795;
}
