/*
 * Holds a flat table of int values, one public static final field per drawable-style name, with no
 * methods and no instances. Most fields are constant expressions, so the compiler copies their
 * numbers into any class that reads them. Five fields are declared without initializers and get
 * their values in the static block at the end, so readers fetch those at run time once the class
 * has been initialised. Read top to bottom, the names run in ascending character order and the
 * numbers rise with them, including the five set later, which fill the slots between their
 * neighbours.
 */
package com.fenretix.sdk.wepay;

/**
 * Final, with only a private constructor, so it cannot be subclassed or instantiated from outside;
 * every member is reached through the class name.
 */
public final class R$drawable
{
    /**
     * Lowest value in the table. Each later field holds a larger number, and no two fields here
     * share a value, so a number maps back to exactly one name in this class.
     */
    public final static int abc_ab_share_pack_mtrl_alpha = 2131230727;

    public final static int abc_action_bar_item_background_material = 2131230728;

    public final static int abc_btn_borderless_material = 2131230729;

    public final static int abc_btn_check_material = 2131230730;

    /**
     * The sequence skips 2131230731 between abc_btn_check_material and this field, and no field in
     * this class holds that number, so neighbouring values do not always differ by one.
     */
    public final static int abc_btn_check_to_on_mtrl_000 = 2131230732;

    public final static int abc_btn_check_to_on_mtrl_015 = 2131230733;

    public final static int abc_btn_colored_material = 2131230734;

    public final static int abc_btn_default_mtrl_shape = 2131230735;

    public final static int abc_btn_radio_material = 2131230736;

    /**
     * Another single skip: abc_btn_radio_material is 2131230736 and this is 2131230738, leaving
     * 2131230737 without a name here.
     */
    public final static int abc_btn_radio_to_on_mtrl_000 = 2131230738;

    public final static int abc_btn_radio_to_on_mtrl_015 = 2131230739;

    public final static int abc_btn_switch_to_on_mtrl_00001 = 2131230740;

    public final static int abc_btn_switch_to_on_mtrl_00012 = 2131230741;

    public final static int abc_cab_background_internal_bg = 2131230742;

    public final static int abc_cab_background_top_material = 2131230743;

    public final static int abc_cab_background_top_mtrl_alpha = 2131230744;

    public final static int abc_control_background_material = 2131230745;

    public final static int abc_dialog_material_background = 2131230746;

    public final static int abc_edit_text_material = 2131230747;

    public final static int abc_ic_ab_back_material = 2131230748;

    public final static int abc_ic_arrow_drop_right_black_24dp = 2131230749;

    public final static int abc_ic_clear_material = 2131230750;

    public final static int abc_ic_commit_search_api_mtrl_alpha = 2131230751;

    public final static int abc_ic_go_search_api_material = 2131230752;

    public final static int abc_ic_menu_copy_mtrl_am_alpha = 2131230753;

    public final static int abc_ic_menu_cut_mtrl_alpha = 2131230754;

    public final static int abc_ic_menu_overflow_material = 2131230755;

    public final static int abc_ic_menu_paste_mtrl_am_alpha = 2131230756;

    public final static int abc_ic_menu_selectall_mtrl_alpha = 2131230757;

    public final static int abc_ic_menu_share_mtrl_alpha = 2131230758;

    public final static int abc_ic_search_api_material = 2131230759;

    public final static int abc_ic_star_black_16dp = 2131230760;

    public final static int abc_ic_star_black_36dp = 2131230761;

    public final static int abc_ic_star_black_48dp = 2131230762;

    public final static int abc_ic_star_half_black_16dp = 2131230763;

    public final static int abc_ic_star_half_black_36dp = 2131230764;

    public final static int abc_ic_star_half_black_48dp = 2131230765;

    public final static int abc_ic_voice_search_api_material = 2131230766;

    public final static int abc_item_background_holo_dark = 2131230767;

    public final static int abc_item_background_holo_light = 2131230768;

    public final static int abc_list_divider_material = 2131230769;

    public final static int abc_list_divider_mtrl_alpha = 2131230770;

    public final static int abc_list_focused_holo = 2131230771;

    public final static int abc_list_longpressed_holo = 2131230772;

    public final static int abc_list_pressed_holo_dark = 2131230773;

    public final static int abc_list_pressed_holo_light = 2131230774;

    public final static int abc_list_selector_background_transition_holo_dark = 2131230775;

    public final static int abc_list_selector_background_transition_holo_light = 2131230776;

    public final static int abc_list_selector_disabled_holo_dark = 2131230777;

    public final static int abc_list_selector_disabled_holo_light = 2131230778;

    public final static int abc_list_selector_holo_dark = 2131230779;

    public final static int abc_list_selector_holo_light = 2131230780;

