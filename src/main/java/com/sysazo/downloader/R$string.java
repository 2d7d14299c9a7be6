/*
 * Holds a table of named int constants, one per string entry, with no methods or state; callers
 * read a field to get the number for a name, and the values climb as the names run in alphabetical
 * order.
 */
package com.sysazo.downloader;

/**
 * Every field is a static final int set from a literal, so Java inlines the number into any class
 * that reads it; changing a value here has no effect on those classes until they are recompiled
 * too.
 */
public final class R$string {
  /**
   * The abc_ entries form an unbroken run, each one greater than the last by one, from 2131820544
   * here to 2131820570 at abc_toolbar_collapse_description.
   */
  public static final int abc_action_bar_home_description = 2131820544;
  public static final int abc_action_bar_up_description = 2131820545;
  public static final int abc_action_menu_overflow_description = 2131820546;
  public static final int abc_action_mode_done = 2131820547;
  public static final int abc_activity_chooser_view_see_all = 2131820548;
  public static final int abc_activitychooserview_choose_application = 2131820549;
  public static final int abc_capital_off = 2131820550;
  public static final int abc_capital_on = 2131820551;
  public static final int abc_menu_alt_shortcut_label = 2131820552;
  public static final int abc_menu_ctrl_shortcut_label = 2131820553;
  public static final int abc_menu_delete_shortcut_label = 2131820554;
  public static final int abc_menu_enter_shortcut_label = 2131820555;
  public static final int abc_menu_function_shortcut_label = 2131820556;
  public static final int abc_menu_meta_shortcut_label = 2131820557;
  public static final int abc_menu_shift_shortcut_label = 2131820558;
  public static final int abc_menu_space_shortcut_label = 2131820559;
  public static final int abc_menu_sym_shortcut_label = 2131820560;
  public static final int abc_prepend_shortcut_label = 2131820561;
  public static final int abc_search_hint = 2131820562;
  public static final int abc_searchview_description_clear = 2131820563;
  public static final int abc_searchview_description_query = 2131820564;
  public static final int abc_searchview_description_search = 2131820565;
  public static final int abc_searchview_description_submit = 2131820566;
  public static final int abc_searchview_description_voice = 2131820567;
  public static final int abc_shareactionprovider_share_with = 2131820568;
  public static final int abc_shareactionprovider_share_with_application = 2131820569;
  public static final int abc_toolbar_collapse_description = 2131820570;
  /**
   * Numbering jumps here from 2131820570 to 2131820650, so the values are unique but not
   * contiguous across the table, and one id cannot be computed from another.
   */
  public static final int button_cancel_download = 2131820650;
  public static final int button_queue_for_wifi = 2131820651;
  public static final int button_start_now = 2131820652;
  public static final int download_complete = 2131820692;
  public static final int download_confirm = 2131820693;
  /**
   * Gaps also fall inside the download_ group: 2131820693 for download_confirm is followed by
   * 2131820695 here.
   */
  public static final int download_error = 2131820695;
  public static final int download_missing_title = 2131820709;
  public static final int download_network_confirm = 2131820710;
  public static final int download_network_error = 2131820711;
  public static final int download_no_application_title = 2131820712;
  public static final int download_pause_confirm = 2131820715;
  public static final int download_status_downloading = 2131820720;
  public static final int download_status_failed = 2131820721;
  public static final int download_status_pause = 2131820722;
  public static final int download_status_waiting = 2131820723;
  public static final int search_menu_title = 2131821053;
  /**
   * This entry ends the ascending sequence with 2131821170, the largest value in the table.
   */
  public static final int status_bar_notification_info_overflow = 2131821170;
}
