/*
 * Int ID constants for string entries, with no methods or state; as constant variables, each value
 * is copied into any class that reads it when that class is compiled, so a changed number reaches
 * only rebuilt classes.
 */
package android.support.v7.appcompat;

public final class R$string
{
  public static final int abc_action_bar_home_description = 2131099648;
  /**
   * Values do not follow declaration order: this is 2131099862 while its neighbours are 2131099648
   * and 2131099649, so the fields are distinct keys, not a contiguous range.
   */
  public static final int abc_action_bar_home_description_format = 2131099862;
  public static final int abc_action_bar_home_subtitle_description_format = 2131099863;
  public static final int abc_action_bar_up_description = 2131099649;
  public static final int abc_action_menu_overflow_description = 2131099650;
  public static final int abc_action_mode_done = 2131099651;
  public static final int abc_activity_chooser_view_see_all = 2131099652;
  public static final int abc_activitychooserview_choose_application = 2131099653;
  public static final int abc_search_hint = 2131099864;
  public static final int abc_searchview_description_clear = 2131099654;
  public static final int abc_searchview_description_query = 2131099655;
  public static final int abc_searchview_description_search = 2131099656;
  public static final int abc_searchview_description_submit = 2131099657;
  public static final int abc_searchview_description_voice = 2131099658;
  public static final int abc_shareactionprovider_share_with = 2131099659;
  public static final int abc_shareactionprovider_share_with_application = 2131099660;
  public static final int abc_toolbar_collapse_description = 2131099865;
}