    public final static int abc_menu_hardkey_panel_mtrl_mult = 2131230781;

    public final static int abc_popup_background_mtrl_mult = 2131230782;

    public final static int abc_ratingbar_indicator_material = 2131230783;

    public final static int abc_ratingbar_material = 2131230784;

    public final static int abc_ratingbar_small_material = 2131230785;

    public final static int abc_scrubber_control_off_mtrl_alpha = 2131230786;

    public final static int abc_scrubber_control_to_pressed_mtrl_000 = 2131230787;

    public final static int abc_scrubber_control_to_pressed_mtrl_005 = 2131230788;

    public final static int abc_scrubber_primary_mtrl_alpha = 2131230789;

    public final static int abc_scrubber_track_mtrl_alpha = 2131230790;

    public final static int abc_seekbar_thumb_material = 2131230791;

    public final static int abc_seekbar_tick_mark_material = 2131230792;

    public final static int abc_seekbar_track_material = 2131230793;

    public final static int abc_spinner_mtrl_am_alpha = 2131230794;

    public final static int abc_spinner_textfield_background_material = 2131230795;

    public final static int abc_switch_thumb_material = 2131230796;

    public final static int abc_switch_track_mtrl_alpha = 2131230797;

    public final static int abc_tab_indicator_material = 2131230798;

    public final static int abc_tab_indicator_mtrl_alpha = 2131230799;

    public final static int abc_text_cursor_material = 2131230800;

    public final static int abc_text_select_handle_left_mtrl_dark = 2131230801;

    public final static int abc_text_select_handle_left_mtrl_light = 2131230802;

    public final static int abc_text_select_handle_middle_mtrl_dark = 2131230803;

    public final static int abc_text_select_handle_middle_mtrl_light = 2131230804;

    public final static int abc_text_select_handle_right_mtrl_dark = 2131230805;

    public final static int abc_text_select_handle_right_mtrl_light = 2131230806;

    public final static int abc_textfield_activated_mtrl_alpha = 2131230807;

    public final static int abc_textfield_default_mtrl_alpha = 2131230808;

    public final static int abc_textfield_search_activated_mtrl_alpha = 2131230809;

    public final static int abc_textfield_search_default_mtrl_alpha = 2131230810;

    public final static int abc_textfield_search_material = 2131230811;

    public final static int abc_vector_test = 2131230812;

    /**
     * Wider gap: abc_vector_test is 2131230812 and this is 2131230818, so the five numbers in
     * between have no field in this class.
     */
    public final static int avd_hide_password = 2131230818;

    public final static int avd_show_password = 2131230819;

    /**
     * The step from avd_show_password at 2131230819 to this field at 2131230832 leaves twelve
     * values unnamed.
     */
    public final static int button_no_click_bg_selector = 2131230832;

    public final static int button_no_click_color_selector = 2131230833;

    /**
     * The next initialised field, design_bottom_navigation_item_background, is 2131230872. The
     * four common_ic fields below take 2131230861 through 2131230864 from the static block, so the
     * ascending order still holds across them.
     */
    public final static int common_background = 2131230848;

    /**
     * Blank final with no initializer. Java requires exactly one assignment to it in the static
     * block. Because it is not a constant expression, it cannot serve as a switch case label or an
     * annotation element value, and any read that happens before the static block runs sees 0.
     */
    public final static int common_ic_closeto_silent;

    /**
     * Same treatment as common_ic_closeto_silent; the static block sets it to 2131230862.
     */
    public final static int common_ic_detection_silent;

    /**
     * Blank final, set to 2131230863 in the static block.
     */
    public final static int common_ic_faraway_silent;

    /**
     * Blank final, set to 2131230864 in the static block, one below
     * design_bottom_navigation_item_background's gap start.
     */
    public final static int common_ic_notice_silent;

    /**
     * The design_ fields hold consecutive values from 2131230872 to 2131230877, and dialog_bg
     * follows directly at 2131230878.
     */
    public final static int design_bottom_navigation_item_background = 2131230872;

    public final static int design_fab_background = 2131230873;

    public final static int design_ic_visibility = 2131230874;

    public final static int design_ic_visibility_off = 2131230875;

    public final static int design_password_eye = 2131230876;

    public final static int design_snackbar_background = 2131230877;

    public final static int dialog_bg = 2131230878;

    /**
     * The htjc_ fields from here through htjc_up run without gaps from 2131230889 to 2131230968,
     * which is eighty consecutive values for eighty names.
     */
    public final static int htjc_anim_livedetect_flickering = 2131230889;

    public final static int htjc_anim_livedetect_succeed = 2131230890;

    public final static int htjc_bagpic = 2131230891;

    public final static int htjc_blink_close = 2131230892;

    public final static int htjc_btn_again = 2131230893;

    public final static int htjc_btn_again_hover = 2131230894;

