/*
 * Holds the integer IDs of the app's layout resources, one public static field per layout XML
 * file, for passing to inflation calls such as LayoutInflater.inflate or Activity.setContentView.
 * Each value follows Android's 0xPPTTEEEE resource ID scheme: package byte 0x7f, the type byte
 * 0x0d that every field here shares, and a 16-bit entry index in the low half. The class keeps no
 * state beyond these fields and needs no call order, since every field is read statically.
 */
package com.example.test;

/**
 * Final, with a private constructor, so it cannot be subclassed or instantiated from outside;
 * fields are reached only as R$layout.name.
 */
public final class R$layout {
    /**
     * Worked example of the ID scheme: 0x7f0d002d splits into package 0x7f, type 0x0d and entry
     * index 0x002d, which is 45. The same entry index under another type byte names a different
     * resource, so IDs from different R classes are not interchangeable.
     */
    public static int activity_about = 0x7f0d002d;
    /**
     * None of these fields is final, so none is a constant expression: they cannot be case labels
     * in a switch or annotation values, and each use compiles to a static field read rather than
     * an inlined number.
     */
    public static int activity_account_safe = 0x7f0d002e;
    public static int activity_account_validate = 0x7f0d002f;
    /**
     * The numbers are assigned when resources are built and can shift when layouts are added,
     * removed or renamed, so code should refer to these fields rather than to hard-coded or stored
     * numeric values.
     */
    public static int activity_alarm = 0x7f0d0031;
    public static int activity_alarm_add = 0x7f0d0032;
    public static int activity_backgroud_help = 0x7f0d0033;
    public static int activity_bloodoxygendesc = 0x7f0d0034;
    public static int activity_bloodoxygenstatistics = 0x7f0d0035;
    public static int activity_bloodpressurestatistics = 0x7f0d0036;
    public static int activity_bloodsugar_statistics = 0x7f0d0037;
    /**
     * Values rise in step with the alphabetical order of the names; for example,
     * activity_bloodsugar_statistics is 0x37 and activity_bo_detail is 0x38, because "bl" sorts
     * before "bo".
     */
    public static int activity_bo_detail = 0x7f0d0038;
    public static int activity_bo_reminder = 0x7f0d0039;
    public static int activity_bp_detail = 0x7f0d003a;
    public static int activity_breathe_detail = 0x7f0d003b;
    public static int activity_breathe_setting = 0x7f0d003c;
    public static int activity_bs_detail = 0x7f0d003d;
    public static int activity_bt_detail = 0x7f0d003e;
    public static int activity_contact = 0x7f0d003f;
    public static int activity_contact_detail = 0x7f0d0040;
    public static int activity_custom_dial = 0x7f0d0041;
    public static int activity_custom_jl_dial = 0x7f0d0042;
    public static int activity_debug = 0x7f0d0043;
    public static int activity_device_scan = 0x7f0d0044;
    public static int activity_device_update = 0x7f0d0045;
    public static int activity_dial_detail = 0x7f0d0046;
    public static int activity_dial_list = 0x7f0d0047;
    public static int activity_dial_market = 0x7f0d0048;
    public static int activity_drink = 0x7f0d0049;
    public static int activity_editcard = 0x7f0d004a;
    public static int activity_family = 0x7f0d004b;
    public static int activity_family_add_friend = 0x7f0d004c;
    public static int activity_family_sports = 0x7f0d004d;
    public static int activity_feedback = 0x7f0d004e;
    public static int activity_file_translate = 0x7f0d004f;
    public static int activity_game_watch_app = 0x7f0d0050;
    public static int activity_headset = 0x7f0d0051;
    public static int activity_health_connect = 0x7f0d0052;
    public static int activity_health_detail = 0x7f0d0053;
    public static int activity_health_watcher = 0x7f0d0054;
    public static int activity_heartratedesc = 0x7f0d0055;
    public static int activity_heartratestatistics = 0x7f0d0056;
    public static int activity_hr_detail = 0x7f0d0057;
    public static int activity_hr_reminder = 0x7f0d0058;
    public static int activity_hr_watcher = 0x7f0d0059;
    public static int activity_input = 0x7f0d005b;
    public static int activity_live_translate = 0x7f0d005c;
    public static int activity_login = 0x7f0d005d;
    public static int activity_long_sit = 0x7f0d005e;
    public static int activity_main = 0x7f0d005f;
    public static int activity_map = 0x7f0d0060;
    public static int activity_meeting_analysis = 0x7f0d0061;
    public static int activity_mens_remind_model = 0x7f0d0063;
    public static int activity_message_push = 0x7f0d0064;
    public static int activity_more = 0x7f0d0065;
    public static int activity_multiple_sport_detail = 0x7f0d0066;
    public static int activity_muslin_statistics = 0x7f0d0067;
    public static int activity_muslintarget = 0x7f0d0068;
    public static int activity_my_qr_code = 0x7f0d0069;
    public static int activity_no_disturb = 0x7f0d006a;
    public static int activity_option = 0x7f0d006b;
    public static int activity_ota = 0x7f0d006c;
    public static int activity_pcycle_settings = 0x7f0d006d;
    public static int activity_pcyclestatistics = 0x7f0d006e;
    public static int activity_personal = 0x7f0d006f;
    public static int activity_photo_translate = 0x7f0d0070;
    public static int activity_privacy_safe = 0x7f0d0071;
    public static int activity_qr_code_detail = 0x7f0d0072;
    public static int activity_qr_code_manager = 0x7f0d0073;
    /**
     * activity_ring_alarm (entry 0x74) and activity_alarm (entry 0x31) are separate layout
     * resources, so editing the contents of one leaves the other untouched.
     */
    public static int activity_ring_alarm = 0x7f0d0074;
    public static int activity_ring_alarm_add = 0x7f0d0075;
    public static int activity_ring_contact = 0x7f0d0076;
    public static int activity_ring_device_scan = 0x7f0d0077;
    public static int activity_ring_feedback = 0x7f0d0078;
    public static int activity_ring_main = 0x7f0d0079;
    public static int activity_ring_message_push = 0x7f0d007a;
    public static int activity_ring_option = 0x7f0d007b;
    public static int activity_scan_qr_code = 0x7f0d007c;
    public static int activity_scan_qr_ml = 0x7f0d007d;
    public static int activity_schedule = 0x7f0d007e;
    public static int activity_schedule_add = 0x7f0d007f;
    public static int activity_screen_led_level = 0x7f0d0080;
    public static int activity_screen_light = 0x7f0d0081;
    public static int activity_screen_long = 0x7f0d0082;
    public static int activity_select = 0x7f0d0083;
    public static int activity_setting = 0x7f0d0084;
    public static int activity_sleep_detail = 0x7f0d0085;
    public static int activity_sleep_mode = 0x7f0d0086;
    public static int activity_sleeptarget = 0x7f0d0087;
    public static int activity_sleeptatistics = 0x7f0d0088;
    public static int activity_splash = 0x7f0d008a;
    public static int activity_sport_detail = 0x7f0d008b;
    public static int activity_sport_map = 0x7f0d008c;
    public static int activity_sport_new_detail = 0x7f0d008d;
    public static int activity_sport_record = 0x7f0d008e;
    public static int activity_sport_record_detail = 0x7f0d008f;
    public static int activity_sport_setting = 0x7f0d0090;
    public static int activity_sport_start = 0x7f0d0091;
    public static int activity_sporttype = 0x7f0d0092;
    public static int activity_sporttype_new = 0x7f0d0093;
    public static int activity_start = 0x7f0d0094;
    public static int activity_step_detail = 0x7f0d0095;
    public static int activity_stepstatistics = 0x7f0d0096;
    public static int activity_steptarget = 0x7f0d0097;
    public static int activity_stressstatistics = 0x7f0d0098;
    public static int activity_sugar_detail = 0x7f0d0099;
    public static int activity_take_photo = 0x7f0d009a;
    public static int activity_temp_statistics = 0x7f0d009b;
    public static int activity_test = 0x7f0d009c;
    public static int activity_text_translate = 0x7f0d009d;
    public static int activity_themetype = 0x7f0d009e;
    public static int activity_tr_ring_drink = 0x7f0d009f;
    public static int activity_tr_ring_longsit = 0x7f0d00a0;
    public static int activity_tr_ring_record = 0x7f0d00a1;
    public static int activity_tr_ring_record_detail = 0x7f0d00a2;
    public static int activity_tr_ring_record_list = 0x7f0d00a3;
    public static int activity_translate_home = 0x7f0d00a4;
    public static int activity_tring_main = 0x7f0d00a5;
    public static int activity_vaper_power = 0x7f0d00a6;
    public static int activity_vibration = 0x7f0d00a7;
    public static int activity_video_hid = 0x7f0d00a8;
    public static int activity_wash_hand = 0x7f0d00a9;
    public static int activity_web_content = 0x7f0d00aa;
    public static int activity_women_health = 0x7f0d00ab;
    /**
     * The ascending sequence carries on across prefixes: the last activity_ field sits at entry
     * 0xab and custom_marker_view follows at 0xb8.
     */
    public static int custom_marker_view = 0x7f0d00b8;
    public static int custom_week_bar = 0x7f0d00b9;
    /**
     * The dialog_ layouts span entries 0xcb to 0xde, twenty fields in all; nothing in the ID
     * itself marks them as dialog content, so the prefix is the only grouping.
     */
    public static int dialog_ai_service_picker = 0x7f0d00cb;
    public static int dialog_confirm = 0x7f0d00cc;
    public static int dialog_custom_date_picker = 0x7f0d00cd;
    public static int dialog_custom_option_picker = 0x7f0d00ce;
    public static int dialog_date = 0x7f0d00cf;
    public static int dialog_headset_find = 0x7f0d00d0;
    public static int dialog_headset_ota = 0x7f0d00d1;
    public static int dialog_lang_picker = 0x7f0d00d2;
    public static int dialog_list_select = 0x7f0d00d3;
    public static int dialog_ring_select_single = 0x7f0d00d4;
    public static int dialog_select_screenlight = 0x7f0d00d5;
    public static int dialog_select_single = 0x7f0d00d6;
    public static int dialog_select_unitdistance = 0x7f0d00d7;
    public static int dialog_select_vibration_level = 0x7f0d00d8;
    public static int dialog_select_videocontrol = 0x7f0d00d9;
    public static int dialog_select_waredirection = 0x7f0d00da;
    public static int dialog_sync = 0x7f0d00db;
    public static int dialog_tip_permission = 0x7f0d00dc;
    public static int dialog_tips = 0x7f0d00dd;
    public static int dialog_user_permission = 0x7f0d00de;
    public static int family_list_item = 0x7f0d00ee;
    public static int family_list_title = 0x7f0d00ef;
    public static int family_sport_item = 0x7f0d00f0;
    /**
     * The fragment_ IDs run from 0x7f0d00f1 to 0x7f0d0109. Entry 0x109 equals 265, above the 255 a
     * single byte holds, and it still fits because the entry index is the full low 16 bits.
     */
    public static int fragment_activity = 0x7f0d00f1;
    public static int fragment_bo_statistics = 0x7f0d00f2;
    public static int fragment_bp_statistics = 0x7f0d00f3;
    public static int fragment_breathe_day = 0x7f0d00f4;
    public static int fragment_breathe_statistics = 0x7f0d00f5;
    public static int fragment_bs_statistics = 0x7f0d00f6;
    public static int fragment_bt_statistics = 0x7f0d00f7;
    public static int fragment_device = 0x7f0d00f8;
    public static int fragment_device_scan = 0x7f0d00f9;
    public static int fragment_dial_mine = 0x7f0d00fa;
    public static int fragment_dial_recommend = 0x7f0d00fb;
    public static int fragment_headset = 0x7f0d00fc;
    public static int fragment_hr_statistics = 0x7f0d00fd;
    public static int fragment_main = 0x7f0d00ff;
    public static int fragment_mine = 0x7f0d0100;
    public static int fragment_ring_device = 0x7f0d0101;
    public static int fragment_sleep = 0x7f0d0102;
    public static int fragment_sleep_statistics = 0x7f0d0103;
    public static int fragment_sport = 0x7f0d0104;
    public static int fragment_sport_type = 0x7f0d0105;
    public static int fragment_step_statistics = 0x7f0d0106;
    public static int fragment_sugar_statistics = 0x7f0d0107;
    public static int fragment_tring_device = 0x7f0d0108;
    public static int fragment_tring_main = 0x7f0d0109;
    /**
     * The item_ IDs run from 0x10d to 0x150 (269 to 336). Since entries are assigned at build
     * time, arithmetic on these values, such as adding one to reach a neighbouring layout, does
     * not reliably find another layout.
     */
    public static int item_alarm = 0x7f0d010d;
    public static int item_alarm_add = 0x7f0d010e;
    public static int item_background = 0x7f0d010f;
    public static int item_bo = 0x7f0d0110;
    public static int item_breathe = 0x7f0d0111;
    public static int item_bt = 0x7f0d0112;
    public static int item_calendar = 0x7f0d0113;
    public static int item_color = 0x7f0d0114;
    public static int item_contact = 0x7f0d0115;
    public static int item_data = 0x7f0d0116;
    public static int item_data_breathe = 0x7f0d0117;
    public static int item_day = 0x7f0d0118;
    public static int item_device = 0x7f0d0119;
    public static int item_device_info = 0x7f0d011a;
    public static int item_device_market = 0x7f0d011b;
    public static int item_device_option = 0x7f0d011c;
    public static int item_device_unbind = 0x7f0d011d;
    public static int item_dial = 0x7f0d011e;
    public static int item_dial_type = 0x7f0d011f;
    public static int item_font = 0x7f0d0120;
    public static int item_home_bp = 0x7f0d0121;
    public static int item_hr = 0x7f0d0122;
    public static int item_img_select = 0x7f0d0127;
    public static int item_lang_option = 0x7f0d0128;
    public static int item_msg = 0x7f0d0129;
    public static int item_option = 0x7f0d012a;
    public static int item_placement = 0x7f0d012c;
    public static int item_ring_ai_report = 0x7f0d012d;
    public static int item_ring_alarm = 0x7f0d012e;
    public static int item_ring_bo = 0x7f0d012f;
    public static int item_ring_bp = 0x7f0d0130;
    public static int item_ring_card = 0x7f0d0131;
    public static int item_ring_device_option = 0x7f0d0132;
    public static int item_ring_editcard = 0x7f0d0133;
    public static int item_ring_family = 0x7f0d0134;
    public static int item_ring_healthdetail = 0x7f0d0135;
    public static int item_ring_hr = 0x7f0d0136;
    public static int item_ring_hrv = 0x7f0d0137;
    public static int item_ring_muslin = 0x7f0d0138;
    public static int item_ring_pcycle = 0x7f0d0139;
    public static int item_ring_record = 0x7f0d013a;
    public static int item_ring_record_file = 0x7f0d013b;
    public static int item_ring_sleep = 0x7f0d013c;
    public static int item_ring_sport = 0x7f0d013d;
    public static int item_ring_step = 0x7f0d013e;
    public static int item_ring_stress = 0x7f0d013f;
    public static int item_ring_suger = 0x7f0d0140;
    public static int item_ring_temp = 0x7f0d0141;
    public static int item_schedule = 0x7f0d0142;
    public static int item_select = 0x7f0d0143;
    public static int item_sleep = 0x7f0d0144;
    public static int item_space = 0x7f0d0145;
    public static int item_spinner = 0x7f0d0146;
    public static int item_spinner_dropdown = 0x7f0d0147;
    public static int item_sport_date = 0x7f0d0148;
    public static int item_sport_record = 0x7f0d0149;
    public static int item_step = 0x7f0d014a;
    public static int item_stress = 0x7f0d014b;
    public static int item_suger = 0x7f0d014c;
    public static int item_viper_battery = 0x7f0d014e;
    public static int item_viper_power = 0x7f0d014f;
    public static int item_week = 0x7f0d0150;
    /**
     * layout_refresh_foot (0x156) and layout_refresh_head (0x157) are adjacent, while
     * layout_date_picker sits at 0x154; adjacency reflects name order only and implies no link
     * between the files.
     */
    public static int layout_calendar_content = 0x7f0d0152;
    public static int layout_calender_header = 0x7f0d0153;
    public static int layout_date_picker = 0x7f0d0154;
    public static int layout_refresh_foot = 0x7f0d0156;
    public static int layout_refresh_head = 0x7f0d0157;
    public static int pickerview_custom_options = 0x7f0d0194;
    public static int poi_detail_bottom = 0x7f0d0197;
    public static int ring_item_option = 0x7f0d0198;
    public static int ring_view_date_select = 0x7f0d0199;
    public static int sport_type_item = 0x7f0d019d;
    /**
     * The view_ layouts hold the highest entries, 0x1ae to 0x1cc. view_main_bottom_tabs_sleep
     * (0x1bc) follows view_main_bottom_tabs (0x1bb) because a name that extends another sorts
     * after it.
     */
    public static int view_action_item = 0x7f0d01ae;
    public static int view_data = 0x7f0d01af;
    public static int view_date_select = 0x7f0d01b0;
    public static int view_day_select = 0x7f0d01b1;
    public static int view_device_info = 0x7f0d01b2;
    public static int view_device_ring_info = 0x7f0d01b3;
    public static int view_dial = 0x7f0d01b4;
    public static int view_dial_market = 0x7f0d01b5;
    public static int view_dial_widget = 0x7f0d01b6;
    public static int view_input = 0x7f0d01b7;
    public static int view_leftmenu = 0x7f0d01b8;
    public static int view_leftmenu_header = 0x7f0d01b9;
    public static int view_main = 0x7f0d01ba;
    public static int view_main_bottom_tabs = 0x7f0d01bb;
    public static int view_main_bottom_tabs_sleep = 0x7f0d01bc;
    public static int view_ring_action_item = 0x7f0d01bd;
    public static int view_ring_device_info = 0x7f0d01be;
    public static int view_ring_toolbar = 0x7f0d01bf;
    public static int view_select = 0x7f0d01c0;
    public static int view_single_select = 0x7f0d01c1;
    public static int view_sport_data = 0x7f0d01c2;
    public static int view_sport_new_data = 0x7f0d01c3;
    public static int view_tab = 0x7f0d01c4;
    public static int view_time_indicator = 0x7f0d01c5;
    public static int view_time_select = 0x7f0d01c6;
    public static int view_title = 0x7f0d01c7;
    public static int view_title_middle = 0x7f0d01c8;
    public static int view_toolbar = 0x7f0d01c9;
    /**
     * This field holds the largest entry, 0x7f0d01cc, whose index 0x1cc is 460.
     */
    public static int xkt_view_translate_float = 0x7f0d01cc;

    /**
     * This empty private constructor is the class's only constructor, so no code outside the class
     * can create an instance.
     */
    private R$layout() {
    }
}
