/*
 * Holds the integer IDs that Android code uses to refer to the app's mipmap image resources, one
 * public static int per image, each named after its resource. Callers pass a field such as
 * R$mipmap.ic_launcher to framework methods that take a resource ID, such as
 * ImageView.setImageResource or Resources.getDrawable, and the framework turns that ID into the
 * image. The class has no methods and no state beyond these fields, and its private constructor
 * leaves the static fields as the only way to use it. The IDs rise in the same order in which the
 * field names sort as strings, not in numeric or grouping order, and this matters for every
 * numbered family below.
 */
package com.example.test;

/**
 * Declared final so it cannot be subclassed, and every field is static, so values are read as
 * R$mipmap.name without an instance. The fields are not final, so Java does not fold them into
 * callers as compile-time constants: each use reads the field at run time. For the same reason
 * none of them can be a case label in a switch statement, so code that branches on one of these
 * IDs must compare with if/else.
 */
public final class R$mipmap {
      /**
       * Each value follows the standard Android resource ID layout: the top byte is the package
       * (0x7f), the next byte is the type (0x0f for every field here), and the low 16 bits are the
       * entry index. Worked example: 0x7f0f0000 gives package 0x7f, type 0x0f and entry 0. Because
       * all fields share the 0x7f0f prefix, only the last four hex digits tell two entries apart.
       */
      public static int activitypage_bg = 0x7f0f0000;
      public static int activitypage_chart_bg = 0x7f0f0001;
      public static int alarm_reminder = 0x7f0f0002;
      /**
       * This field is 0x7f0f0004, not 0x7f0f0003, although alarm_reminder just above is
       * 0x7f0f0002. Entry indices here are not contiguous, so an ID cannot be reached by adding an
       * offset to a neighbour's value.
       */
      public static int backgroud_step1 = 0x7f0f0004;
      public static int backgroud_step2 = 0x7f0f0005;
      public static int backgroud_step3 = 0x7f0f0006;
      public static int backgroud_step4 = 0x7f0f0007;
      /**
       * background, background_416 and background_466 are three separate entries with indices 8, 9
       * and 0x0a (10). Nothing in this class chooses among them; any code that needs one of them
       * names it directly.
       */
      public static int background = 0x7f0f0008;
      public static int background_416 = 0x7f0f0009;
      public static int background_466 = 0x7f0f000a;
      public static int bg_dial_default = 0x7f0f000b;
      public static int bg_dial_shape = 0x7f0f000c;
      public static int bg_launcher = 0x7f0f000d;
      public static int bg_show_default = 0x7f0f000e;
      public static int bg_sport_indoor = 0x7f0f000f;
      public static int button_bg = 0x7f0f0010;
      public static int circle_bg_dial = 0x7f0f0011;
      public static int circle_bg_show = 0x7f0f0012;
      public static int confirmdialog_cancel = 0x7f0f0013;
      public static int confirmdialog_ok = 0x7f0f0014;
      /**
       * The thirteen device_ancs_ fields run from 0x15 to 0x21 (21 to 33) with no gap. Names sort
       * as strings, so every device_ancs_ru_ entry comes before device_ancs_vkontakte and the
       * device_ancs_yandex entries, because 'r' sorts before 'v' and 'y'.
       */
      public static int device_ancs_ru_alfabank = 0x7f0f0015;
      public static int device_ancs_ru_avito = 0x7f0f0016;
      public static int device_ancs_ru_beru = 0x7f0f0017;
      public static int device_ancs_ru_foodfox = 0x7f0f0018;
      public static int device_ancs_ru_mail = 0x7f0f0019;
      public static int device_ancs_ru_mobilebanking = 0x7f0f001a;
      public static int device_ancs_ru_ok = 0x7f0f001b;
      public static int device_ancs_ru_rostel = 0x7f0f001c;
      public static int device_ancs_ru_sberbankmobile = 0x7f0f001d;
      public static int device_ancs_ru_tinkoff = 0x7f0f001e;
      public static int device_ancs_vkontakte = 0x7f0f001f;
      public static int device_ancs_yandexmail = 0x7f0f0020;
      public static int device_ancs_yandextaxi = 0x7f0f0021;
      /**
       * dial_1, dial_2 and dial_3 have consecutive IDs 0x22, 0x23 and 0x24. This run ends at
       * dial_3, because dial_background296 takes 0x25, so a dial number above 3 has no field here.
       */
      public static int dial_1 = 0x7f0f0022;
      public static int dial_2 = 0x7f0f0023;
      public static int dial_3 = 0x7f0f0024;
      /**
       * The three dial_background fields show how string order sets the IDs. After
       * "dial_background", '2' (0x32) sorts before '3' (0x33), which sorts before '_' (0x5f). That
       * gives dial_background296 0x25, dial_background320 0x26 and dial_background_300 0x27, so
       * the 300 variant gets the highest ID even though 300 < 320.
       */
      public static int dial_background296 = 0x7f0f0025;
      public static int dial_background320 = 0x7f0f0026;
      public static int dial_background_300 = 0x7f0f0027;
      public static int dianjiuceshi = 0x7f0f0028;
      public static int family_add_search = 0x7f0f0029;
      public static int family_sport_base = 0x7f0f002a;
      public static int family_sport_heart_rate = 0x7f0f002b;
      public static int family_sport_hrv = 0x7f0f002c;
      public static int family_sport_oxygen = 0x7f0f002d;
      public static int family_sport_pressure = 0x7f0f002e;
      public static int family_sport_sleep = 0x7f0f002f;
      public static int family_sport_sugar = 0x7f0f0030;
      /**
       * firmware_update (0x31) and the later ic_ota_ and settings_option_firmware fields are
       * separate entries. Changing one of these IDs does not affect the others.
       */
      public static int firmware_update = 0x7f0f0031;
      /**
       * headset_find_left is followed directly by headset_find_left_text (0x32, 0x33), because a
       * name that is a prefix of another sorts first. The same holds for headset_find_right and
       * headset_find_right_text (0x36, 0x37), with pause and play between the two pairs.
       */
      public static int headset_find_left = 0x7f0f0032;
      public static int headset_find_left_text = 0x7f0f0033;
      public static int headset_find_pause = 0x7f0f0034;
      public static int headset_find_play = 0x7f0f0035;
      public static int headset_find_right = 0x7f0f0036;
      public static int headset_find_right_text = 0x7f0f0037;
      public static int headset_pop_close = 0x7f0f0038;
      /**
       * Every homepage_ field except homepage_bloodsugar belongs to a triple: a base name, then
       * _1, then _2, with consecutive IDs. Worked example: homepage_bo_bg 0x3d, homepage_bo_bg_1
       * 0x3e, homepage_bo_bg_2 0x3f. homepage_bloodsugar (0x39) stands alone just before the
       * homepage_bloodsugar_bg triple that starts at 0x3a.
       */
      public static int homepage_bloodsugar = 0x7f0f0039;
      public static int homepage_bloodsugar_bg = 0x7f0f003a;
      public static int homepage_bloodsugar_bg_1 = 0x7f0f003b;
      public static int homepage_bloodsugar_bg_2 = 0x7f0f003c;
      public static int homepage_bo_bg = 0x7f0f003d;
      public static int homepage_bo_bg_1 = 0x7f0f003e;
      public static int homepage_bo_bg_2 = 0x7f0f003f;
      public static int homepage_family_bg = 0x7f0f0040;
      public static int homepage_family_bg_1 = 0x7f0f0041;
      public static int homepage_family_bg_2 = 0x7f0f0042;
      public static int homepage_heartrate = 0x7f0f0043;
      public static int homepage_heartrate_1 = 0x7f0f0044;
      public static int homepage_heartrate_2 = 0x7f0f0045;
      public static int homepage_muslim_bg = 0x7f0f0046;
      public static int homepage_muslim_bg_1 = 0x7f0f0047;
      public static int homepage_muslim_bg_2 = 0x7f0f0048;
      public static int homepage_pcycle_bg = 0x7f0f0049;
      public static int homepage_pcycle_bg_1 = 0x7f0f004a;
      public static int homepage_pcycle_bg_2 = 0x7f0f004b;
      public static int homepage_sleep_bg = 0x7f0f004c;
      public static int homepage_sleep_bg_1 = 0x7f0f004d;
      public static int homepage_sleep_bg_2 = 0x7f0f004e;
      public static int homepage_step_bg = 0x7f0f004f;
      public static int homepage_step_bg_1 = 0x7f0f0050;
      public static int homepage_step_bg_2 = 0x7f0f0051;
      public static int homepage_stress_bg = 0x7f0f0052;
      public static int homepage_stress_bg_1 = 0x7f0f0053;
      public static int homepage_stress_bg_2 = 0x7f0f0054;
      public static int hs_battery_icon = 0x7f0f0055;
      /**
       * hs_equalizer_bg1 to hs_equalizer_bg5 are consecutive, 0x56 to 0x5a (86 to 90). Any code
       * that picks one from a number has to map that number to a field, and numbers outside 1 to 5
       * have no entry here.
       */
      public static int hs_equalizer_bg1 = 0x7f0f0056;
      public static int hs_equalizer_bg2 = 0x7f0f0057;
      public static int hs_equalizer_bg3 = 0x7f0f0058;
      public static int hs_equalizer_bg4 = 0x7f0f0059;
      public static int hs_equalizer_bg5 = 0x7f0f005a;
      public static int hs_head_icon = 0x7f0f005b;
      public static int hs_item_right = 0x7f0f005c;
      public static int hs_nav_list = 0x7f0f005d;
      public static int hs_scan_icon = 0x7f0f005e;
      public static int hs_scan_reflush = 0x7f0f005f;
      public static int hs_type_dial = 0x7f0f0060;
      public static int hs_type_headset = 0x7f0f0061;
      /**
       * The ic_ block is the largest group, running from ic_about at 0x62 to ic_youtube at 0x169
       * in plain string order. Because '_' (0x5f) sorts before every lowercase letter, a name
       * followed by an underscore suffix comes before a longer word with the same start.
       */
      public static int ic_about = 0x7f0f0062;
      public static int ic_account = 0x7f0f0063;
      public static int ic_activitypage_line = 0x7f0f0064;
      public static int ic_activitypage_share = 0x7f0f0065;
      public static int ic_add = 0x7f0f0066;
      public static int ic_add_data = 0x7f0f0067;
      public static int ic_add_device = 0x7f0f0068;
      public static int ic_address_book = 0x7f0f0069;
      public static int ic_alarm = 0x7f0f006a;
      public static int ic_app_launcher = 0x7f0f006b;
      public static int ic_app_update = 0x7f0f006c;
      public static int ic_arrow_right = 0x7f0f006d;
      public static int ic_avatar = 0x7f0f006e;
      public static int ic_back = 0x7f0f006f;
      public static int ic_back_blue = 0x7f0f0070;
      public static int ic_band = 0x7f0f0071;
      public static int ic_bar_seek = 0x7f0f0072;
      public static int ic_between = 0x7f0f0073;
      public static int ic_bloodoxygen = 0x7f0f0074;
      public static int ic_bloodpressure = 0x7f0f0075;
      public static int ic_bloodpressure_white = 0x7f0f0076;
      public static int ic_bloodsugar = 0x7f0f0077;
      public static int ic_bloodsugar_white = 0x7f0f0078;
      /**
       * Worked example of the underscore rule: ic_bo 0x79, ic_bo_blood 0x7a, ic_bo_check 0x7b and
       * then ic_bottom_activity_focus 0x7c. "ic_bo_" sorts before "ic_bot" because '_' is below
       * 't'.
       */
      public static int ic_bo = 0x7f0f0079;
      public static int ic_bo_blood = 0x7f0f007a;
      public static int ic_bo_check = 0x7f0f007b;
      /**
       * Each ic_bottom_ icon has a _focus entry and a _nor entry. Because 'f' sorts before 'n',
       * the _focus ID is always the lower of each pair, for example ic_bottom_home_focus 0x80 and
       * ic_bottom_home_nor 0x81. Swapping the two fields in calling code swaps which image is
       * shown.
       */
      public static int ic_bottom_activity_focus = 0x7f0f007c;
      public static int ic_bottom_activity_nor = 0x7f0f007d;
      public static int ic_bottom_device_focus = 0x7f0f007e;
      public static int ic_bottom_device_nor = 0x7f0f007f;
      public static int ic_bottom_home_focus = 0x7f0f0080;
      public static int ic_bottom_home_nor = 0x7f0f0081;
      public static int ic_bottom_sleep_focus = 0x7f0f0082;
      public static int ic_bottom_sleep_nor = 0x7f0f0083;
      public static int ic_bp = 0x7f0f0084;
      public static int ic_breathe = 0x7f0f0085;
      public static int ic_breathe_setting = 0x7f0f0086;
      public static int ic_bs_check = 0x7f0f0087;
      public static int ic_cal = 0x7f0f0088;
      public static int ic_calendar = 0x7f0f0089;
      public static int ic_checkbox_select = 0x7f0f008a;
      public static int ic_checkbox_unselect = 0x7f0f008b;
      public static int ic_checked = 0x7f0f008c;
      public static int ic_com_message = 0x7f0f008d;
      public static int ic_connected = 0x7f0f008e;
      public static int ic_current_period = 0x7f0f008f;
      public static int ic_date_format = 0x7f0f0090;
      public static int ic_delect = 0x7f0f0091;
      public static int ic_desc = 0x7f0f0092;
      public static int ic_device = 0x7f0f0093;
      public static int ic_device_connected = 0x7f0f0094;
      public static int ic_device_disconnected = 0x7f0f0095;
      public static int ic_device_selected = 0x7f0f0096;
      public static int ic_dial_hr = 0x7f0f0097;
      public static int ic_dial_sleep = 0x7f0f0098;
      public static int ic_dial_step = 0x7f0f0099;
      public static int ic_dingding = 0x7f0f009a;
      /**
       * ic_disvisiable here and ic_pw_visiable further down are separate entries, 0x9b and 0xf2,
       * and the names must be used exactly as spelled to resolve.
       */
      public static int ic_disvisiable = 0x7f0f009b;
      public static int ic_down_pull = 0x7f0f009c;
      public static int ic_drink = 0x7f0f009d;
      public static int ic_edit = 0x7f0f009e;
      public static int ic_email = 0x7f0f009f;
      public static int ic_facebook = 0x7f0f00a0;
      public static int ic_feedback = 0x7f0f00a1;
      public static int ic_full_power = 0x7f0f00a2;
      public static int ic_gmail = 0x7f0f00a3;
      public static int ic_google = 0x7f0f00a4;
      public static int ic_gps = 0x7f0f00a5;
      /**
       * Each numbered or named GPS icon is directly followed by its _ring variant, so plain and
       * ring IDs alternate: ic_gps_1 0xa6, ic_gps_1_ring 0xa7, ic_gps_2 0xa8, and so on up to
       * ic_gps_full_ring 0xaf. ic_gps itself (0xa5) has no _ring partner.
       */
      public static int ic_gps_1 = 0x7f0f00a6;
      public static int ic_gps_1_ring = 0x7f0f00a7;
      public static int ic_gps_2 = 0x7f0f00a8;
      public static int ic_gps_2_ring = 0x7f0f00a9;
      public static int ic_gps_3 = 0x7f0f00aa;
      public static int ic_gps_3_ring = 0x7f0f00ab;
      public static int ic_gps_empty = 0x7f0f00ac;
      public static int ic_gps_empty_ring = 0x7f0f00ad;
      public static int ic_gps_full = 0x7f0f00ae;
      public static int ic_gps_full_ring = 0x7f0f00af;
      public static int ic_header_default = 0x7f0f00b0;
      public static int ic_heartrate_heart = 0x7f0f00b1;
      public static int ic_heartrate_hrv = 0x7f0f00b2;
      public static int ic_heartrate_redheart = 0x7f0f00b3;
      public static int ic_help = 0x7f0f00b4;
      public static int ic_history_item_heart = 0x7f0f00b5;
      /**
       * ic_home and ic_home_selected (0xb6, 0xb7) form a pair, and ic_mine and ic_mine_selected
       * (0xd6, 0xd7) are built the same way. The shorter name takes the lower ID because it is a
       * prefix of the longer one.
       */
      public static int ic_home = 0x7f0f00b6;
      public static int ic_home_selected = 0x7f0f00b7;
      public static int ic_homepage_more = 0x7f0f00b8;
      public static int ic_homepage_sleep = 0x7f0f00b9;
      public static int ic_hr = 0x7f0f00ba;
      public static int ic_hr_check = 0x7f0f00bb;
      public static int ic_incoming_call = 0x7f0f00bc;
      public static int ic_instagram = 0x7f0f00bd;
      public static int ic_item_gameapp = 0x7f0f00be;
      public static int ic_kakaktalk = 0x7f0f00bf;
      public static int ic_launcher = 0x7f0f00c0;
      public static int ic_launcher_foreground = 0x7f0f00c1;
      public static int ic_launcher_round = 0x7f0f00c2;
      public static int ic_led_light = 0x7f0f00c3;
      public static int ic_line = 0x7f0f00c4;
      public static int ic_linkedin = 0x7f0f00c5;
      public static int ic_location_icon = 0x7f0f00c6;
      public static int ic_lock = 0x7f0f00c7;
      public static int ic_logo = 0x7f0f00c8;
      public static int ic_long_sit = 0x7f0f00c9;
      public static int ic_low_power = 0x7f0f00ca;
      public static int ic_makc = 0x7f0f00cb;
      public static int ic_map = 0x7f0f00cc;
      public static int ic_map_back = 0x7f0f00cd;
      public static int ic_map_location = 0x7f0f00ce;
      public static int ic_menu_about = 0x7f0f00cf;
      public static int ic_menu_feedback = 0x7f0f00d0;
      public static int ic_menu_personal = 0x7f0f00d1;
      public static int ic_menu_qcoder = 0x7f0f00d2;
      public static int ic_menu_settings = 0x7f0f00d3;
      public static int ic_message = 0x7f0f00d4;
      public static int ic_messenger = 0x7f0f00d5;
      public static int ic_mine = 0x7f0f00d6;
      public static int ic_mine_selected = 0x7f0f00d7;
      public static int ic_more = 0x7f0f00d8;
      public static int ic_msg_push = 0x7f0f00d9;
      public static int ic_naver_cafe = 0x7f0f00da;
      public static int ic_net_flix = 0x7f0f00db;
      public static int ic_net_max = 0x7f0f00dc;
      public static int ic_net_vk = 0x7f0f00dd;
      public static int ic_nfc = 0x7f0f00de;
      public static int ic_no_disturb = 0x7f0f00df;
      public static int ic_normal_dial = 0x7f0f00e0;
      public static int ic_ota_icon = 0x7f0f00e1;
      public static int ic_ota_update = 0x7f0f00e2;
      public static int ic_others = 0x7f0f00e3;
      public static int ic_ozon = 0x7f0f00e4;
      public static int ic_period = 0x7f0f00e5;
      public static int ic_perion_setting = 0x7f0f00e6;
      public static int ic_person_qr_code = 0x7f0f00e7;
      public static int ic_personal = 0x7f0f00e8;
      public static int ic_personal_info = 0x7f0f00e9;
      public static int ic_phone_reminder = 0x7f0f00ea;
      public static int ic_pics = 0x7f0f00eb;
      public static int ic_pinterset = 0x7f0f00ec;
      public static int ic_pofo = 0x7f0f00ed;
      public static int ic_power_bg = 0x7f0f00ee;
      public static int ic_power_off = 0x7f0f00ef;
      public static int ic_powering = 0x7f0f00f0;
      public static int ic_pw = 0x7f0f00f1;
      public static int ic_pw_visiable = 0x7f0f00f2;
      public static int ic_qq = 0x7f0f00f3;
      public static int ic_qq_login = 0x7f0f00f4;
      public static int ic_qr_code_man = 0x7f0f00f5;
      public static int ic_radar_center = 0x7f0f00f6;
      public static int ic_radar_two = 0x7f0f00f7;
      public static int ic_recovery = 0x7f0f00f8;
      public static int ic_refresh = 0x7f0f00f9;
      public static int ic_restart = 0x7f0f00fa;
      public static int ic_save = 0x7f0f00fb;
      public static int ic_scan = 0x7f0f00fc;
      public static int ic_scan_device = 0x7f0f00fd;
      public static int ic_schedule = 0x7f0f00fe;
      public static int ic_screen_light = 0x7f0f00ff;
      public static int ic_screen_time = 0x7f0f0100;
      public static int ic_search_device = 0x7f0f0101;
      public static int ic_select_all = 0x7f0f0102;
      public static int ic_set_name = 0x7f0f0103;
      /**
       * ic_setting (0x104) and ic_settings (0x105) are different images whose names differ only by
       * the final 's'. The shorter name gets the lower ID because it is a prefix of the longer
       * one.
       */
      public static int ic_setting = 0x7f0f0104;
      public static int ic_settings = 0x7f0f0105;
      public static int ic_share = 0x7f0f0106;
      public static int ic_skype = 0x7f0f0107;
      public static int ic_sleep = 0x7f0f0108;
      public static int ic_sleeppage_line = 0x7f0f0109;
      public static int ic_slide_arrow_down = 0x7f0f010a;
      public static int ic_slide_arrow_up = 0x7f0f010b;
      public static int ic_snapchat = 0x7f0f010c;
      public static int ic_sport = 0x7f0f010d;
      public static int ic_sport_app = 0x7f0f010e;
      /**
       * ic_sport_badminton (0x10f) and ic_sport_item_badminton (0x116) are distinct entries. The
       * same is true for basketball, bike, football, run, walk, yoga and skipping_rope, so using
       * the ic_sport_item_ form where the plain one is meant shows a different image.
       */
      public static int ic_sport_badminton = 0x7f0f010f;
      public static int ic_sport_basketball = 0x7f0f0110;
      public static int ic_sport_bike = 0x7f0f0111;
      public static int ic_sport_climb = 0x7f0f0112;
      public static int ic_sport_device = 0x7f0f0113;
      public static int ic_sport_finish = 0x7f0f0114;
      public static int ic_sport_football = 0x7f0f0115;
      /**
       * The ic_sport_item_ fields take 0x116 to 0x133 (278 to 307), which is 30 consecutive
       * entries. They sit between ic_sport_football and ic_sport_pause purely because "item" sorts
       * between "football" and "pause".
       */
      public static int ic_sport_item_badminton = 0x7f0f0116;
      public static int ic_sport_item_ballet = 0x7f0f0117;
      public static int ic_sport_item_baseball = 0x7f0f0118;
      public static int ic_sport_item_basketball = 0x7f0f0119;
      public static int ic_sport_item_bike = 0x7f0f011a;
      public static int ic_sport_item_boating = 0x7f0f011b;
      /**
       * The name here is ic_sport_item_clim, while the plain entry above is ic_sport_climb. Code
       * that builds one name from the other by adding a prefix will not find this field.
       */
      public static int ic_sport_item_clim = 0x7f0f011c;
      public static int ic_sport_item_elliptical_machine = 0x7f0f011d;
      public static int ic_sport_item_fitness = 0x7f0f011e;
      public static int ic_sport_item_football = 0x7f0f011f;
      public static int ic_sport_item_free_exercise = 0x7f0f0120;
      public static int ic_sport_item_golf = 0x7f0f0121;
      public static int ic_sport_item_kayak = 0x7f0f0122;
      public static int ic_sport_item_on_foot = 0x7f0f0123;
      public static int ic_sport_item_paddle_board = 0x7f0f0124;
      public static int ic_sport_item_pilates = 0x7f0f0125;
      public static int ic_sport_item_poppy_jump = 0x7f0f0126;
      public static int ic_sport_item_roller_skating = 0x7f0f0127;
      public static int ic_sport_item_rugby = 0x7f0f0128;
      public static int ic_sport_item_run = 0x7f0f0129;
      public static int ic_sport_item_sailboat = 0x7f0f012a;
      public static int ic_sport_item_skateboard = 0x7f0f012b;
      public static int ic_sport_item_skipping_rope = 0x7f0f012c;
      public static int ic_sport_item_square_dance = 0x7f0f012d;
      public static int ic_sport_item_strench = 0x7f0f012e;
      public static int ic_sport_item_tennis = 0x7f0f012f;
      public static int ic_sport_item_walk = 0x7f0f0130;
      public static int ic_sport_item_water_polo = 0x7f0f0131;
      public static int ic_sport_item_water_sports = 0x7f0f0132;
      public static int ic_sport_item_yoga = 0x7f0f0133;
      public static int ic_sport_pause = 0x7f0f0134;
      public static int ic_sport_record = 0x7f0f0135;
      public static int ic_sport_run = 0x7f0f0136;
      public static int ic_sport_selected = 0x7f0f0137;
      public static int ic_sport_skipping_rope = 0x7f0f0138;
      public static int ic_sport_start = 0x7f0f0139;
      public static int ic_sport_tag = 0x7f0f013a;
      /**
       * The four ic_sport_title_ fields (bike, climb, run, walk) are consecutive, 0x13b to 0x13e.
       * There is no title entry for the other sports listed above.
       */
      public static int ic_sport_title_bike = 0x7f0f013b;
      public static int ic_sport_title_climb = 0x7f0f013c;
      public static int ic_sport_title_run = 0x7f0f013d;
      public static int ic_sport_title_walk = 0x7f0f013e;
      public static int ic_sport_type_tennis = 0x7f0f013f;
      public static int ic_sport_walk = 0x7f0f0140;
      public static int ic_sport_yoga = 0x7f0f0141;
      /**
       * The five ic_st_ fields take 0x142 to 0x146. ic_st_outdoorrunl is the exact name, so a
       * lookup by name must include the trailing 'l'.
       */
      public static int ic_st_climbmountains = 0x7f0f0142;
      public static int ic_st_healthywalk = 0x7f0f0143;
      public static int ic_st_indoorrun = 0x7f0f0144;
      public static int ic_st_outdoorrunl = 0x7f0f0145;
      public static int ic_st_ridebike = 0x7f0f0146;
      public static int ic_step = 0x7f0f0147;
      public static int ic_step_kilo = 0x7f0f0148;
      public static int ic_step_km = 0x7f0f0149;
      public static int ic_step_step = 0x7f0f014a;
      public static int ic_step_total = 0x7f0f014b;
      public static int ic_stress = 0x7f0f014c;
      public static int ic_take_photo = 0x7f0f014d;
      public static int ic_tb_back = 0x7f0f014e;
      public static int ic_tb_menu = 0x7f0f014f;
      public static int ic_tb_qcode = 0x7f0f0150;
      public static int ic_tb_refresh = 0x7f0f0151;
      public static int ic_tb_share = 0x7f0f0152;
      public static int ic_telegram = 0x7f0f0153;
      public static int ic_temp = 0x7f0f0154;
      public static int ic_temp_check = 0x7f0f0155;
      public static int ic_time = 0x7f0f0156;
      public static int ic_title_back = 0x7f0f0157;
      public static int ic_toggle_camera = 0x7f0f0158;
      public static int ic_tt = 0x7f0f0159;
      public static int ic_tumblr = 0x7f0f015a;
      public static int ic_twitter = 0x7f0f015b;
      public static int ic_unlock = 0x7f0f015c;
      public static int ic_verify_code = 0x7f0f015d;
      public static int ic_viber = 0x7f0f015e;
      public static int ic_video_hid = 0x7f0f015f;
      public static int ic_warn_model = 0x7f0f0160;
      public static int ic_wash_hand = 0x7f0f0161;
      public static int ic_weather = 0x7f0f0162;
      public static int ic_wechat = 0x7f0f0163;
      public static int ic_wechat_login = 0x7f0f0164;
      public static int ic_weibo = 0x7f0f0165;
      public static int ic_whatsapp = 0x7f0f0166;
      public static int ic_wildberries = 0x7f0f0167;
      public static int ic_women_health = 0x7f0f0168;
      public static int ic_youtube = 0x7f0f0169;
      /**
       * jl_workout_ball is 0x7f0f016b, while ic_youtube just above is 0x7f0f0169. Index 0x16a
       * (362) has no field in this class, which is one more reason that IDs cannot be stepped
       * through by arithmetic.
       */
      public static int jl_workout_ball = 0x7f0f016b;
      public static int jl_workout_competition = 0x7f0f016c;
      public static int jl_workout_dance = 0x7f0f016d;
      public static int jl_workout_fitness = 0x7f0f016e;
      public static int jl_workout_relaxation = 0x7f0f016f;
      /**
       * The jlrunning_ fields sort as strings, not numbers: jlrunning_10 (0x170) comes first, then
       * _100 to _115, and only then _11 (0x17b). The ID for a suffix n can only be found by its
       * name, for example through Resources.getIdentifier with type "mipmap", not by adding n to
       * the ID of jlrunning_10.
       */
      public static int jlrunning_10 = 0x7f0f0170;
      public static int jlrunning_100 = 0x7f0f0171;
      public static int jlrunning_101 = 0x7f0f0172;
      public static int jlrunning_102 = 0x7f0f0173;
      public static int jlrunning_103 = 0x7f0f0174;
      public static int jlrunning_104 = 0x7f0f0175;
      public static int jlrunning_105 = 0x7f0f0176;
      public static int jlrunning_106 = 0x7f0f0177;
      public static int jlrunning_107 = 0x7f0f0178;
      public static int jlrunning_108 = 0x7f0f0179;
      public static int jlrunning_109 = 0x7f0f017a;
      /**
       * Worked example of the string order: jlrunning_115 is 0x181, and jlrunning_11 follows at
       * 0x182? No: jlrunning_11 is 0x17b, placed after jlrunning_109 (0x17a) and before
       * jlrunning_110 (0x17c), because "11" is a prefix of "110" and sorts first.
       */
      public static int jlrunning_11 = 0x7f0f017b;
      public static int jlrunning_110 = 0x7f0f017c;
      public static int jlrunning_111 = 0x7f0f017d;
      public static int jlrunning_112 = 0x7f0f017e;
      public static int jlrunning_113 = 0x7f0f017f;
      public static int jlrunning_114 = 0x7f0f0180;
      public static int jlrunning_115 = 0x7f0f0181;
      public static int jlrunning_12 = 0x7f0f0182;
      public static int jlrunning_13 = 0x7f0f0183;
      public static int jlrunning_14 = 0x7f0f0184;
      public static int jlrunning_15 = 0x7f0f0185;
      public static int jlrunning_16 = 0x7f0f0186;
      public static int jlrunning_17 = 0x7f0f0187;
      public static int jlrunning_18 = 0x7f0f0188;
      /**
       * jlrunning_20 follows jlrunning_18 directly (0x188, 0x189). Suffixes 19, 21, 22 and 31 have
       * no field, and none is below 7, so the named suffixes are 7 to 18, 20, 23 to 30 and 32 to
       * 115. That is 12 + 1 + 8 + 84 = 105 fields, and any other number yields no ID.
       */
      public static int jlrunning_20 = 0x7f0f0189;
      public static int jlrunning_23 = 0x7f0f018a;
      public static int jlrunning_24 = 0x7f0f018b;
      public static int jlrunning_25 = 0x7f0f018c;
      public static int jlrunning_26 = 0x7f0f018d;
      public static int jlrunning_27 = 0x7f0f018e;
      public static int jlrunning_28 = 0x7f0f018f;
      public static int jlrunning_29 = 0x7f0f0190;
      public static int jlrunning_30 = 0x7f0f0191;
      public static int jlrunning_32 = 0x7f0f0192;
      public static int jlrunning_33 = 0x7f0f0193;
      public static int jlrunning_34 = 0x7f0f0194;
      public static int jlrunning_35 = 0x7f0f0195;
      public static int jlrunning_36 = 0x7f0f0196;
      public static int jlrunning_37 = 0x7f0f0197;
      public static int jlrunning_38 = 0x7f0f0198;
      public static int jlrunning_39 = 0x7f0f0199;
      public static int jlrunning_40 = 0x7f0f019a;
      public static int jlrunning_41 = 0x7f0f019b;
      public static int jlrunning_42 = 0x7f0f019c;
      public static int jlrunning_43 = 0x7f0f019d;
      public static int jlrunning_44 = 0x7f0f019e;
      public static int jlrunning_45 = 0x7f0f019f;
      public static int jlrunning_46 = 0x7f0f01a0;
      public static int jlrunning_47 = 0x7f0f01a1;
      public static int jlrunning_48 = 0x7f0f01a2;
      public static int jlrunning_49 = 0x7f0f01a3;
      public static int jlrunning_50 = 0x7f0f01a4;
      public static int jlrunning_51 = 0x7f0f01a5;
      public static int jlrunning_52 = 0x7f0f01a6;
      public static int jlrunning_53 = 0x7f0f01a7;
      public static int jlrunning_54 = 0x7f0f01a8;
      public static int jlrunning_55 = 0x7f0f01a9;
      public static int jlrunning_56 = 0x7f0f01aa;
      public static int jlrunning_57 = 0x7f0f01ab;
      public static int jlrunning_58 = 0x7f0f01ac;
      public static int jlrunning_59 = 0x7f0f01ad;
      public static int jlrunning_60 = 0x7f0f01ae;
      public static int jlrunning_61 = 0x7f0f01af;
      public static int jlrunning_62 = 0x7f0f01b0;
      public static int jlrunning_63 = 0x7f0f01b1;
      public static int jlrunning_64 = 0x7f0f01b2;
      public static int jlrunning_65 = 0x7f0f01b3;
      public static int jlrunning_66 = 0x7f0f01b4;
      public static int jlrunning_67 = 0x7f0f01b5;
      public static int jlrunning_68 = 0x7f0f01b6;
      public static int jlrunning_69 = 0x7f0f01b7;
      /**
       * jlrunning_7 is 0x1b8, between jlrunning_69 (0x1b7) and jlrunning_70 (0x1b9), because "7"
       * sorts after "69" and before "70".
       */
      public static int jlrunning_7 = 0x7f0f01b8;
      public static int jlrunning_70 = 0x7f0f01b9;
      public static int jlrunning_71 = 0x7f0f01ba;
      public static int jlrunning_72 = 0x7f0f01bb;
      public static int jlrunning_73 = 0x7f0f01bc;
      public static int jlrunning_74 = 0x7f0f01bd;
      public static int jlrunning_75 = 0x7f0f01be;
      public static int jlrunning_76 = 0x7f0f01bf;
      public static int jlrunning_77 = 0x7f0f01c0;
      public static int jlrunning_78 = 0x7f0f01c1;
      public static int jlrunning_79 = 0x7f0f01c2;
      /**
       * jlrunning_8 is 0x1c3, between jlrunning_79 (0x1c2) and jlrunning_80 (0x1c4).
       */
      public static int jlrunning_8 = 0x7f0f01c3;
      public static int jlrunning_80 = 0x7f0f01c4;
      public static int jlrunning_81 = 0x7f0f01c5;
      public static int jlrunning_82 = 0x7f0f01c6;
      public static int jlrunning_83 = 0x7f0f01c7;
      public static int jlrunning_84 = 0x7f0f01c8;
      public static int jlrunning_85 = 0x7f0f01c9;
      public static int jlrunning_86 = 0x7f0f01ca;
      public static int jlrunning_87 = 0x7f0f01cb;
      public static int jlrunning_88 = 0x7f0f01cc;
      public static int jlrunning_89 = 0x7f0f01cd;
      /**
       * jlrunning_9 is 0x1ce, between jlrunning_89 (0x1cd) and jlrunning_90 (0x1cf).
       */
      public static int jlrunning_9 = 0x7f0f01ce;
      public static int jlrunning_90 = 0x7f0f01cf;
      public static int jlrunning_91 = 0x7f0f01d0;
      public static int jlrunning_92 = 0x7f0f01d1;
      public static int jlrunning_93 = 0x7f0f01d2;
      public static int jlrunning_94 = 0x7f0f01d3;
      public static int jlrunning_95 = 0x7f0f01d4;
      public static int jlrunning_96 = 0x7f0f01d5;
      public static int jlrunning_97 = 0x7f0f01d6;
      public static int jlrunning_98 = 0x7f0f01d7;
      /**
       * The highest ID in the jlrunning_ group belongs to jlrunning_99 (0x1d8), not jlrunning_115
       * (0x181), because "99" sorts after every name that starts with '1'.
       */
      public static int jlrunning_99 = 0x7f0f01d8;
      public static int loginpage_bg = 0x7f0f01d9;
      public static int marker2 = 0x7f0f01da;
      /**
       * There are ten nopower_ entries in steps of 10. nopower_100 (0x1dc) sorts between
       * nopower_10 (0x1db) and nopower_20 (0x1dd), and there is no nopower_0. Code that maps a
       * number to one of these fields must round it to a multiple of 10 in 10..100 itself; for
       * example 47 has no field until it is turned into 40 or 50.
       */
      public static int nopower_10 = 0x7f0f01db;
      public static int nopower_100 = 0x7f0f01dc;
      public static int nopower_20 = 0x7f0f01dd;
      public static int nopower_30 = 0x7f0f01de;
      public static int nopower_40 = 0x7f0f01df;
      public static int nopower_50 = 0x7f0f01e0;
      public static int nopower_60 = 0x7f0f01e1;
      public static int nopower_70 = 0x7f0f01e2;
      public static int nopower_80 = 0x7f0f01e3;
      public static int nopower_90 = 0x7f0f01e4;
      public static int point_blue = 0x7f0f01e5;
      public static int point_bright_purple = 0x7f0f01e6;
      public static int point_purper = 0x7f0f01e7;
      public static int point_purple = 0x7f0f01e8;
      public static int point_red = 0x7f0f01e9;
      public static int point_white = 0x7f0f01ea;
      public static int point_yellow = 0x7f0f01eb;
      /**
       * The powering_ fields use the same ten suffixes in the same string order, at 0x1ec to
       * 0x1f5. Each powering_X is therefore exactly 0x11 (17) above nopower_X, for example 0x1db +
       * 0x11 = 0x1ec for X = 10. This holds only because both families are contiguous and have
       * identical suffix sets.
       */
      public static int powering_10 = 0x7f0f01ec;
      public static int powering_100 = 0x7f0f01ed;
      public static int powering_20 = 0x7f0f01ee;
      public static int powering_30 = 0x7f0f01ef;
      public static int powering_40 = 0x7f0f01f0;
      public static int powering_50 = 0x7f0f01f1;
      public static int powering_60 = 0x7f0f01f2;
      public static int powering_70 = 0x7f0f01f3;
      public static int powering_80 = 0x7f0f01f4;
      public static int powering_90 = 0x7f0f01f5;
      /**
       * ring_batterying_ starts at 0x1f8, while powering_90 just above is 0x1f5, so indices 0x1f6
       * and 0x1f7 have no field here. This family steps by 20 (20, 40, 60, 80, 100), with _100
       * sorting first, so a value such as 30 has no ring_batterying_ image.
       */
      public static int ring_batterying_100 = 0x7f0f01f8;
      public static int ring_batterying_20 = 0x7f0f01f9;
      public static int ring_batterying_40 = 0x7f0f01fa;
      public static int ring_batterying_60 = 0x7f0f01fb;
      public static int ring_batterying_80 = 0x7f0f01fc;
      public static int ring_default_icon = 0x7f0f01fd;
      public static int ring_detail_hr_icon = 0x7f0f01fe;
      public static int ring_detail_spo2_icon = 0x7f0f01ff;
      /**
       * ring_dev_item_ fields (0x200 to 0x206) come before ring_device_ fields. After "ring_dev",
       * '_' (0x5f) sorts below 'i' (0x69), so the shorter prefix wins.
       */
      public static int ring_dev_item_feedback = 0x7f0f0200;
      public static int ring_dev_item_healthmonitor = 0x7f0f0201;
      public static int ring_dev_item_issue = 0x7f0f0202;
      public static int ring_dev_item_lowbattery = 0x7f0f0203;
      public static int ring_dev_item_pushmsg = 0x7f0f0204;
      public static int ring_dev_item_remember = 0x7f0f0205;
      public static int ring_dev_item_timeformat = 0x7f0f0206;
      public static int ring_device_arrow_more = 0x7f0f0207;
      public static int ring_device_countgoal = 0x7f0f0208;
      public static int ring_device_find = 0x7f0f0209;
      public static int ring_device_heart = 0x7f0f020a;
      /**
       * ring_device_item_bg1 and ring_device_item_bg2 are consecutive (0x20b, 0x20c). Only these
       * two numbers exist for this name.
       */
      public static int ring_device_item_bg1 = 0x7f0f020b;
      public static int ring_device_item_bg2 = 0x7f0f020c;
      public static int ring_device_more = 0x7f0f020d;
      public static int ring_device_muslimtime = 0x7f0f020e;
      public static int ring_device_screentime = 0x7f0f020f;
      public static int ring_home_bloodsugar_icon_white = 0x7f0f0210;
      public static int ring_home_heart_icon_white = 0x7f0f0211;
      public static int ring_home_more_pink = 0x7f0f0212;
      public static int ring_home_more_white = 0x7f0f0213;
      public static int ring_home_oo_icon_white = 0x7f0f0214;
      public static int ring_home_run_hrv_icon_white = 0x7f0f0215;
      public static int ring_home_sleep_len = 0x7f0f0216;
      /**
       * ring_home_temp_bg with _1 and _2 (0x217 to 0x219) follows the same triple pattern as the
       * homepage_ backgrounds. ring_homepage_sport_bg does the same at 0x21b to 0x21d.
       */
      public static int ring_home_temp_bg = 0x7f0f0217;
      public static int ring_home_temp_bg_1 = 0x7f0f0218;
      public static int ring_home_temp_bg_2 = 0x7f0f0219;
      public static int ring_home_temp_icon = 0x7f0f021a;
      public static int ring_homepage_sport_bg = 0x7f0f021b;
      public static int ring_homepage_sport_bg_1 = 0x7f0f021c;
      public static int ring_homepage_sport_bg_2 = 0x7f0f021d;
      public static int ring_ic_sport_time = 0x7f0f021e;
      /**
       * ring_icon_type1 to ring_icon_type3 are consecutive, 0x21f to 0x221, so only types 1 to 3
       * have an image here.
       */
      public static int ring_icon_type1 = 0x7f0f021f;
      public static int ring_icon_type2 = 0x7f0f0220;
      public static int ring_icon_type3 = 0x7f0f0221;
      public static int ring_item_icon = 0x7f0f0222;
      public static int ring_more_arrow = 0x7f0f0223;
      public static int ring_real_bo = 0x7f0f0224;
      public static int ring_real_stress = 0x7f0f0225;
      public static int ring_sleep_move_line = 0x7f0f0226;
      public static int ring_sport_gorun_bg = 0x7f0f0227;
      /**
       * Each ring_tab_ icon has an _on and an _un entry. Because 'o' sorts before 'u', _on is
       * always the lower ID, for example ring_tab_device_on 0x228 and ring_tab_device_un 0x229.
       */
      public static int ring_tab_device_on = 0x7f0f0228;
      public static int ring_tab_device_un = 0x7f0f0229;
      public static int ring_tab_home_on = 0x7f0f022a;
      public static int ring_tab_home_un = 0x7f0f022b;
      /**
       * select_no (0x22c) and select_yes (0x22d) are separate images, and passing one where the
       * other is meant shows the opposite mark.
       */
      public static int select_no = 0x7f0f022c;
      public static int select_yes = 0x7f0f022d;
      /**
       * setting_optio_screen_long, with the singular "setting", takes 0x22e ahead of every
       * settings_ field. After "setting", '_' (0x5f) sorts below 's' (0x73). The name must be used
       * exactly as spelled.
       */
      public static int setting_optio_screen_long = 0x7f0f022e;
      /**
       * The two settings_optio_ fields (0x22f, 0x230) come before all settings_option_ fields,
       * because after "settings_optio" the character '_' sorts below 'n'.
       */
      public static int settings_optio_screen_light = 0x7f0f022f;
      public static int settings_optio_video = 0x7f0f0230;
      public static int settings_option_camera = 0x7f0f0231;
      public static int settings_option_devicename = 0x7f0f0232;
      public static int settings_option_factory = 0x7f0f0233;
      public static int settings_option_family = 0x7f0f0234;
      public static int settings_option_firmware = 0x7f0f0235;
      public static int settings_option_screen = 0x7f0f0236;
      public static int settings_option_search = 0x7f0f0237;
      public static int settings_option_shutdown = 0x7f0f0238;
      public static int settings_option_sleep_mode = 0x7f0f0239;
      public static int settings_option_theme = 0x7f0f023a;
      public static int settings_option_unit = 0x7f0f023b;
      public static int settings_option_vibration = 0x7f0f023c;
      public static int settings_option_wear = 0x7f0f023d;
      public static int sleeppage_bg = 0x7f0f023e;
      public static int sleeppage_small_bg = 0x7f0f023f;
      public static int sport_run_nodata = 0x7f0f0240;
      /**
       * The theme_ fields come in _nor and _sel pairs. 'n' sorts before 's', so _nor always has
       * the lower ID: theme_black_nor 0x241 and theme_black_sel 0x242, and likewise for pink and
       * white.
       */
      public static int theme_black_nor = 0x7f0f0241;
      public static int theme_black_sel = 0x7f0f0242;
      public static int theme_pink_nor = 0x7f0f0243;
      public static int theme_pink_sel = 0x7f0f0244;
      public static int theme_white_nor = 0x7f0f0245;
      public static int theme_white_sel = 0x7f0f0246;
      /**
       * vaper_battery_icon (0x247) sorts before the level fields because "icon" precedes "level".
       * vaper_battery_level0 to vaper_battery_level4 are consecutive, 0x248 to 0x24c, giving five
       * levels starting at 0.
       */
      public static int vaper_battery_icon = 0x7f0f0247;
      public static int vaper_battery_level0 = 0x7f0f0248;
      public static int vaper_battery_level1 = 0x7f0f0249;
      public static int vaper_battery_level2 = 0x7f0f024a;
      public static int vaper_battery_level3 = 0x7f0f024b;
      public static int vaper_battery_level4 = 0x7f0f024c;
      /**
       * vaper_power_ has only level2 and level3 (0x24d, 0x24e), and viper_power_ has only an icon
       * and level1. No single prefix covers power levels 0 to 4 the way vaper_battery_ covers
       * battery levels.
       */
      public static int vaper_power_level2 = 0x7f0f024d;
      public static int vaper_power_level3 = 0x7f0f024e;
      public static int viper_power_icon = 0x7f0f024f;
      public static int viper_power_level1 = 0x7f0f0250;
      /**
       * This is the highest ID in the class, 0x7f0f0251, entry index 593. With 590 fields over the
       * indices 0 to 593, four indices have no field: 0x0003, 0x016a, 0x01f6 and 0x01f7.
       */
      public static int xkt_rongqi = 0x7f0f0251;

      /**
       * Private, so no code outside the class can create an instance. An instance would hold
       * nothing, since every field is static.
       */
      private R$mipmap() {}
}