    public final static int htjc_btn_again_selector = 2131230895;

    public final static int htjc_btn_return = 2131230896;

    public final static int htjc_btn_return_hover = 2131230897;

    public final static int htjc_btn_return_selector = 2131230898;

    public final static int htjc_btn_start = 2131230899;

    public final static int htjc_btn_start_selecter = 2131230900;

    public final static int htjc_dark = 2131230901;

    public final static int htjc_down = 2131230902;

    public final static int htjc_fail = 2131230903;

    public final static int htjc_fail_face = 2131230904;

    public final static int htjc_hazy_blue = 2131230905;

    public final static int htjc_hazy_face = 2131230906;

    public final static int htjc_ic_launcher = 2131230907;

    public final static int htjc_img = 2131230908;

    /**
     * The three htjc_img_count_N fields hold 2131230909, 2131230910 and 2131230911 in N order, so
     * each equals 2131230908 plus N. That relation rests only on these literals.
     */
    public final static int htjc_img_count_1 = 2131230909;

    public final static int htjc_img_count_2 = 2131230910;

    public final static int htjc_img_count_3 = 2131230911;

    public final static int htjc_img_dialog_bg = 2131230912;

    public final static int htjc_img_dialog_bg_1 = 2131230913;

    public final static int htjc_img_error_bg = 2131230914;

    public final static int htjc_img_error_bg_1 = 2131230915;

    public final static int htjc_img_info_bg = 2131230916;

    public final static int htjc_img_info_bg_1 = 2131230917;

    public final static int htjc_img_look_bg = 2131230918;

    public final static int htjc_img_look_bg_1 = 2131230919;

    /**
     * The six htjc_img_succeed_N fields hold consecutive values in N order, 2131230920 to
     * 2131230925. For this run the number equals 2131230920 plus N, and editing any one literal
     * breaks that arithmetic.
     */
    public final static int htjc_img_succeed_0 = 2131230920;

    public final static int htjc_img_succeed_1 = 2131230921;

    public final static int htjc_img_succeed_2 = 2131230922;

    public final static int htjc_img_succeed_3 = 2131230923;

    public final static int htjc_img_succeed_4 = 2131230924;

    public final static int htjc_img_succeed_5 = 2131230925;

    public final static int htjc_img_succeed_bg = 2131230926;

    public final static int htjc_img_succeed_bg_1 = 2131230927;

    public final static int htjc_img_success = 2131230928;

    public final static int htjc_img_titleinfo_bg = 2131230929;

    public final static int htjc_img_wait = 2131230930;

    public final static int htjc_img_waitingbg = 2131230931;

    public final static int htjc_img_waitingbg1 = 2131230932;

    public final static int htjc_left = 2131230933;

    public final static int htjc_line2 = 2131230934;

    public final static int htjc_live_rocket = 2131230935;

    public final static int htjc_main_dcim = 2131230936;

    public final static int htjc_main_dcim_hover = 2131230937;

    public final static int htjc_main_dcim_selector = 2131230938;

    public final static int htjc_main_face = 2131230939;

    public final static int htjc_main_face_frame = 2131230940;

    public final static int htjc_main_glasses = 2131230941;

    public final static int htjc_main_start = 2131230942;

    public final static int htjc_main_start_bak = 2131230943;

    public final static int htjc_main_start_hover = 2131230944;

    public final static int htjc_main_start_hover_bak = 2131230945;

    public final static int htjc_main_start_selector = 2131230946;

    public final static int htjc_main_sun = 2131230947;

    public final static int htjc_miaodaianim = 2131230948;

    public final static int htjc_miaodaianimblink = 2131230949;

    public final static int htjc_miaodaianimleft = 2131230950;

    public final static int htjc_miaodaianimnod = 2131230951;

    public final static int htjc_miaodaianimopenmouth = 2131230952;

    public final static int htjc_miaodaianimright = 2131230953;

    public final static int htjc_music_list_edit_checkbox_normal = 2131230954;

    public final static int htjc_music_list_edit_checkbox_pressed = 2131230955;

    public final static int htjc_normal = 2131230956;

    public final static int htjc_openmouth_open = 2131230957;

    public final static int htjc_progress1 = 2131230958;

    public final static int htjc_progress2 = 2131230959;

    public final static int htjc_progress_horizontal = 2131230960;

    public final static int htjc_remind_bg = 2131230961;

    public final static int htjc_remind_bg_bak = 2131230962;

    public final static int htjc_right = 2131230963;

    public final static int htjc_slog = 2131230964;

    public final static int htjc_success = 2131230965;

    public final static int htjc_success_frame = 2131230966;

    public final static int htjc_title_return = 2131230967;

    public final static int htjc_up = 2131230968;

