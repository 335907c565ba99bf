/*
 * Three int ID constants for integer entries, each read by field name; none depends on another.
 */
package android.support.v7.appcompat;

public final class R$integer
{
  public static final int abc_config_activityDefaultDur = 2131427342;
  public static final int abc_config_activityShortDur = 2131427343;
  public static final int abc_max_action_buttons = 2131427337;
}
