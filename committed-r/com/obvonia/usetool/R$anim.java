/*
 * Defines twelve static int constants whose values rise by one without gaps, and each name carries
 * its own value in hex: 2130968576 is 0x7f040000.
 */
package com.obvonia.usetool;

/**
 * As static final ints, these are compile-time constants, so code that reads them has the values
 * copied in.
 */
public final class R$anim {
  public static final int anim_7f040000=2130968576;
  public static final int anim_7f040001=2130968577;
  public static final int anim_7f040002=2130968578;
  public static final int anim_7f040003=2130968579;
  public static final int anim_7f040004=2130968580;
  public static final int anim_7f040005=2130968581;
  public static final int anim_7f040006=2130968582;
  public static final int anim_7f040007=2130968583;
  public static final int anim_7f040008=2130968584;
  public static final int anim_7f040009=2130968585;
  public static final int anim_7f04000a=2130968586;
  public static final int anim_7f04000b=2130968587;
}
