/*
 * Maps drawable resource names to int identifiers, one public static final constant per name, with
 * no methods, shared mutable state or required call order. Every value shares the upper half
 * 0x7f08. The lower half rises with each declaration, and the declarations run in alphabetical
 * order, so sorting by name and sorting by id give the same sequence and no two names share an id.
 * An int of this form is what Android drawable lookups such as Resources.getDrawable take as their
 * argument, so the class only supplies numbers and performs no work at runtime.
 */
package com.belbefen.admedia;

/**
 * Declared final and holding only static constants, so nothing here depends on an instance or can
 * be overridden. Callers reach each value through the class name, as in R$drawable.empty, and the
 * field name is the only handle they have on it.
 */
public final class R$drawable {
    /**
     * Each field is a static final int initialised with a literal, which makes it a compile-time
     * constant under Java rules. Any class that reads it gets the value copied in when that class
     * is compiled. Changing a number here therefore leaves already-built callers using the old
     * number until they are recompiled as well.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080007;
    public static final int abc_action_bar_item_background_material = 0x7f080008;
    public static final int abc_btn_borderless_material = 0x7f080009;
    public static final int abc_btn_check_material = 0x7f08000a;
    public static final int abc_btn_check_material_anim = 0x7f08000b;
    /**
     * Names that sort next to each other get ids that differ by exactly one: this entry is
     * 0x7f08000c and the _015 entry below is 0x7f08000d. Inserting a name between them would break
     * the invariant that name order and id order agree.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08000c;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08000d;
    public static final int abc_btn_colored_material = 0x7f08000e;
    public static final int abc_btn_default_mtrl_shape = 0x7f08000f;
    public static final int abc_btn_radio_material = 0x7f080010;
    public static final int abc_btn_radio_material_anim = 0x7f080011;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080012;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080013;
    /**
     * The numeric suffixes are compared as characters, not as numbers. _00001 sorts before _00012
     * because '0' precedes '1' at the fourth digit, and the ids follow suit (0x7f080014, then
     * 0x7f080015).
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080014;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080015;
    public static final int abc_cab_background_internal_bg = 0x7f080016;
    public static final int abc_cab_background_top_material = 0x7f080017;
    public static final int abc_cab_background_top_mtrl_alpha = 0x7f080018;
    public static final int abc_control_background_material = 0x7f080019;
    public static final int abc_dialog_material_background = 0x7f08001a;
    public static final int abc_edit_text_material = 0x7f08001b;
    public static final int abc_ic_ab_back_material = 0x7f08001c;
    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08001d;
    public static final int abc_ic_clear_material = 0x7f08001e;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f08001f;
    public static final int abc_ic_go_search_api_material = 0x7f080020;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080021;
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080022;
    public static final int abc_ic_menu_overflow_material = 0x7f080023;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080024;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080025;
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080026;
    public static final int abc_ic_search_api_material = 0x7f080027;
    public static final int abc_ic_star_black_16dp = 0x7f080028;
    public static final int abc_ic_star_black_36dp = 0x7f080029;
    public static final int abc_ic_star_black_48dp = 0x7f08002a;
    public static final int abc_ic_star_half_black_16dp = 0x7f08002b;
    public static final int abc_ic_star_half_black_36dp = 0x7f08002c;
    public static final int abc_ic_star_half_black_48dp = 0x7f08002d;
    public static final int abc_ic_voice_search_api_material = 0x7f08002e;
    public static final int abc_item_background_holo_dark = 0x7f08002f;
    public static final int abc_item_background_holo_light = 0x7f080030;
    public static final int abc_list_divider_material = 0x7f080031;
    public static final int abc_list_divider_mtrl_alpha = 0x7f080032;
    public static final int abc_list_focused_holo = 0x7f080033;
    public static final int abc_list_longpressed_holo = 0x7f080034;
    public static final int abc_list_pressed_holo_dark = 0x7f080035;
    public static final int abc_list_pressed_holo_light = 0x7f080036;
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f080037;
    public static final int abc_list_selector_background_transition_holo_light = 0x7f080038;
    public static final int abc_list_selector_disabled_holo_dark = 0x7f080039;
    public static final int abc_list_selector_disabled_holo_light = 0x7f08003a;
    public static final int abc_list_selector_holo_dark = 0x7f08003b;
    public static final int abc_list_selector_holo_light = 0x7f08003c;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f08003d;
    public static final int abc_popup_background_mtrl_mult = 0x7f08003e;
    public static final int abc_ratingbar_indicator_material = 0x7f08003f;
    public static final int abc_ratingbar_material = 0x7f080040;
    public static final int abc_ratingbar_small_material = 0x7f080041;
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f080042;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080043;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080044;
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080045;
    public static final int abc_scrubber_track_mtrl_alpha = 0x7f080046;
    public static final int abc_seekbar_thumb_material = 0x7f080047;
    public static final int abc_seekbar_tick_mark_material = 0x7f080048;
    public static final int abc_seekbar_track_material = 0x7f080049;
    public static final int abc_spinner_mtrl_am_alpha = 0x7f08004a;
    public static final int abc_spinner_textfield_background_material = 0x7f08004b;
    public static final int abc_switch_thumb_material = 0x7f08004c;
    public static final int abc_switch_track_mtrl_alpha = 0x7f08004d;
    public static final int abc_tab_indicator_material = 0x7f08004e;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f08004f;
    public static final int abc_text_cursor_material = 0x7f080050;
    public static final int abc_text_select_handle_left_mtrl_dark = 0x7f080051;
    public static final int abc_text_select_handle_left_mtrl_light = 0x7f080052;
    public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f080053;
    public static final int abc_text_select_handle_middle_mtrl_light = 0x7f080054;
    public static final int abc_text_select_handle_right_mtrl_dark = 0x7f080055;
    public static final int abc_text_select_handle_right_mtrl_light = 0x7f080056;
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f080057;
    public static final int abc_textfield_default_mtrl_alpha = 0x7f080058;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080059;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f08005a;
    public static final int abc_textfield_search_material = 0x7f08005b;
    /**
     * This is the last of the long run of consecutive ids that began at 0x7f080007. Between this
     * entry and the next, the sequence stops moving by one.
     */
    public static final int abc_vector_test = 0x7f08005c;
    /**
     * The step from 0x7f08005c above to 0x7f080062 here skips five values (0x5d through 0x61).
     * Nothing in this class depends on ids being contiguous; the only rule the table keeps is that
     * each one is distinct and larger than the one before.
     */
    public static final int ad_files = 0x7f080062;
    /**
     * A trailing digit makes a separate name with its own id, 0x7f080063 against 0x7f080062 for
     * ad_files. The class does not link the two entries in any other way.
     */
    public static final int ad_files1 = 0x7f080063;
    public static final int ads_action_bg = 0x7f080067;
    /**
     * The hide and show entries sort by their first differing letter, 'h' before 's', which gives
     * 0x7f08006a and 0x7f08006b.
     */
    public static final int avd_hide_password = 0x7f08006a;
    public static final int avd_show_password = 0x7f08006b;
    /**
     * The checkbox and radio entries form one consecutive block from 0x7f080077 to 0x7f08007e.
     * Each animated name sits next to the static name it shares a prefix with, because the
     * underscore-joined words sort character by character.
     */
    public static final int btn_checkbox_checked_mtrl = 0x7f080077;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f080078;
    public static final int btn_checkbox_unchecked_mtrl = 0x7f080079;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f08007a;
    public static final int btn_radio_off_mtrl = 0x7f08007b;
    public static final int btn_radio_off_to_on_mtrl_animation = 0x7f08007c;
    public static final int btn_radio_on_mtrl = 0x7f08007d;
    public static final int btn_radio_on_to_off_mtrl_animation = 0x7f08007e;
    /**
     * This group jumps from 0x7f08007e to 0x7f080090. The jump only changes where the values
     * start; the group is still ordered and unique.
     */
    public static final int design_bottom_navigation_item_background = 0x7f080090;
    public static final int design_fab_background = 0x7f080091;
    public static final int design_ic_visibility = 0x7f080092;
    public static final int design_ic_visibility_off = 0x7f080093;
    public static final int design_password_eye = 0x7f080094;
    public static final int design_snackbar_background = 0x7f080095;
    /**
     * The name is only an identifier. Its value 0x7f0800c6 is an ordinary nonzero id, so using it
     * is not the same as passing 0, which Android's resource API reserves to mean no resource.
     */
    public static final int empty = 0x7f0800c6;
    /**
     * The _v2 entry is a distinct constant (0x7f0800d1 against 0x7f0800d0). Swapping which one a
     * caller uses swaps the drawable the lookup returns.
     */
    public static final int gmts_ad_sources_icon = 0x7f0800d0;
    public static final int gmts_ad_sources_icon_v2 = 0x7f0800d1;
    public static final int gmts_blank_bg_radius = 0x7f0800d2;
    public static final int gmts_blank_bg_selector_sml = 0x7f0800d3;
    public static final int gmts_button_bg = 0x7f0800d4;
    public static final int gmts_button_bg_blue = 0x7f0800d5;
    public static final int gmts_button_bg_inset = 0x7f0800d6;
    public static final int gmts_button_bg_inset_disabled = 0x7f0800d7;
    public static final int gmts_button_bg_radius = 0x7f0800d8;
    public static final int gmts_button_bg_radius_disabled = 0x7f0800d9;
    public static final int gmts_button_bg_selector_sml = 0x7f0800da;
    public static final int gmts_button_text_selector = 0x7f0800db;
    public static final int gmts_caption_background = 0x7f0800dc;
    public static final int gmts_cb_selector = 0x7f0800dd;
    public static final int gmts_circle = 0x7f0800de;
    public static final int gmts_dialog_background = 0x7f0800df;
    public static final int gmts_native_ad_frame = 0x7f0800e0;
    public static final int gmts_quantum_ic_check_circle_white_24 = 0x7f0800e1;
    public static final int gmts_quantum_ic_chevron_left_white_24 = 0x7f0800e2;
    public static final int gmts_quantum_ic_chevron_right_white_24 = 0x7f0800e3;
    public static final int gmts_quantum_ic_close_white_24 = 0x7f0800e4;
    public static final int gmts_quantum_ic_error_white_24 = 0x7f0800e5;
    public static final int gmts_quantum_ic_info_grey_24 = 0x7f0800e6;
    public static final int gmts_quantum_ic_info_white_24 = 0x7f0800e7;
    public static final int gmts_quantum_ic_progress_activity_white_24 = 0x7f0800e8;
    public static final int gmts_quantum_ic_sdk_white_24 = 0x7f0800e9;
    public static final int gmts_quantum_ic_search_white_24 = 0x7f0800ea;
    public static final int gmts_quantum_ic_settings_input_component_white_24 = 0x7f0800eb;
    public static final int gmts_quantum_ic_signal_wifi_off_white_24 = 0x7f0800ec;
    public static final int gmts_quantum_ic_visibility_white_24 = 0x7f0800ed;
    public static final int gmts_quantum_ic_warning_vd_black_24 = 0x7f0800ee;
    public static final int gmts_quantum_ic_warning_white_24 = 0x7f0800ef;
    public static final int gmts_side_nav_bar = 0x7f0800f0;
    public static final int gnt_rounded_corners_shape = 0x7f0800f1;
    /**
     * Plain character order decides placement: ic_calendar comes before ic_clear because 'a'
     * precedes 'l', giving 0x7f080108 and then 0x7f080109. The next entry, ic_edit, jumps to
     * 0x7f080110.
     */
    public static final int ic_calendar_black_24dp = 0x7f080108;
    public static final int ic_clear_black_24dp = 0x7f080109;
    public static final int ic_edit_black_24dp = 0x7f080110;
    public static final int ic_keyboard_arrow_left_black_24dp = 0x7f080111;
    public static final int ic_keyboard_arrow_right_black_24dp = 0x7f080112;
    public static final int ic_menu_arrow_down_black_24dp = 0x7f080115;
    public static final int ic_menu_arrow_up_black_24dp = 0x7f080116;
    public static final int ic_mtrl_checked_circle = 0x7f080118;
    public static final int ic_mtrl_chip_checked_black = 0x7f080119;
    public static final int ic_mtrl_chip_checked_circle = 0x7f08011a;
    public static final int ic_mtrl_chip_close_circle = 0x7f08011b;
    /**
     * Although these names share a prefix with the ic_mtrl entries above, they sort after every
     * ic_ name because 'm' follows 'i'. The step from 0x7f08011b to 0x7f08017d reflects that
     * placement.
     */
    public static final int mtrl_dialog_background = 0x7f08017d;
    public static final int mtrl_dropdown_arrow = 0x7f08017e;
    public static final int mtrl_ic_arrow_drop_down = 0x7f08017f;
    public static final int mtrl_ic_arrow_drop_up = 0x7f080180;
    public static final int mtrl_ic_cancel = 0x7f080181;
    public static final int mtrl_ic_error = 0x7f080182;
    public static final int mtrl_popupmenu_background = 0x7f080183;
    public static final int mtrl_popupmenu_background_dark = 0x7f080184;
    public static final int mtrl_tabs_default_indicator = 0x7f080185;
    public static final int navigation_empty_icon = 0x7f080187;
    /**
     * Inside this block the ids run 0x7f080194 to 0x7f08019b one by one, then skip 0x7f08019c
     * before notification_template_icon_bg.
     */
    public static final int notification_action_background = 0x7f080194;
    public static final int notification_bg = 0x7f080195;
    public static final int notification_bg_low = 0x7f080196;
    public static final int notification_bg_low_normal = 0x7f080197;
    public static final int notification_bg_low_pressed = 0x7f080198;
    public static final int notification_bg_normal = 0x7f080199;
    public static final int notification_bg_normal_pressed = 0x7f08019a;
    public static final int notification_icon_background = 0x7f08019b;
    public static final int notification_template_icon_bg = 0x7f08019d;
    public static final int notification_template_icon_low_bg = 0x7f08019e;
    public static final int notification_tile_bg = 0x7f08019f;
    public static final int notify_panel_notification_icon_bg = 0x7f0801a0;
    /**
     * settings_ad is 0x7f0801c3 and settings_ad_btn below is 0x7f0801c5, two apart rather than
     * one. Even so, the shorter name sorts first because a prefix precedes any longer string that
     * starts with it.
     */
    public static final int settings_ad = 0x7f0801c3;
    public static final int settings_ad_btn = 0x7f0801c5;
    public static final int shadow_bottom = 0x7f0801cb;
    public static final int shadow_left = 0x7f0801cc;
    public static final int shadow_right = 0x7f0801cd;
    /**
     * shape_ad_bg sorts before shape_ad_text_bg because 'b' precedes 't' after the shared
     * shape_ad_ prefix. They receive 0x7f0801ce and 0x7f0801cf.
     */
    public static final int shape_ad_bg = 0x7f0801ce;
    public static final int shape_ad_text_bg = 0x7f0801cf;
    public static final int test_custom_background = 0x7f0801fc;
    public static final int tooltip_frame_dark = 0x7f0801ff;
    /**
     * This is the last and largest id, 0x7f080200, which is 505 steps above the first (0x7f080007)
     * even though the class declares 183 names, so the values are sparse. Two fields holding the
     * same number would resolve to the same drawable, so any edit must keep every value unique.
     */
    public static final int tooltip_frame_light = 0x7f080200;
}
