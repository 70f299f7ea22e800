/*
 * Maps drawable resource names to the integer IDs that Android resource APIs accept, so code can
 * name an image or shape with a checked Java identifier instead of a raw number. Each constant is
 * a compile-time static final int, so the Java compiler copies its value into every class that
 * reads it, and such a class keeps the old value until it is recompiled. The class holds no state
 * and runs no code. Values rise in the same order as the names, and no two constants share a
 * value.
 */
package com.wallet.lib;

/**
 * The class is final, has only static members and a private constructor, so it works only as a
 * holder of constants. The dollar sign is an ordinary identifier character here, so any code that
 * finds this class by a string name, for instance through Class.forName, must spell it exactly as
 * written.
 */
public final class R$drawable {
    /**
     * Each ID follows the Android resource layout 0xPPTTEEEE: the top byte is the package, the
     * next byte the resource type, and the low 16 bits the entry. Here 0x7f080007 gives package
     * 0x7f, type 0x08 and entry 7. Every constant in this class starts with 0x7f08, so they share
     * one package and one type, and only the entry part differs.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080007;
    public static final int abc_action_bar_item_background_material = 0x7f080008;
    public static final int abc_btn_borderless_material = 0x7f080009;
    public static final int abc_btn_check_material = 0x7f08000a;
    /**
     * Neighbouring names do not always have neighbouring values: this 0x7f08000c comes after
     * 0x7f08000a two lines up. Code must never compute one ID by adding an offset to another and
     * should always use the constant for the exact name it needs.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08000c;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08000d;
    public static final int abc_btn_colored_material = 0x7f08000e;
    public static final int abc_btn_default_mtrl_shape = 0x7f08000f;
    public static final int abc_btn_radio_material = 0x7f080010;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080012;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080013;
    /**
     * Numeric suffixes such as _00001 and _00012 are part of the names and are separate resources.
     * Their values, 0x7f080014 and 0x7f080015, happen to sit side by side, but the suffix has no
     * arithmetic link to the ID.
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
    public static final int abc_vector_test = 0x7f08005c;
    /**
     * The step from 0x7f08005c on the line above to 0x7f080080 here shows again that adjacent
     * names can have far-apart values. Only the ordering holds: names are alphabetical and values
     * increase with them, which is why the common_ entries follow every abc_ entry.
     */
    public static final int common_background = 0x7f080080;
    public static final int common_ic_closeto_silent = 0x7f08008d;
    public static final int common_ic_detection_silent = 0x7f08008e;
    public static final int common_ic_faraway_silent = 0x7f08008f;
    public static final int common_ic_notice_silent = 0x7f080090;
    /**
     * crown, jrmf_rp_crown and jrmf_w_crown hold three different values (0x7f080093, 0x7f080150,
     * 0x7f080177), so they are three separate resources. Putting one in place of another still
     * compiles but loads a different drawable.
     */
    public static final int crown = 0x7f080093;
    public static final int ic_back = 0x7f0800f9;
    public static final int ic_elliptic = 0x7f0800fd;
    /**
     * Constants that share a prefix such as jrmf_b_, jrmf_rp_ or jrmf_w_ are grouped only by
     * alphabetical order. Nothing in the class reserves a value range for a prefix; the three
     * groups follow one another in name order, from 0x7f080132 for the first jrmf_b_ entry to
     * 0x7f080192 for the last jrmf_w_ entry.
     */
    public static final int jrmf_b_bg_search_input = 0x7f080132;
    public static final int jrmf_b_btn_close = 0x7f080133;
    public static final int jrmf_b_dialog_background = 0x7f080134;
    public static final int jrmf_b_failure = 0x7f080135;
    public static final int jrmf_b_round_spinner_fade = 0x7f080136;
    /**
     * The eight constants _00 through _07 run without a break from 0x7f080137 to 0x7f08013e, so
     * each suffix equals the entry minus 0x137; for _05 that gives 0x137 + 5 = 0x13c. This holds
     * only for the values written here, so code that derives one of these IDs by arithmetic on the
     * first breaks as soon as any value changes. An array listing the eight named constants keeps
     * the mapping explicit.
     */
    public static final int jrmf_b_round_spinner_fade_00 = 0x7f080137;
    public static final int jrmf_b_round_spinner_fade_01 = 0x7f080138;
    public static final int jrmf_b_round_spinner_fade_02 = 0x7f080139;
    public static final int jrmf_b_round_spinner_fade_03 = 0x7f08013a;
    public static final int jrmf_b_round_spinner_fade_04 = 0x7f08013b;
    public static final int jrmf_b_round_spinner_fade_05 = 0x7f08013c;
    public static final int jrmf_b_round_spinner_fade_06 = 0x7f08013d;
    public static final int jrmf_b_round_spinner_fade_07 = 0x7f08013e;
    public static final int jrmf_b_selector_cursor = 0x7f08013f;
    public static final int jrmf_b_shape_round_white = 0x7f080140;
    public static final int jrmf_b_success = 0x7f080141;
    public static final int jrmf_b_top_back = 0x7f080142;
    public static final int jrmf_b_top_close = 0x7f080143;
    public static final int jrmf_default_portrait = 0x7f080144;
    public static final int jrmf_rmb = 0x7f080145;
    public static final int jrmf_rp_bg_gray_round = 0x7f080146;
    public static final int jrmf_rp_bg_pswd = 0x7f080147;
    public static final int jrmf_rp_bg_red_click_round = 0x7f080148;
    public static final int jrmf_rp_bg_red_round = 0x7f080149;
    public static final int jrmf_rp_bg_white_round = 0x7f08014a;
    public static final int jrmf_rp_bg_white_round_stroke = 0x7f08014b;
    public static final int jrmf_rp_btn_close = 0x7f08014c;
    public static final int jrmf_rp_btn_exit = 0x7f08014d;
    public static final int jrmf_rp_btn_red = 0x7f08014e;
    public static final int jrmf_rp_btn_white = 0x7f08014f;
    public static final int jrmf_rp_crown = 0x7f080150;
    public static final int jrmf_rp_dialog_paytype_bg = 0x7f080151;
    /**
     * Pass a value to an Android API that takes a drawable resource ID, such as
     * Resources.getDrawable or ImageView.setImageResource. All resource IDs are plain ints, so
     * passing one where another resource type is expected still compiles, but at run time it fails
     * or loads the wrong item.
     */
    public static final int jrmf_rp_ic_alipay = 0x7f080152;
    public static final int jrmf_rp_ic_arrow = 0x7f080153;
    public static final int jrmf_rp_ic_card = 0x7f080154;
    public static final int jrmf_rp_ic_case = 0x7f080155;
    public static final int jrmf_rp_ic_charge = 0x7f080156;
    public static final int jrmf_rp_ic_close = 0x7f080157;
    public static final int jrmf_rp_ic_pin = 0x7f080158;
    public static final int jrmf_rp_ic_trans_fail = 0x7f080159;
    public static final int jrmf_rp_ic_trans_reback = 0x7f08015a;
    public static final int jrmf_rp_ic_trans_succ = 0x7f08015b;
    public static final int jrmf_rp_ic_trans_wait = 0x7f08015c;
    public static final int jrmf_rp_ic_wx = 0x7f08015d;
    public static final int jrmf_rp_not_trade = 0x7f08015e;
    public static final int jrmf_rp_open_rp = 0x7f08015f;
    public static final int jrmf_rp_open_rp_arrow = 0x7f080160;
    public static final int jrmf_rp_open_rp_bg = 0x7f080161;
    public static final int jrmf_rp_open_rp_close = 0x7f080162;
    public static final int jrmf_rp_open_rp_top = 0x7f080163;
    public static final int jrmf_rp_point = 0x7f080164;
    public static final int jrmf_rp_rmb = 0x7f080165;
    public static final int jrmf_rp_selector_blue_round_btn = 0x7f080166;
    public static final int jrmf_rp_selector_common_btn = 0x7f080167;
    public static final int jrmf_rp_selector_item = 0x7f080168;
    public static final int jrmf_rp_shape_click_blue_round_btn_bg = 0x7f080169;
    public static final int jrmf_rp_shape_click_item_bg = 0x7f08016a;
    public static final int jrmf_rp_shape_cursor = 0x7f08016b;
    public static final int jrmf_rp_shape_normal_blue_round_btn_bg = 0x7f08016c;
    public static final int jrmf_rp_shape_normal_item_bg = 0x7f08016d;
    public static final int jrmf_rp_top_back = 0x7f08016e;
    public static final int jrmf_rp_trans_msg_rmb = 0x7f08016f;
    /**
     * The jrmf_w_ entries run from 0x7f080170 to 0x7f080192 with no break: 0x192 - 0x170 + 1 = 35
     * values for the 35 names. Like every run in this class, this holds only as long as the values
     * stay as written.
     */
    public static final int jrmf_w_account_info = 0x7f080170;
    public static final int jrmf_w_add_card = 0x7f080171;
    public static final int jrmf_w_arrow_right = 0x7f080172;
    public static final int jrmf_w_balance = 0x7f080173;
    public static final int jrmf_w_bank_setting = 0x7f080174;
    public static final int jrmf_w_bg_gray_round = 0x7f080175;
    public static final int jrmf_w_btn_exit = 0x7f080176;
    public static final int jrmf_w_crown = 0x7f080177;
    public static final int jrmf_w_freeze = 0x7f080178;
    public static final int jrmf_w_get_deposit = 0x7f080179;
    public static final int jrmf_w_ic_card = 0x7f08017a;
    public static final int jrmf_w_ic_change = 0x7f08017b;
    public static final int jrmf_w_ic_check_not = 0x7f08017c;
    public static final int jrmf_w_ic_pay_type_select = 0x7f08017d;
    public static final int jrmf_w_ic_pin = 0x7f08017e;
    public static final int jrmf_w_ic_rp = 0x7f08017f;
    public static final int jrmf_w_icon_checked = 0x7f080180;
    public static final int jrmf_w_not_trade = 0x7f080181;
    public static final int jrmf_w_open_rp_top = 0x7f080182;
    public static final int jrmf_w_recharge = 0x7f080183;
    public static final int jrmf_w_secure_setting = 0x7f080184;
    public static final int jrmf_w_selector_checked = 0x7f080185;
    public static final int jrmf_w_selector_forget_pwd = 0x7f080186;
    public static final int jrmf_w_selector_item = 0x7f080187;
    public static final int jrmf_w_selector_round_btn = 0x7f080188;
    public static final int jrmf_w_shape_click_item_bg = 0x7f080189;
    public static final int jrmf_w_shape_click_round_btn_bg = 0x7f08018a;
    public static final int jrmf_w_shape_code_bg = 0x7f08018b;
    public static final int jrmf_w_shape_default_avatar = 0x7f08018c;
    public static final int jrmf_w_shape_normal_item_bg = 0x7f08018d;
    public static final int jrmf_w_shape_normal_round_btn_bg = 0x7f08018e;
    public static final int jrmf_w_shape_round_white = 0x7f08018f;
    public static final int jrmf_w_shape_unbind = 0x7f080190;
    public static final int jrmf_w_switch = 0x7f080191;
    public static final int jrmf_w_trade_detail = 0x7f080192;
    /**
     * The notification_ run breaks between notification_icon_background at 0x7f0801a7 and
     * notification_template_icon_bg at 0x7f0801a9. This is another case where alphabetical
     * neighbours differ by more than one.
     */
    public static final int notification_action_background = 0x7f0801a0;
    public static final int notification_bg = 0x7f0801a1;
    public static final int notification_bg_low = 0x7f0801a2;
    public static final int notification_bg_low_normal = 0x7f0801a3;
    public static final int notification_bg_low_pressed = 0x7f0801a4;
    public static final int notification_bg_normal = 0x7f0801a5;
    public static final int notification_bg_normal_pressed = 0x7f0801a6;
    public static final int notification_icon_background = 0x7f0801a7;
    public static final int notification_template_icon_bg = 0x7f0801a9;
    public static final int notification_template_icon_low_bg = 0x7f0801aa;
    public static final int notification_tile_bg = 0x7f0801ab;
    public static final int notify_panel_notification_icon_bg = 0x7f0801ac;
    /**
     * The last two constants hold the highest entries, 0x423 and 0x424. These still fit in the
     * 16-bit entry field, whose maximum is 0xFFFF, so the type byte stays 0x08 and the package
     * byte stays 0x7f.
     */
    public static final int tooltip_frame_dark = 0x7f080423;
    public static final int tooltip_frame_light = 0x7f080424;

    /**
     * The private, empty constructor stops any code outside this class from creating an instance.
     * All access goes through the static fields, for example R$drawable.jrmf_w_balance. Because
     * the class is public, code in other packages reaches the same fields through the
     * package-qualified name.
     */
    private R$drawable() {
    }
}