    /**
     * The ic_ and icon_ fields that follow are not consecutive: ic_back is 2131230969, ic_elliptic
     * 2131230973, ic_face_dialog_close 2131230974, and the three ic_launcher fields sit two apart
     * at 977, 979 and 981 in their last digits.
     */
    public final static int ic_back = 2131230969;

    public final static int ic_elliptic = 2131230973;

    public final static int ic_face_dialog_close = 2131230974;

    public final static int ic_launcher = 2131230977;

    public final static int ic_launcher_bak = 2131230979;

    public final static int ic_launcher_round = 2131230981;

    /**
     * The three ic_mtrl_chip fields are consecutive at 2131230985 to 2131230987, and
     * icon_back_dialog skips one value to 2131230989.
     */
    public final static int ic_mtrl_chip_checked_black = 2131230985;

    public final static int ic_mtrl_chip_checked_circle = 2131230986;

    public final static int ic_mtrl_chip_close_circle = 2131230987;

    public final static int icon_back_dialog = 2131230989;

    public final static int icon_close_dialog = 2131230990;

    public final static int icon_delete_num = 2131230991;

    public final static int icon_pay_cash = 2131230992;

    public final static int icon_pay_unionpay = 2131230993;

    public final static int icon_pay_way_change = 2131230994;

    public final static int icon_pay_way_ok = 2131230995;

    public final static int icon_pay_wo = 2131230996;

    /**
     * Largest jump in the middle of the table: icon_pay_wo is 2131230996 and this field is
     * 2131231133, a difference of 137.
     */
    public final static int mtrl_tabs_default_indicator = 2131231133;

    public final static int navigation_empty_icon = 2131231134;

    public final static int notification_action_background = 2131231136;

    public final static int notification_bg = 2131231137;

    public final static int notification_bg_low = 2131231138;

    public final static int notification_bg_low_normal = 2131231139;

    public final static int notification_bg_low_pressed = 2131231140;

    public final static int notification_bg_normal = 2131231141;

    public final static int notification_bg_normal_pressed = 2131231142;

    public final static int notification_icon_background = 2131231143;

    /**
     * notification_icon_background is 2131231143 and this is 2131231145, skipping one value.
     */
    public final static int notification_template_icon_bg = 2131231145;

    public final static int notification_template_icon_low_bg = 2131231146;

    public final static int notification_tile_bg = 2131231147;

    public final static int notify_panel_notification_icon_bg = 2131231148;

    /**
     * Another large jump: notify_panel_notification_icon_bg is 2131231148 and this is 2131231779,
     * a difference of 631.
     */
    public final static int tooltip_frame_dark = 2131231779;

    public final static int tooltip_frame_light = 2131231780;

    /**
     * The webox_ fields are consecutive from 2131231921 to 2131231936, sixteen values for sixteen
     * names. The one at 2131231927 comes from the static block rather than an initializer.
     */
    public final static int webox_bg_blue_border_button = 2131231921;

    public final static int webox_bg_button = 2131231922;

    public final static int webox_bg_circle_checked_text_view = 2131231923;

    public final static int webox_bg_gradient_button = 2131231924;

    public final static int webox_bg_paydialog_button = 2131231925;

    public final static int webox_divider = 2131231926;

    /**
     * Like the common_ic fields, a blank final filled in by the static block. Classes compiled
     * against it read the field at run time instead of embedding a number, so changing its value
     * here reaches them without recompiling them.
     */
    public final static int webox_icon_delete_num_bmp;

    public final static int webox_id_card_img_bg = 2131231928;

    public final static int webox_progress_medium_holo = 2131231929;

    public final static int webox_selector_bg_button = 2131231930;

    public final static int webox_selector_keyboard = 2131231931;

    public final static int webox_selector_white_dianji = 2131231932;

    public final static int webox_shape_toast_bg = 2131231933;

    public final static int webox_switch_style = 2131231934;

    public final static int webox_switch_thumb = 2131231935;

    /**
     * Last and largest value in the table.
     */
    public final static int webox_switch_tradck = 2131231936;

    // Assigned at class initialisation, so these are not compile-time constants
    static
    {
        // These assignments run in textual order when the class is first initialised. Each blank
        // final above needs exactly one assignment here; dropping one or assigning it twice is a
        // compile error.
        common_ic_closeto_silent = 2131230861;
        common_ic_detection_silent = 2131230862;
        common_ic_faraway_silent = 2131230863;
        common_ic_notice_silent = 2131230864;
        // The value sits between webox_divider at 2131231926 and webox_id_card_img_bg at
        // 2131231928, so the ascending order holds across initializer fields and static-block
        // fields alike.
        webox_icon_delete_num_bmp = 2131231927;
    }

    /**
     * Private and empty, so other classes cannot create instances; nothing in the class needs one,
     * since all fields are static.
     */
    private R$drawable() {}
}
