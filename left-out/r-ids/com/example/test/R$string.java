/*
 * Maps string resource names to the int IDs that Android code uses to look up text. There is one
 * public static int field per entry, and each is marked @StringRes so lint can flag an ID passed
 * where another resource type is expected. There are no methods: callers read the fields directly,
 * and the class holds no instance state. Every value begins with 0x7f12 and differs only in its
 * low 16 bits, which climb as the names go up in ASCII order, with some jumps between neighbours.
 * No field is final, so reads happen at run time instead of being inlined as compile-time
 * constants.
 */
package com.example.test;

import androidx.annotation.StringRes;

/**
 * The class is final and its only constructor is private, so it can be neither subclassed nor
 * instantiated from outside. It exists purely as a holder of static fields, and nothing here
 * orders or guards access to them.
 */
public final class R$string {
  /**
   * The fields are public static but not final. As a result, Java cannot use them as switch case
   * labels and does not fold their values into callers, and an assignment to one of them changes
   * what later readers in the same class loader see. ai_service_chat_desc opens a run of four
   * consecutive IDs, 0x7f120141 to 0x7f120144, which are the lowest values held here.
   */
  @StringRes
  public static int ai_service_chat_desc = 0x7f120141;

  @StringRes
  public static int ai_service_chat_name = 0x7f120142;

  @StringRes
  public static int ai_service_subtitle = 0x7f120143;

  @StringRes
  public static int ai_service_title = 0x7f120144;

  /**
   * app_name is 0x7f120148, four above ai_service_title at 0x7f120144, so neighbouring fields are
   * not always one apart.
   */
  @StringRes
  public static int app_name = 0x7f120148;

  /**
   * base_dpi is 0x7f12015e, which is 22 above app_name at 0x7f120148. The IDs are not dense across
   * the class, so no ID should be computed by adding an offset to another field's value.
   */
  @StringRes
  public static int base_dpi = 0x7f12015e;

  /**
   * The seven bp_level_ IDs run without a gap from 0x7f120163 to 0x7f120169, but their order
   * follows spelling. bp_level_low (0x7f120167) sits just below bp_level_normal (0x7f120168) only
   * because 'l' sorts before 'n', so comparing these ints numerically ranks them by name and
   * nothing else.
   */
  @StringRes
  public static int bp_level_high_1 = 0x7f120163;

  @StringRes
  public static int bp_level_high_2 = 0x7f120164;

  @StringRes
  public static int bp_level_high_3 = 0x7f120165;

  @StringRes
  public static int bp_level_isolated_systolic = 0x7f120166;

  @StringRes
  public static int bp_level_low = 0x7f120167;

  @StringRes
  public static int bp_level_normal = 0x7f120168;

  @StringRes
  public static int bp_level_normal_high = 0x7f120169;

  @StringRes
  public static int code_sent_too_frequently = 0x7f120193;

  /**
   * hc_allowed starts 21 consecutive hc_ IDs, from 0x7f12021b to hc_unavailable at 0x7f12022f.
   * Inside the run, the order is by spelling, so hc_disabled (0x7f120220) and hc_enabled
   * (0x7f120222) are not adjacent; hc_distance (0x7f120221) falls between them.
   */
  @StringRes
  public static int hc_allowed = 0x7f12021b;

  @StringRes
  public static int hc_calories = 0x7f12021c;

  @StringRes
  public static int hc_data_notice = 0x7f12021d;

  @StringRes
  public static int hc_data_types = 0x7f12021e;

  @StringRes
  public static int hc_description = 0x7f12021f;

  @StringRes
  public static int hc_disabled = 0x7f120220;

  @StringRes
  public static int hc_distance = 0x7f120221;

  @StringRes
  public static int hc_enabled = 0x7f120222;

  @StringRes
  public static int hc_heart = 0x7f120223;

  @StringRes
  public static int hc_install = 0x7f120224;

  @StringRes
  public static int hc_last_write = 0x7f120225;

  @StringRes
  public static int hc_login_required = 0x7f120226;

  @StringRes
  public static int hc_manage = 0x7f120227;

  @StringRes
  public static int hc_never = 0x7f120228;

  @StringRes
  public static int hc_not_allowed = 0x7f120229;

  @StringRes
  public static int hc_oxygen = 0x7f12022a;

  @StringRes
  public static int hc_sleep = 0x7f12022b;

  @StringRes
  public static int hc_steps = 0x7f12022c;

  @StringRes
  public static int hc_sync_switch = 0x7f12022d;

  @StringRes
  public static int hc_title = 0x7f12022e;

  @StringRes
  public static int hc_unavailable = 0x7f12022f;

  /**
   * headset_bright_title at 0x7f120231 skips 0x7f120230 after hc_unavailable (0x7f12022f). It
   * begins 17 consecutive headset_ IDs that end at headset_scan_title, 0x7f120241.
   */
  @StringRes
  public static int headset_bright_title = 0x7f120231;

  @StringRes
  public static int headset_case_noconnect_tip = 0x7f120232;

  /**
   * The five headset_eq_ option IDs run from 0x7f120233 to 0x7f120237 in alphabetical order.
   * headset_eq_title follows at 0x7f120238 only because "title" sorts after "rock", so a loop
   * stepping up from the first option ID would pick up the title as a sixth item.
   */
  @StringRes
  public static int headset_eq_classic = 0x7f120233;

  @StringRes
  public static int headset_eq_jazz = 0x7f120234;

  @StringRes
  public static int headset_eq_normal = 0x7f120235;

  @StringRes
  public static int headset_eq_pop = 0x7f120236;

  @StringRes
  public static int headset_eq_rock = 0x7f120237;

  @StringRes
  public static int headset_eq_title = 0x7f120238;

  @StringRes
  public static int headset_find_tip = 0x7f120239;

  @StringRes
  public static int headset_item_title_find = 0x7f12023a;

  @StringRes
  public static int headset_ota_battery_limit35 = 0x7f12023b;

  @StringRes
  public static int headset_ota_currentversion = 0x7f12023c;

  @StringRes
  public static int headset_ota_des = 0x7f12023d;

  @StringRes
  public static int headset_ota_newversion = 0x7f12023e;

  @StringRes
  public static int headset_scan_device_tip = 0x7f12023f;

  @StringRes
  public static int headset_scan_tip = 0x7f120240;

  @StringRes
  public static int headset_scan_title = 0x7f120241;

  /**
   * pull_to_refresh at 0x7f1202af sits directly below the ring_ run, because "pull" sorts before
   * "ring".
   */
  @StringRes
  public static int pull_to_refresh = 0x7f1202af;

  /**
   * ring_applehealth_help_step1 opens 188 consecutive ring_ IDs, from 0x7f1202b0 to
   * ring_women_startday at 0x7f12036b. Here 0x36b minus 0x2b0 is 187, plus one for the first
   * entry, so no value in that span is skipped.
   */
  @StringRes
  public static int ring_applehealth_help_step1 = 0x7f1202b0;

  @StringRes
  public static int ring_applehealth_help_step2 = 0x7f1202b1;

  @StringRes
  public static int ring_applehealth_help_step3 = 0x7f1202b2;

  @StringRes
  public static int ring_applehealth_help_subtitle = 0x7f1202b3;

  @StringRes
  public static int ring_begin_measure = 0x7f1202b4;

  @StringRes
  public static int ring_bloodsugar_detail_title = 0x7f1202b5;

  @StringRes
  public static int ring_bloodsugar_readme_title = 0x7f1202b6;

  @StringRes
  public static int ring_bloodsugar_real_title = 0x7f1202b7;

  @StringRes
  public static int ring_bloodsugar_watcher = 0x7f1202b8;

  @StringRes
  public static int ring_bloodsugar_watcher_tips = 0x7f1202b9;

  @StringRes
  public static int ring_bo_detail_title = 0x7f1202ba;

  @StringRes
  public static int ring_bo_readme_title = 0x7f1202bb;

  @StringRes
  public static int ring_bo_real_title = 0x7f1202bc;

  @StringRes
  public static int ring_bo_watcher = 0x7f1202bd;

  @StringRes
  public static int ring_bo_watcher_tips = 0x7f1202be;

  @StringRes
  public static int ring_bp_detail_title = 0x7f1202bf;

  @StringRes
  public static int ring_bp_readme_title = 0x7f1202c0;

  @StringRes
  public static int ring_bp_real_title = 0x7f1202c1;

  @StringRes
  public static int ring_bp_state = 0x7f1202c2;

  @StringRes
  public static int ring_bp_watcher = 0x7f1202c3;

  @StringRes
  public static int ring_bp_watcher_tips = 0x7f1202c4;

  @StringRes
  public static int ring_clean_Failed = 0x7f1202c5;

  @StringRes
  public static int ring_clean_OK = 0x7f1202c6;

  @StringRes
  public static int ring_end_measure = 0x7f1202c7;

  @StringRes
  public static int ring_health_detail_title = 0x7f1202c8;

  @StringRes
  public static int ring_hid_control_help_step1 = 0x7f1202c9;

  @StringRes
  public static int ring_hid_control_help_step2 = 0x7f1202ca;

  @StringRes
  public static int ring_hid_control_help_step3 = 0x7f1202cb;

  @StringRes
  public static int ring_hid_control_help_subtitle = 0x7f1202cc;

  @StringRes
  public static int ring_hid_control_help_title = 0x7f1202cd;

  @StringRes
  public static int ring_hidcontrol_tips = 0x7f1202ce;

  @StringRes
  public static int ring_hidcontrol_tips_bright = 0x7f1202cf;

  @StringRes
  public static int ring_hidcontrol_tutorial = 0x7f1202d0;

  /**
   * ring_hr_ave, ring_hr_max and ring_hr_min are 0x7f1202d1, 0x7f1202d3 and 0x7f1202d4, with
   * ring_hr_detail_title at 0x7f1202d2 sorted between them. These three therefore do not form an
   * unbroken range.
   */
  @StringRes
  public static int ring_hr_ave = 0x7f1202d1;

  @StringRes
  public static int ring_hr_detail_title = 0x7f1202d2;

  @StringRes
  public static int ring_hr_max = 0x7f1202d3;

  @StringRes
  public static int ring_hr_min = 0x7f1202d4;

  @StringRes
  public static int ring_hr_readme = 0x7f1202d5;

  @StringRes
  public static int ring_hr_readme_title = 0x7f1202d6;

  @StringRes
  public static int ring_hr_real_title = 0x7f1202d7;

  @StringRes
  public static int ring_hr_watcher = 0x7f1202d8;

  @StringRes
  public static int ring_hr_watcher_tips = 0x7f1202d9;

  /**
   * ring_hr_watcher_tips_60 lands at 0x7f1202da, right after ring_hr_watcher_tips at 0x7f1202d9,
   * because a name that extends another with the same prefix sorts after it.
   */
  @StringRes
  public static int ring_hr_watcher_tips_60 = 0x7f1202da;

  @StringRes
  public static int ring_hrv_detail_title = 0x7f1202db;

  @StringRes
  public static int ring_hrv_readme_title = 0x7f1202dc;

  @StringRes
  public static int ring_hrv_real_title = 0x7f1202dd;

  @StringRes
  public static int ring_hrv_watcher = 0x7f1202de;

  @StringRes
  public static int ring_hrv_watcher_tips = 0x7f1202df;

  @StringRes
  public static int ring_item_ai_report = 0x7f1202e0;

  @StringRes
  public static int ring_item_ai_report_desc = 0x7f1202e1;

  @StringRes
  public static int ring_item_ai_service = 0x7f1202e2;

  @StringRes
  public static int ring_item_ai_service_desc = 0x7f1202e3;

  @StringRes
  public static int ring_item_applehealth_title = 0x7f1202e4;

  @StringRes
  public static int ring_item_edit_tips = 0x7f1202e5;

  @StringRes
  public static int ring_item_edit_title = 0x7f1202e6;

  @StringRes
  public static int ring_item_family_affection = 0x7f1202e7;

  @StringRes
  public static int ring_item_family_search = 0x7f1202e8;

  @StringRes
  public static int ring_item_family_search_input = 0x7f1202e9;

  @StringRes
  public static int ring_item_feedback_title = 0x7f1202ea;

  @StringRes
  public static int ring_item_healthmonitor_title = 0x7f1202eb;

  @StringRes
  public static int ring_item_hid_setting_book = 0x7f1202ec;

  @StringRes
  public static int ring_item_hid_setting_music = 0x7f1202ed;

  @StringRes
  public static int ring_item_hid_setting_vedio = 0x7f1202ee;

  @StringRes
  public static int ring_item_hid_title = 0x7f1202ef;

  @StringRes
  public static int ring_item_issue_title = 0x7f1202f0;

  @StringRes
  public static int ring_item_lowbattery_tip = 0x7f1202f1;

  @StringRes
  public static int ring_item_lowbattery_title = 0x7f1202f2;

  @StringRes
  public static int ring_item_record_desc = 0x7f1202f3;

  @StringRes
  public static int ring_item_record_title = 0x7f1202f4;

  @StringRes
  public static int ring_item_remember_title = 0x7f1202f5;

  @StringRes
  public static int ring_item_theme_bg_title = 0x7f1202f6;

  @StringRes
  public static int ring_item_theme_black = 0x7f1202f7;

  @StringRes
  public static int ring_item_theme_pink = 0x7f1202f8;

  @StringRes
  public static int ring_item_theme_title = 0x7f1202f9;

  @StringRes
  public static int ring_item_theme_white = 0x7f1202fa;

  @StringRes
  public static int ring_item_unit_title = 0x7f1202fb;

  @StringRes
  public static int ring_menstrual_cycle_reminder = 0x7f1202fc;

  @StringRes
  public static int ring_menstrual_cycle_setting = 0x7f1202fd;

  @StringRes
  public static int ring_menstrual_cycle_title = 0x7f1202fe;

  @StringRes
  public static int ring_menstruation = 0x7f1202ff;

  @StringRes
  public static int ring_monitor_hr_watcher = 0x7f120300;

  @StringRes
  public static int ring_muslimcount_clean = 0x7f120301;

  @StringRes
  public static int ring_muslimcount_custom_goal = 0x7f120302;

  @StringRes
  public static int ring_muslimcount_detail_title = 0x7f120303;

  @StringRes
  public static int ring_muslimcount_readme_title = 0x7f120304;

  @StringRes
  public static int ring_muslimcount_title = 0x7f120305;

  @StringRes
  public static int ring_ota_checking = 0x7f120306;

  @StringRes
  public static int ring_ota_device_busy = 0x7f120307;

  @StringRes
  public static int ring_ota_info_missing = 0x7f120308;

  @StringRes
  public static int ring_ota_model_mismatch = 0x7f120309;

  @StringRes
  public static int ring_ota_query_failed = 0x7f12030a;

  /**
   * ring_record_cancel_confirm starts 50 consecutive ring_record_ IDs, from 0x7f12030b to
   * ring_record_translate_start at 0x7f12033c. Here 0x33c minus 0x30b is 49, plus one.
   */
  @StringRes
  public static int ring_record_cancel_confirm = 0x7f12030b;

  @StringRes
  public static int ring_record_copy = 0x7f12030c;

  @StringRes
  public static int ring_record_copy_done = 0x7f12030d;

  @StringRes
  public static int ring_record_delete_confirm_local = 0x7f12030e;

  @StringRes
  public static int ring_record_delete_confirm_ring = 0x7f12030f;

  @StringRes
  public static int ring_record_detail_title = 0x7f120310;

  @StringRes
  public static int ring_record_dev_stopped = 0x7f120311;

  @StringRes
  public static int ring_record_download_exit = 0x7f120312;

  @StringRes
  public static int ring_record_download_failed = 0x7f120313;

  @StringRes
  public static int ring_record_download_failed_disconnect = 0x7f120314;

  @StringRes
  public static int ring_record_download_retry = 0x7f120315;

  @StringRes
  public static int ring_record_downloaded = 0x7f120316;

  @StringRes
  public static int ring_record_downloading = 0x7f120317;

  @StringRes
  public static int ring_record_empty_local = 0x7f120318;

  @StringRes
  public static int ring_record_empty_ring = 0x7f120319;

  @StringRes
  public static int ring_record_id_title = 0x7f12031a;

  @StringRes
  public static int ring_record_list_title = 0x7f12031b;

  @StringRes
  public static int ring_record_meeting = 0x7f12031c;

  @StringRes
  public static int ring_record_meeting_done = 0x7f12031d;

  @StringRes
  public static int ring_record_meeting_failed = 0x7f12031e;

  @StringRes
  public static int ring_record_meeting_generated = 0x7f12031f;

  @StringRes
  public static int ring_record_meeting_hint = 0x7f120320;

  @StringRes
  public static int ring_record_meeting_preparing = 0x7f120321;

  @StringRes
  public static int ring_record_meeting_start = 0x7f120322;

  @StringRes
  public static int ring_record_meeting_uploading = 0x7f120323;

  @StringRes
  public static int ring_record_meeting_view = 0x7f120324;

  @StringRes
  public static int ring_record_no_file = 0x7f120325;

  @StringRes
  public static int ring_record_pick_lang_title = 0x7f120326;

  @StringRes
  public static int ring_record_play_failed = 0x7f120327;

  @StringRes
  public static int ring_record_search_lang_hint = 0x7f120328;

  @StringRes
  public static int ring_record_share_failed = 0x7f120329;

  @StringRes
  public static int ring_record_start_failed = 0x7f12032a;

  @StringRes
  public static int ring_record_status_downloaded = 0x7f12032b;

  @StringRes
  public static int ring_record_status_not_downloaded = 0x7f12032c;

  @StringRes
  public static int ring_record_tab_local = 0x7f12032d;

  @StringRes
  public static int ring_record_tab_ring = 0x7f12032e;

  @StringRes
  public static int ring_record_title = 0x7f12032f;

  @StringRes
  public static int ring_record_transcribe = 0x7f120330;

  @StringRes
  public static int ring_record_transcribe_decode_failed = 0x7f120331;

  @StringRes
  public static int ring_record_transcribe_empty = 0x7f120332;

  @StringRes
  public static int ring_record_transcribe_failed = 0x7f120333;

  @StringRes
  public static int ring_record_transcribe_no_match = 0x7f120334;

  @StringRes
  public static int ring_record_transcribe_running = 0x7f120335;

  @StringRes
  public static int ring_record_transcribe_start = 0x7f120336;

  @StringRes
  public static int ring_record_transcribing = 0x7f120337;

  @StringRes
  public static int ring_record_translate = 0x7f120338;

  @StringRes
  public static int ring_record_translate_empty = 0x7f120339;

  @StringRes
  public static int ring_record_translate_failed = 0x7f12033a;

  @StringRes
  public static int ring_record_translate_need_text = 0x7f12033b;

  @StringRes
  public static int ring_record_translate_start = 0x7f12033c;

  @StringRes
  public static int ring_setting_muslim_angle = 0x7f12033d;

  @StringRes
  public static int ring_setting_muslim_time = 0x7f12033e;

  @StringRes
  public static int ring_setting_muslimcount_goal = 0x7f12033f;

  @StringRes
  public static int ring_str_bloodsugar_description = 0x7f120340;

  @StringRes
  public static int ring_str_bo_description = 0x7f120341;

  @StringRes
  public static int ring_str_bp_description = 0x7f120342;

  @StringRes
  public static int ring_str_contact_support = 0x7f120343;

  @StringRes
  public static int ring_str_deviceModel_details = 0x7f120344;

  @StringRes
  public static int ring_str_hrv_description = 0x7f120345;

  @StringRes
  public static int ring_str_hrv_range_normal = 0x7f120346;

  @StringRes
  public static int ring_str_hrv_title = 0x7f120347;

  @StringRes
  public static int ring_str_item_enable_title = 0x7f120348;

  @StringRes
  public static int ring_str_item_sleepmode = 0x7f120349;

  @StringRes
  public static int ring_str_item_sleepmode_endtime = 0x7f12034a;

  @StringRes
  public static int ring_str_item_sleepmode_startime = 0x7f12034b;

  @StringRes
  public static int ring_str_item_sleepmode_tips = 0x7f12034c;

  @StringRes
  public static int ring_str_item_vibration = 0x7f12034d;

  @StringRes
  public static int ring_str_item_vibrationcount_alarm = 0x7f12034e;

  @StringRes
  public static int ring_str_item_vibrationlevel = 0x7f12034f;

  @StringRes
  public static int ring_str_message_powerconsumptionalert_tips = 0x7f120350;

  @StringRes
  public static int ring_str_msg_push = 0x7f120351;

  @StringRes
  public static int ring_str_muslimcount_description = 0x7f120352;

  @StringRes
  public static int ring_str_orderid_details = 0x7f120353;

  @StringRes
  public static int ring_str_please_input_details = 0x7f120354;

  @StringRes
  public static int ring_str_please_input_email = 0x7f120355;

  @StringRes
  public static int ring_str_please_orderid_dinput_details = 0x7f120356;

  @StringRes
  public static int ring_str_sleepdata_subtitle = 0x7f120357;

  @StringRes
  public static int ring_str_sleepdata_title = 0x7f120358;

  @StringRes
  public static int ring_str_stress_description = 0x7f120359;

  @StringRes
  public static int ring_str_temp_description = 0x7f12035a;

  @StringRes
  public static int ring_stress_day_ave_title = 0x7f12035b;

  @StringRes
  public static int ring_stress_day_range_title = 0x7f12035c;

  @StringRes
  public static int ring_stress_detail_title = 0x7f12035d;

  @StringRes
  public static int ring_stress_readme_title = 0x7f12035e;

  @StringRes
  public static int ring_stress_real_title = 0x7f12035f;

  @StringRes
  public static int ring_stress_watcher = 0x7f120360;

  @StringRes
  public static int ring_stress_watcher_subtitle = 0x7f120361;

  @StringRes
  public static int ring_stress_watcher_tips = 0x7f120362;

  @StringRes
  public static int ring_temp_detail_title = 0x7f120363;

  @StringRes
  public static int ring_temp_measure_tip = 0x7f120364;

  @StringRes
  public static int ring_temp_real_title = 0x7f120365;

  @StringRes
  public static int ring_temp_watcher_tips = 0x7f120366;

  @StringRes
  public static int ring_women_after_enter = 0x7f120367;

  @StringRes
  public static int ring_women_anquanqi = 0x7f120368;

  @StringRes
  public static int ring_women_jingqi = 0x7f120369;

  @StringRes
  public static int ring_women_pailuanqi = 0x7f12036a;

  @StringRes
  public static int ring_women_startday = 0x7f12036b;

  /**
   * str_Kcal is 0x7f12037a and precedes str_about at 0x7f12037b, because in ASCII the capital 'K'
   * (75) sorts below the lowercase 'a' (97). This shows the order is case-sensitive rather than
   * alphabetical in a dictionary sense. The value is 15 above ring_women_startday (0x7f12036b).
   */
  @StringRes
  public static int str_Kcal = 0x7f12037a;

  @StringRes
  public static int str_about = 0x7f12037b;

  @StringRes
  public static int str_about_help = 0x7f12037c;

  @StringRes
  public static int str_account = 0x7f12037d;

  @StringRes
  public static int str_account_bind = 0x7f12037e;

  @StringRes
  public static int str_account_cancel = 0x7f12037f;

  @StringRes
  public static int str_account_current = 0x7f120380;

  @StringRes
  public static int str_account_exist = 0x7f120381;

  /**
   * str_account_not_exist, str_account_not_exist_login and str_account_not_exit hold three
   * distinct values, 0x7f120382, 0x7f120383 and 0x7f120384. Because the names differ only
   * slightly, code must reference the exact field it means, since the ints never compare equal.
   */
  @StringRes
  public static int str_account_not_exist = 0x7f120382;

  @StringRes
  public static int str_account_not_exist_login = 0x7f120383;

  @StringRes
  public static int str_account_not_exit = 0x7f120384;

  @StringRes
  public static int str_account_password_incorrect = 0x7f120385;

  @StringRes
  public static int str_account_pw_error = 0x7f120386;

  @StringRes
  public static int str_account_safe = 0x7f120387;

  @StringRes
  public static int str_address_book = 0x7f120388;

  @StringRes
  public static int str_alarm = 0x7f120389;

  @StringRes
  public static int str_alarm_add = 0x7f12038a;

  @StringRes
  public static int str_alarm_exist = 0x7f12038b;

  @StringRes
  public static int str_album = 0x7f12038c;

  @StringRes
  public static int str_alfa_bank = 0x7f12038d;

  @StringRes
  public static int str_always_bright = 0x7f12038e;

  @StringRes
  public static int str_anti_lost = 0x7f12038f;

  @StringRes
  public static int str_app_log = 0x7f120390;

  @StringRes
  public static int str_app_version_check = 0x7f120391;

  @StringRes
  public static int str_apple_health = 0x7f120392;

  @StringRes
  public static int str_asr = 0x7f120393;

  @StringRes
  public static int str_auto_pause = 0x7f120394;

  @StringRes
  public static int str_average_training_time = 0x7f120395;

  @StringRes
  public static int str_avg_bloodsugar = 0x7f120396;

  @StringRes
  public static int str_avg_bo = 0x7f120397;

  @StringRes
  public static int str_avg_bp = 0x7f120398;

  @StringRes
  public static int str_avg_bp_dp = 0x7f120399;

  @StringRes
  public static int str_avg_bp_sp = 0x7f12039a;

  @StringRes
  public static int str_avg_bt = 0x7f12039b;

  @StringRes
  public static int str_avg_deep_sleep_percent = 0x7f12039c;

  @StringRes
  public static int str_avg_flow_sleep_time = 0x7f12039d;

  @StringRes
  public static int str_avg_flow_wake_time = 0x7f12039e;

  @StringRes
  public static int str_avg_hr = 0x7f12039f;

  @StringRes
  public static int str_avg_light_sleep_percent = 0x7f1203a0;

  @StringRes
  public static int str_avg_muslimcount = 0x7f1203a1;

  @StringRes
  public static int str_avg_pace = 0x7f1203a2;

  @StringRes
  public static int str_avg_press = 0x7f1203a3;

  @StringRes
  public static int str_avg_sleep_time = 0x7f1203a4;

  @StringRes
  public static int str_avg_step_pace = 0x7f1203a5;

  @StringRes
  public static int str_avg_wake_sleep_percent = 0x7f1203a6;

  @StringRes
  public static int str_avito = 0x7f1203a7;

  @StringRes
  public static int str_back_desktop_tips = 0x7f1203a8;

  @StringRes
  public static int str_backgroud_safe = 0x7f1203a9;

  @StringRes
  public static int str_backgroud_step1 = 0x7f1203aa;

  @StringRes
  public static int str_backgroud_step2 = 0x7f1203ab;

  @StringRes
  public static int str_backgroud_step3 = 0x7f1203ac;

  @StringRes
  public static int str_backgroud_step4 = 0x7f1203ad;

  @StringRes
  public static int str_band = 0x7f1203ae;

  @StringRes
  public static int str_before_day = 0x7f1203af;

  @StringRes
  public static int str_below = 0x7f1203b0;

  @StringRes
  public static int str_between = 0x7f1203b1;

  @StringRes
  public static int str_bike_total_distance = 0x7f1203b2;

  @StringRes
  public static int str_bind = 0x7f1203b3;

  @StringRes
  public static int str_bind_account_fail = 0x7f1203b4;

  @StringRes
  public static int str_bind_fail = 0x7f1203b5;

  @StringRes
  public static int str_bind_retry = 0x7f1203b6;

  @StringRes
  public static int str_bind_success = 0x7f1203b7;

  @StringRes
  public static int str_bind_tips = 0x7f1203b8;

  @StringRes
  public static int str_binding = 0x7f1203b9;

  @StringRes
  public static int str_birthday = 0x7f1203ba;

  @StringRes
  public static int str_ble_failed_device_message = 0x7f1203bb;

  @StringRes
  public static int str_ble_open = 0x7f1203bc;

  @StringRes
  public static int str_blood_oxygen_reminder_content = 0x7f1203bd;

  @StringRes
  public static int str_blood_oxygen_reminder_title = 0x7f1203be;

  @StringRes
  public static int str_bloodsugar_description = 0x7f1203bf;

  @StringRes
  public static int str_bloodsugar_title = 0x7f1203c0;

  @StringRes
  public static int str_blue_permission_tips = 0x7f1203c1;

  @StringRes
  public static int str_bluetooth_permission_message = 0x7f1203c2;

  @StringRes
  public static int str_bluetooth_poweroff = 0x7f1203c3;

  @StringRes
  public static int str_bo_description = 0x7f1203c4;

  @StringRes
  public static int str_bo_notice = 0x7f1203c5;

  @StringRes
  public static int str_bo_reminder_real_time = 0x7f1203c6;

  @StringRes
  public static int str_bo_title = 0x7f1203c7;

  @StringRes
  public static int str_bo_watcher = 0x7f1203c8;

  @StringRes
  public static int str_bp_description = 0x7f1203c9;

  @StringRes
  public static int str_bp_title = 0x7f1203ca;

  @StringRes
  public static int str_breath_tips = 0x7f1203cb;

  @StringRes
  public static int str_breath_training = 0x7f1203cc;

  @StringRes
  public static int str_breathe_target = 0x7f1203cd;

  @StringRes
  public static int str_breathe_tips = 0x7f1203ce;

  @StringRes
  public static int str_breathe_title = 0x7f1203cf;

  @StringRes
  public static int str_breathe_title_setting = 0x7f1203d0;

  @StringRes
  public static int str_bright = 0x7f1203d1;

  @StringRes
  public static int str_bt_description = 0x7f1203d2;

  @StringRes
  public static int str_bt_tips = 0x7f1203d3;

  @StringRes
  public static int str_bt_title = 0x7f1203d4;

  @StringRes
  public static int str_bt_watcher = 0x7f1203d5;

  @StringRes
  public static int str_cal = 0x7f1203d6;

  @StringRes
  public static int str_calendar = 0x7f1203d7;

  @StringRes
  public static int str_call = 0x7f1203d8;

  @StringRes
  public static int str_calorie_goal = 0x7f1203d9;

  @StringRes
  public static int str_calorie_goal_reached = 0x7f1203da;

  @StringRes
  public static int str_camera_permission_message = 0x7f1203db;

  @StringRes
  public static int str_camera_permission_title = 0x7f1203dc;

  @StringRes
  public static int str_cancel = 0x7f1203dd;

  @StringRes
  public static int str_cancel_search_device = 0x7f1203de;

  @StringRes
  public static int str_check_app_version = 0x7f1203df;

  @StringRes
  public static int str_clear = 0x7f1203e0;

  @StringRes
  public static int str_clear_alarm_tips = 0x7f1203e1;

  @StringRes
  public static int str_clear_cache = 0x7f1203e2;

  @StringRes
  public static int str_clear_cache_success = 0x7f1203e3;

  @StringRes
  public static int str_clear_cache_tips = 0x7f1203e4;

  @StringRes
  public static int str_clear_data = 0x7f1203e5;

  @StringRes
  public static int str_clear_data_failed = 0x7f1203e6;

  @StringRes
  public static int str_clear_data_success = 0x7f1203e7;

  @StringRes
  public static int str_cli_total_distance = 0x7f1203e8;

  @StringRes
  public static int str_click_continue = 0x7f1203e9;

  @StringRes
  public static int str_click_learn = 0x7f1203ea;

  @StringRes
  public static int str_cloud_data_clear = 0x7f1203eb;

  @StringRes
  public static int str_commit_feedback = 0x7f1203ec;

  @StringRes
  public static int str_compass = 0x7f1203ed;

  @StringRes
  public static int str_connect_fail = 0x7f1203ee;

  @StringRes
  public static int str_connect_timeout = 0x7f1203ef;

  @StringRes
  public static int str_connected = 0x7f1203f0;

  @StringRes
  public static int str_connecting = 0x7f1203f1;

  @StringRes
  public static int str_contact = 0x7f1203f2;

  @StringRes
  public static int str_contact_already_exists = 0x7f1203f3;

  @StringRes
  public static int str_contact_details = 0x7f1203f4;

  @StringRes
  public static int str_contact_empty = 0x7f1203f5;

  @StringRes
  public static int str_contact_permission_message = 0x7f1203f6;

  @StringRes
  public static int str_contact_permission_title = 0x7f1203f7;

  @StringRes
  public static int str_contact_person = 0x7f1203f8;

  @StringRes
  public static int str_cost_cal = 0x7f1203f9;

  @StringRes
  public static int str_count = 0x7f1203fa;

  @StringRes
  public static int str_current_bloodsugar = 0x7f1203fb;

  @StringRes
  public static int str_current_bo = 0x7f1203fc;

  @StringRes
  public static int str_current_bp = 0x7f1203fd;

  @StringRes
  public static int str_current_bt = 0x7f1203fe;

  @StringRes
  public static int str_current_hr = 0x7f1203ff;

  @StringRes
  public static int str_current_laster = 0x7f120400;

  @StringRes
  public static int str_current_muslimcount = 0x7f120401;

  @StringRes
  public static int str_current_press = 0x7f120402;

  @StringRes
  public static int str_cycle_days = 0x7f120403;

  @StringRes
  public static int str_data_error = 0x7f120404;

  @StringRes
  public static int str_date = 0x7f120405;

  @StringRes
  public static int str_date_format = 0x7f120406;

  @StringRes
  public static int str_day_avg_bo = 0x7f120407;

  @StringRes
  public static int str_day_avg_bp = 0x7f120408;

  @StringRes
  public static int str_day_avg_bt = 0x7f120409;

  @StringRes
  public static int str_day_avg_cal = 0x7f12040a;

  @StringRes
  public static int str_day_avg_deep_time = 0x7f12040b;

  @StringRes
  public static int str_day_avg_distance = 0x7f12040c;

  @StringRes
  public static int str_day_avg_hr = 0x7f12040d;

  @StringRes
  public static int str_day_avg_light_time = 0x7f12040e;

  @StringRes
  public static int str_day_avg_press = 0x7f12040f;

  @StringRes
  public static int str_day_avg_sleep_time = 0x7f120410;

  @StringRes
  public static int str_day_avg_step = 0x7f120411;

  @StringRes
  public static int str_day_avg_wake_time = 0x7f120412;

  @StringRes
  public static int str_deep_sleep = 0x7f120413;

  @StringRes
  public static int str_deep_time = 0x7f120414;

  /**
   * str_del_acc_fai (0x7f120415) and str_del_acc_fail (0x7f120416) are separate fields with
   * separate values. Picking one never yields the other, and an equality check between them is
   * false.
   */
  @StringRes
  public static int str_del_acc_fai = 0x7f120415;

  @StringRes
  public static int str_del_acc_fail = 0x7f120416;

  @StringRes
  public static int str_del_sport_tips = 0x7f120417;

  @StringRes
  public static int str_delete = 0x7f120418;

  @StringRes
  public static int str_delete_failed = 0x7f120419;

  @StringRes
  public static int str_device_binding = 0x7f12041a;

  @StringRes
  public static int str_device_bound_to_other_tips = 0x7f12041b;

  @StringRes
  public static int str_device_connecting = 0x7f12041c;

  @StringRes
  public static int str_device_disconnected = 0x7f12041d;

  @StringRes
  public static int str_device_log = 0x7f12041e;

  @StringRes
  public static int str_device_others_binded_tips = 0x7f12041f;

  @StringRes
  public static int str_device_recovery_tips = 0x7f120420;

  @StringRes
  public static int str_device_restart = 0x7f120421;

  @StringRes
  public static int str_device_restart_tips = 0x7f120422;

  @StringRes
  public static int str_device_restore_tips = 0x7f120423;

  @StringRes
  public static int str_device_scan = 0x7f120424;

  @StringRes
  public static int str_device_scan_qrcode = 0x7f120425;

  @StringRes
  public static int str_device_shutdown = 0x7f120426;

  @StringRes
  public static int str_device_shutdown_tips = 0x7f120427;

  @StringRes
  public static int str_device_sync = 0x7f120428;

  @StringRes
  public static int str_device_unbind_tips = 0x7f120429;

  @StringRes
  public static int str_dhuhr = 0x7f12042a;

  @StringRes
  public static int str_dial_background = 0x7f12042b;

  @StringRes
  public static int str_dial_custom = 0x7f12042c;

  @StringRes
  public static int str_dial_custom_tips = 0x7f12042d;

  @StringRes
  public static int str_dial_detail = 0x7f12042e;

  @StringRes
  public static int str_dial_free = 0x7f12042f;

  /**
   * The five str_dial_item_appcontrol_ IDs run from 0x7f120430 to 0x7f120434. Their numeric suffix
   * happens to match sort order here, so suffix n corresponds to 0x7f12042f + n, but that holds
   * only inside this run.
   */
  @StringRes
  public static int str_dial_item_appcontrol_1 = 0x7f120430;

  @StringRes
  public static int str_dial_item_appcontrol_2 = 0x7f120431;

  @StringRes
  public static int str_dial_item_appcontrol_3 = 0x7f120432;

  @StringRes
  public static int str_dial_item_appcontrol_4 = 0x7f120433;

  @StringRes
  public static int str_dial_item_appcontrol_5 = 0x7f120434;

  @StringRes
  public static int str_dial_market = 0x7f120435;

  @StringRes
  public static int str_dial_mine = 0x7f120436;

  @StringRes
  public static int str_dial_new = 0x7f120437;

  @StringRes
  public static int str_dial_placement = 0x7f120438;

  @StringRes
  public static int str_dial_restore_tips = 0x7f120439;

  @StringRes
  public static int str_dial_setting_item_appcontrol = 0x7f12043a;

  @StringRes
  public static int str_dial_text_color = 0x7f12043b;

  @StringRes
  public static int str_dial_text_font = 0x7f12043c;

  @StringRes
  public static int str_dial_un_install = 0x7f12043d;

  @StringRes
  public static int str_dialo_hot = 0x7f12043e;

  @StringRes
  public static int str_dingding = 0x7f12043f;

  @StringRes
  public static int str_dis_unit = 0x7f120440;

  @StringRes
  public static int str_disconnect_tips = 0x7f120441;

  @StringRes
  public static int str_disconnect_unbinding_tips = 0x7f120442;

  @StringRes
  public static int str_disconnected = 0x7f120443;

  @StringRes
  public static int str_distance = 0x7f120444;

  @StringRes
  public static int str_distance_goal = 0x7f120445;

  @StringRes
  public static int str_distance_goal_reached = 0x7f120446;

  @StringRes
  public static int str_dmy = 0x7f120447;

  @StringRes
  public static int str_do_not_disturb_allday = 0x7f120448;

  @StringRes
  public static int str_do_not_disturb_timing = 0x7f120449;

  @StringRes
  public static int str_download_fail = 0x7f12044a;

  @StringRes
  public static int str_downloading = 0x7f12044b;

  @StringRes
  public static int str_dp = 0x7f12044c;

  @StringRes
  public static int str_drink = 0x7f12044d;

  @StringRes
  public static int str_drop_down_refresh = 0x7f12044e;

  @StringRes
  public static int str_e_wechat = 0x7f12044f;

  @StringRes
  public static int str_edit = 0x7f120450;

  @StringRes
  public static int str_email = 0x7f120451;

  @StringRes
  public static int str_end_time = 0x7f120452;

  @StringRes
  public static int str_error_cmd_time_out = 0x7f120453;

  @StringRes
  public static int str_error_data_time_out = 0x7f120454;

  @StringRes
  public static int str_error_device = 0x7f120455;

  @StringRes
  public static int str_error_device_data = 0x7f120456;

  @StringRes
  public static int str_error_device_un_support = 0x7f120457;

  @StringRes
  public static int str_error_family_agree_button = 0x7f120458;

  @StringRes
  public static int str_error_family_already_apply = 0x7f120459;

  @StringRes
  public static int str_error_family_already_friend = 0x7f12045a;

  @StringRes
  public static int str_error_family_delete_button = 0x7f12045b;

  @StringRes
  public static int str_error_family_friend_list = 0x7f12045c;

  @StringRes
  public static int str_error_family_new_friend = 0x7f12045d;

  @StringRes
  public static int str_error_family_not_find = 0x7f12045e;

  @StringRes
  public static int str_error_family_not_myself = 0x7f12045f;

  @StringRes
  public static int str_error_family_refuse_button = 0x7f120460;

  @StringRes
  public static int str_error_seting = 0x7f120461;

  @StringRes
  public static int str_every_day = 0x7f120462;

  @StringRes
  public static int str_exceed_reminder = 0x7f120463;

  @StringRes
  public static int str_facebook = 0x7f120464;

  @StringRes
  public static int str_fajr = 0x7f120465;

  @StringRes
  public static int str_family_friend_add_title = 0x7f120466;

  @StringRes
  public static int str_family_friend_delete_success = 0x7f120467;

  @StringRes
  public static int str_family_friend_delete_tips = 0x7f120468;

  @StringRes
  public static int str_family_friend_edit_name = 0x7f120469;

  @StringRes
  public static int str_family_friend_edit_success = 0x7f12046a;

  @StringRes
  public static int str_family_friend_has_accepted = 0x7f12046b;

  @StringRes
  public static int str_family_friend_has_declined = 0x7f12046c;

  @StringRes
  public static int str_family_friend_nickname_cannot_empty = 0x7f12046d;

  @StringRes
  public static int str_family_friend_no_login = 0x7f12046e;

  @StringRes
  public static int str_family_friend_none = 0x7f12046f;

  @StringRes
  public static int str_family_no_login = 0x7f120470;

  @StringRes
  public static int str_family_scan_qr_code = 0x7f120471;

  @StringRes
  public static int str_family_sport_data = 0x7f120472;

  @StringRes
  public static int str_fast_hr = 0x7f120473;

  @StringRes
  public static int str_fast_hr_value = 0x7f120474;

  @StringRes
  public static int str_fast_muslimcount = 0x7f120475;

  @StringRes
  public static int str_feedback_fail = 0x7f120476;

  @StringRes
  public static int str_feedback_success = 0x7f120477;

  @StringRes
  public static int str_feekback_error = 0x7f120478;

  /**
   * The ordinal fields are spread across the class by spelling: str_fifth_time is 0x7f120479,
   * str_first_time 0x7f12047f, str_fourth_time 0x7f120482, str_second_time 0x7f1205db and
   * str_third_time 0x7f120646. A count-to-text mapping therefore needs an explicit table of these
   * fields.
   */
  @StringRes
  public static int str_fifth_time = 0x7f120479;

  @StringRes
  public static int str_finish_sport_legel = 0x7f12047a;

  @StringRes
  public static int str_finish_sport_no_legel = 0x7f12047b;

  @StringRes
  public static int str_firmware_tips = 0x7f12047c;

  @StringRes
  public static int str_firmware_upgrade_tips = 0x7f12047d;

  @StringRes
  public static int str_firmware_version = 0x7f12047e;

  @StringRes
  public static int str_first_time = 0x7f12047f;

  @StringRes
  public static int str_font_update = 0x7f120480;

  @StringRes
  public static int str_forget_pw = 0x7f120481;

  @StringRes
  public static int str_fourth_time = 0x7f120482;

  @StringRes
  public static int str_friday = 0x7f120483;

  @StringRes
  public static int str_gmail = 0x7f120484;

  @StringRes
  public static int str_go = 0x7f120485;

  @StringRes
  public static int str_gosuslugi = 0x7f120486;

  @StringRes
  public static int str_gps_open = 0x7f120487;

  @StringRes
  public static int str_gps_single = 0x7f120488;

  @StringRes
  public static int str_guest_ai_login_tips = 0x7f120489;

  @StringRes
  public static int str_guest_care_login_tips = 0x7f12048a;

  @StringRes
  public static int str_guest_mode_exit = 0x7f12048b;

  @StringRes
  public static int str_has_account = 0x7f12048c;

  @StringRes
  public static int str_has_not_account = 0x7f12048d;

  @StringRes
  public static int str_heart_rate_reminder_content = 0x7f12048e;

  @StringRes
  public static int str_heart_rate_reminder_title = 0x7f12048f;

  @StringRes
  public static int str_height = 0x7f120490;

  @StringRes
  public static int str_height_bt = 0x7f120491;

  @StringRes
  public static int str_height_press = 0x7f120492;

  @StringRes
  public static int str_help = 0x7f120493;

  @StringRes
  public static int str_hid_tips = 0x7f120494;

  @StringRes
  public static int str_hr_description = 0x7f120495;

  @StringRes
  public static int str_hr_rate = 0x7f120496;

  @StringRes
  public static int str_hr_reminder_real_time = 0x7f120497;

  @StringRes
  public static int str_hr_reminder_real_time_under = 0x7f120498;

  @StringRes
  public static int str_hr_title = 0x7f120499;

  @StringRes
  public static int str_hr_unit = 0x7f12049a;

  @StringRes
  public static int str_hr_watcher = 0x7f12049b;

  /**
   * The height and weight unit names are split by prefix. The imperial pair is 0x7f12049c and
   * 0x7f12049d, while str_metric_unit_height and str_metric_unit_weight are 0x7f1204e5 and
   * 0x7f1204e6. By contrast, str_unit_imperial and str_unit_metric sit elsewhere at 0x7f120664 and
   * 0x7f120665.
   */
  @StringRes
  public static int str_imperial_unit_height = 0x7f12049c;

  @StringRes
  public static int str_imperial_unit_weight = 0x7f12049d;

  @StringRes
  public static int str_indoor = 0x7f12049e;

  @StringRes
  public static int str_input_schedule_title = 0x7f12049f;

  @StringRes
  public static int str_instagram = 0x7f1204a0;

  @StringRes
  public static int str_install = 0x7f1204a1;

  @StringRes
  public static int str_installed = 0x7f1204a2;

  @StringRes
  public static int str_installed_count = 0x7f1204a3;

  @StringRes
  public static int str_installing = 0x7f1204a4;

  @StringRes
  public static int str_is_latest_version = 0x7f1204a5;

  @StringRes
  public static int str_islamic = 0x7f1204a6;

  /**
   * The str_jl_ block runs from str_jl_Athletics at 0x7f1204a7 to str_jl_denx_sunset at
   * 0x7f1204b3, 13 consecutive values in ASCII order.
   */
  @StringRes
  public static int str_jl_Athletics = 0x7f1204a7;

  @StringRes
  public static int str_jl_Ball = 0x7f1204a8;

  @StringRes
  public static int str_jl_Climbing_gps = 0x7f1204a9;

  @StringRes
  public static int str_jl_Cycling_gps = 0x7f1204aa;

  @StringRes
  public static int str_jl_Danceclass = 0x7f1204ab;

  @StringRes
  public static int str_jl_Fitness = 0x7f1204ac;

  @StringRes
  public static int str_jl_Leisure = 0x7f1204ad;

  @StringRes
  public static int str_jl_Outdoorrunning_gps = 0x7f1204ae;

  @StringRes
  public static int str_jl_Recommend = 0x7f1204af;

  @StringRes
  public static int str_jl_Running_gps = 0x7f1204b0;

  @StringRes
  public static int str_jl_Walking_gps = 0x7f1204b1;

  /**
   * str_jl_denx_sunrise (0x7f1204b2) follows str_jl_Walking_gps (0x7f1204b1) because lowercase 'd'
   * (100) sorts above capital 'W' (87). Within the block, every capitalised name therefore comes
   * before the lowercase ones.
   */
  @StringRes
  public static int str_jl_denx_sunrise = 0x7f1204b2;

  @StringRes
  public static int str_jl_denx_sunset = 0x7f1204b3;

  @StringRes
  public static int str_join_me = 0x7f1204b4;

  @StringRes
  public static int str_kakaotalk = 0x7f1204b5;

  @StringRes
  public static int str_km = 0x7f1204b6;

  @StringRes
  public static int str_light_bo = 0x7f1204b7;

  @StringRes
  public static int str_light_sleep = 0x7f1204b8;

  @StringRes
  public static int str_light_time = 0x7f1204b9;

  @StringRes
  public static int str_line = 0x7f1204ba;

  @StringRes
  public static int str_linkedin = 0x7f1204bb;

  @StringRes
  public static int str_load_failed = 0x7f1204bc;

  @StringRes
  public static int str_load_more = 0x7f1204bd;

  @StringRes
  public static int str_loading = 0x7f1204be;

  @StringRes
  public static int str_location_permission = 0x7f1204bf;

  @StringRes
  public static int str_location_permission_message = 0x7f1204c0;

  @StringRes
  public static int str_location_permission_title = 0x7f1204c1;

  @StringRes
  public static int str_login = 0x7f1204c2;

  @StringRes
  public static int str_login_fail = 0x7f1204c3;

  @StringRes
  public static int str_login_out = 0x7f1204c4;

  @StringRes
  public static int str_login_overdue = 0x7f1204c5;

  @StringRes
  public static int str_logo_update = 0x7f1204c6;

  @StringRes
  public static int str_long_sit = 0x7f1204c7;

  @StringRes
  public static int str_longpress_end = 0x7f1204c8;

  @StringRes
  public static int str_longpress_unlock = 0x7f1204c9;

  @StringRes
  public static int str_lsha = 0x7f1204ca;

  @StringRes
  public static int str_maghreb = 0x7f1204cb;

  @StringRes
  public static int str_makc = 0x7f1204cc;

  @StringRes
  public static int str_man = 0x7f1204cd;

  @StringRes
  public static int str_map_shot_time_out = 0x7f1204ce;

  @StringRes
  public static int str_max = 0x7f1204cf;

  @StringRes
  public static int str_max_alarm_count = 0x7f1204d0;

  @StringRes
  public static int str_max_bloodsugar = 0x7f1204d1;

  @StringRes
  public static int str_max_bo = 0x7f1204d2;

  @StringRes
  public static int str_max_bp_dp = 0x7f1204d3;

  @StringRes
  public static int str_max_bp_sp = 0x7f1204d4;

  @StringRes
  public static int str_max_bt = 0x7f1204d5;

  @StringRes
  public static int str_max_contact_count = 0x7f1204d6;

  @StringRes
  public static int str_max_hr = 0x7f1204d7;

  @StringRes
  public static int str_max_muslimcount = 0x7f1204d8;

  @StringRes
  public static int str_max_pace = 0x7f1204d9;

  @StringRes
  public static int str_max_pice = 0x7f1204da;

  @StringRes
  public static int str_max_press = 0x7f1204db;

  @StringRes
  public static int str_max_step_pace = 0x7f1204dc;

  @StringRes
  public static int str_mdy = 0x7f1204dd;

  @StringRes
  public static int str_measure_disconnect = 0x7f1204de;

  @StringRes
  public static int str_measure_disconnect_tips = 0x7f1204df;

  @StringRes
  public static int str_medical_tips = 0x7f1204e0;

  @StringRes
  public static int str_menstrual_cycle_reminder = 0x7f1204e1;

  @StringRes
  public static int str_menstrual_days = 0x7f1204e2;

  @StringRes
  public static int str_menstrual_last_time = 0x7f1204e3;

  @StringRes
  public static int str_messenger = 0x7f1204e4;

  @StringRes
  public static int str_metric_unit_height = 0x7f1204e5;

  @StringRes
  public static int str_metric_unit_weight = 0x7f1204e6;

  @StringRes
  public static int str_middle_bo = 0x7f1204e7;

  @StringRes
  public static int str_middle_bt = 0x7f1204e8;

  @StringRes
  public static int str_middle_press = 0x7f1204e9;

  @StringRes
  public static int str_mile = 0x7f1204ea;

  @StringRes
  public static int str_min = 0x7f1204eb;

  @StringRes
  public static int str_min_bloodsugar = 0x7f1204ec;

  @StringRes
  public static int str_min_bo = 0x7f1204ed;

  @StringRes
  public static int str_min_bp_dp = 0x7f1204ee;

  @StringRes
  public static int str_min_bp_sp = 0x7f1204ef;

  @StringRes
  public static int str_min_bt = 0x7f1204f0;

  @StringRes
  public static int str_min_hr = 0x7f1204f1;

  @StringRes
  public static int str_min_muslimcount = 0x7f1204f2;

  @StringRes
  public static int str_min_pace = 0x7f1204f3;

  @StringRes
  public static int str_min_press = 0x7f1204f4;

  @StringRes
  public static int str_min_step_pace = 0x7f1204f5;

  @StringRes
  public static int str_mins = 0x7f1204f6;

  /**
   * Weekday names are scattered by spelling rather than calendar order: str_friday 0x7f120483,
   * str_monday 0x7f1204f7, str_saturday 0x7f1205bf, str_sunday 0x7f120600, str_thursday
   * 0x7f120647, str_tuesday 0x7f12065d and str_wednesday 0x7f12068f. A day-of-week lookup has to
   * list the fields explicitly.
   */
  @StringRes
  public static int str_monday = 0x7f1204f7;

  @StringRes
  public static int str_more = 0x7f1204f8;

  @StringRes
  public static int str_msg_push = 0x7f1204f9;

  @StringRes
  public static int str_msg_tips = 0x7f1204fa;

  @StringRes
  public static int str_muslimcount_goal_long = 0x7f1204fb;

  @StringRes
  public static int str_muslimcount_title = 0x7f1204fc;

  @StringRes
  public static int str_navercafe = 0x7f1204fd;

  @StringRes
  public static int str_netflix = 0x7f1204fe;

  @StringRes
  public static int str_network_error = 0x7f1204ff;

  @StringRes
  public static int str_network_unconnect = 0x7f120500;

  @StringRes
  public static int str_new_version_found = 0x7f120501;

  @StringRes
  public static int str_nick = 0x7f120502;

  @StringRes
  public static int str_no_cache = 0x7f120503;

  @StringRes
  public static int str_no_data = 0x7f120504;

  @StringRes
  public static int str_no_disturb = 0x7f120505;

  @StringRes
  public static int str_no_disturb_tips = 0x7f120506;

  @StringRes
  public static int str_no_more_data = 0x7f120507;

  @StringRes
  public static int str_no_repeat = 0x7f120508;

  @StringRes
  public static int str_normal_bloodsugar_range = 0x7f120509;

  @StringRes
  public static int str_normal_bo_range = 0x7f12050a;

  @StringRes
  public static int str_normal_bp_dp = 0x7f12050b;

  @StringRes
  public static int str_normal_bp_sp = 0x7f12050c;

  @StringRes
  public static int str_normal_bt_range = 0x7f12050d;

  @StringRes
  public static int str_normal_press_range = 0x7f12050e;

  @StringRes
  public static int str_notes = 0x7f12050f;

  @StringRes
  public static int str_notes_dial = 0x7f120510;

  @StringRes
  public static int str_notes_font = 0x7f120511;

  @StringRes
  public static int str_notes_logo = 0x7f120512;

  @StringRes
  public static int str_notes_ota = 0x7f120513;

  @StringRes
  public static int str_notes_ota_ring = 0x7f120514;

  @StringRes
  public static int str_notes_ui = 0x7f120515;

  @StringRes
  public static int str_nothing = 0x7f120516;

  @StringRes
  public static int str_notify_permisson = 0x7f120517;

  @StringRes
  public static int str_notify_tips = 0x7f120518;

  @StringRes
  public static int str_odnoklassniki = 0x7f120519;

  @StringRes
  public static int str_old_pw_error = 0x7f12051a;

  @StringRes
  public static int str_omit_device_message = 0x7f12051b;

  @StringRes
  public static int str_ota = 0x7f12051c;

  @StringRes
  public static int str_ota_battery_limit30 = 0x7f12051d;

  @StringRes
  public static int str_ota_check_file = 0x7f12051e;

  @StringRes
  public static int str_ota_current_version = 0x7f12051f;

  @StringRes
  public static int str_ota_current_version_ui = 0x7f120520;

  @StringRes
  public static int str_ota_filesize = 0x7f120521;

  @StringRes
  public static int str_ota_filesize_ui = 0x7f120522;

  @StringRes
  public static int str_ota_info = 0x7f120523;

  @StringRes
  public static int str_ota_restart = 0x7f120524;

  @StringRes
  public static int str_ota_start = 0x7f120525;

  @StringRes
  public static int str_ota_ui = 0x7f120526;

  @StringRes
  public static int str_ota_update_message = 0x7f120527;

  @StringRes
  public static int str_ota_version = 0x7f120528;

  @StringRes
  public static int str_ota_version_ui = 0x7f120529;

  @StringRes
  public static int str_other = 0x7f12052a;

  @StringRes
  public static int str_other_login = 0x7f12052b;

  @StringRes
  public static int str_outdoor = 0x7f12052c;

  @StringRes
  public static int str_ozon = 0x7f12052d;

  @StringRes
  public static int str_p_install = 0x7f12052e;

  @StringRes
  public static int str_pace = 0x7f12052f;

  @StringRes
  public static int str_pass = 0x7f120530;

  @StringRes
  public static int str_password = 0x7f120531;

  @StringRes
  public static int str_password_again = 0x7f120532;

  @StringRes
  public static int str_password_new = 0x7f120533;

  @StringRes
  public static int str_password_old = 0x7f120534;

  @StringRes
  public static int str_perface_bp_dp = 0x7f120535;

  @StringRes
  public static int str_perface_bp_sp = 0x7f120536;

  @StringRes
  public static int str_permission_content_location = 0x7f120537;

  @StringRes
  public static int str_permission_content_location_camera = 0x7f120538;

  @StringRes
  public static int str_permission_content_photo = 0x7f120539;

  @StringRes
  public static int str_permission_title_location = 0x7f12053a;

  @StringRes
  public static int str_permission_title_location_camera = 0x7f12053b;

  @StringRes
  public static int str_permission_title_photo = 0x7f12053c;

  @StringRes
  public static int str_personal_data = 0x7f12053d;

  @StringRes
  public static int str_phone = 0x7f12053e;

  @StringRes
  public static int str_phone_email = 0x7f12053f;

  @StringRes
  public static int str_phone_remind = 0x7f120540;

  @StringRes
  public static int str_phone_tips = 0x7f120541;

  @StringRes
  public static int str_picture_brightness = 0x7f120542;

  @StringRes
  public static int str_pinterset = 0x7f120543;

  @StringRes
  public static int str_please_input_contact = 0x7f120544;

  @StringRes
  public static int str_please_input_legal_account = 0x7f120545;

  @StringRes
  public static int str_please_input_legal_friend_apply_success = 0x7f120546;

  @StringRes
  public static int str_please_input_legal_friend_id = 0x7f120547;

  @StringRes
  public static int str_please_input_legal_pw = 0x7f120548;

  @StringRes
  public static int str_please_input_legal_verify = 0x7f120549;

  @StringRes
  public static int str_please_input_name = 0x7f12054a;

  @StringRes
  public static int str_please_input_npw = 0x7f12054b;

  @StringRes
  public static int str_please_input_npw_again = 0x7f12054c;

  @StringRes
  public static int str_please_input_opw = 0x7f12054d;

  @StringRes
  public static int str_please_input_person = 0x7f12054e;

  @StringRes
  public static int str_please_input_qrcode = 0x7f12054f;

  @StringRes
  public static int str_please_input_tags = 0x7f120550;

  @StringRes
  public static int str_please_open_camera = 0x7f120551;

  @StringRes
  public static int str_please_open_carmer = 0x7f120552;

  @StringRes
  public static int str_please_read = 0x7f120553;

  @StringRes
  public static int str_press_description = 0x7f120554;

  @StringRes
  public static int str_press_title = 0x7f120555;

  @StringRes
  public static int str_privacy_policy = 0x7f120556;

  @StringRes
  public static int str_privacy_safe = 0x7f120557;

  @StringRes
  public static int str_protocol_read_tips = 0x7f120558;

  @StringRes
  public static int str_protocol_tips = 0x7f120559;

  @StringRes
  public static int str_pull_up_to_load_more = 0x7f12055a;

  @StringRes
  public static int str_pw_diff = 0x7f12055b;

  @StringRes
  public static int str_qq = 0x7f12055c;

  @StringRes
  public static int str_qr_code_error = 0x7f12055d;

  @StringRes
  public static int str_qr_code_tips = 0x7f12055e;

  @StringRes
  public static int str_qr_light_tips = 0x7f12055f;

  @StringRes
  public static int str_qrcode = 0x7f120560;

  @StringRes
  public static int str_qrcode_length_out_limit = 0x7f120561;

  @StringRes
  public static int str_qrcode_manager = 0x7f120562;

  @StringRes
  public static int str_questions_and_suggestions = 0x7f120563;

  /**
   * The five str_range_bloodsugar_ IDs are consecutive, from 0x7f120564 for suffix 1 to 0x7f120568
   * for suffix 5. Suffix n equals 0x7f120563 + n only because single digits sort in numeric order.
   */
  @StringRes
  public static int str_range_bloodsugar_1 = 0x7f120564;

  @StringRes
  public static int str_range_bloodsugar_2 = 0x7f120565;

  @StringRes
  public static int str_range_bloodsugar_3 = 0x7f120566;

  @StringRes
  public static int str_range_bloodsugar_4 = 0x7f120567;

  @StringRes
  public static int str_range_bloodsugar_5 = 0x7f120568;

  @StringRes
  public static int str_range_hr = 0x7f120569;

  @StringRes
  public static int str_range_hr_value = 0x7f12056a;

  @StringRes
  public static int str_range_muslimcount = 0x7f12056b;

  @StringRes
  public static int str_rapid_eye = 0x7f12056c;

  @StringRes
  public static int str_rapid_eye_time = 0x7f12056d;

  @StringRes
  public static int str_read_agree = 0x7f12056e;

  @StringRes
  public static int str_recommend = 0x7f12056f;

  @StringRes
  public static int str_recover = 0x7f120570;

  @StringRes
  public static int str_refresh_failed = 0x7f120571;

  @StringRes
  public static int str_refreshing = 0x7f120572;

  @StringRes
  public static int str_refuse = 0x7f120573;

  @StringRes
  public static int str_register = 0x7f120574;

  @StringRes
  public static int str_register_fail = 0x7f120575;

  @StringRes
  public static int str_register_success = 0x7f120576;

  @StringRes
  public static int str_reinstall = 0x7f120577;

  @StringRes
  public static int str_release_load_now = 0x7f120578;

  @StringRes
  public static int str_release_refresh_now = 0x7f120579;

  @StringRes
  public static int str_rem_sleep = 0x7f12057a;

  /**
   * The str_remind_duration_ values show how text sorting breaks numeric intent. 1_hour is
   * 0x7f12057b and 2_hour is 0x7f12057c, but 30_minutes is 0x7f12057d, ahead of 3_hour at
   * 0x7f12057e and 4_hour at 0x7f12057f. An index into these IDs would not follow duration length.
   */
  @StringRes
  public static int str_remind_duration_1_hour = 0x7f12057b;

  @StringRes
  public static int str_remind_duration_2_hour = 0x7f12057c;

  @StringRes
  public static int str_remind_duration_30_minutes = 0x7f12057d;

  @StringRes
  public static int str_remind_duration_3_hour = 0x7f12057e;

  @StringRes
  public static int str_remind_duration_4_hour = 0x7f12057f;

  @StringRes
  public static int str_remind_menstrual_period = 0x7f120580;

  @StringRes
  public static int str_remind_ovulation_end = 0x7f120581;

  @StringRes
  public static int str_remind_ovulation_peak = 0x7f120582;

  @StringRes
  public static int str_remind_ovulation_period = 0x7f120583;

  @StringRes
  public static int str_remind_time = 0x7f120584;

  @StringRes
  public static int str_remind_unit_beforeday = 0x7f120585;

  @StringRes
  public static int str_remind_unit_day = 0x7f120586;

  @StringRes
  public static int str_repeat = 0x7f120587;

  @StringRes
  public static int str_replace = 0x7f120588;

  @StringRes
  public static int str_reset_pw_fail = 0x7f120589;

  @StringRes
  public static int str_reset_pw_success = 0x7f12058a;

  @StringRes
  public static int str_resource_update = 0x7f12058b;

  @StringRes
  public static int str_restore_default = 0x7f12058c;

  @StringRes
  public static int str_rev_code = 0x7f12058d;

  @StringRes
  public static int str_ring_add_device = 0x7f12058e;

  @StringRes
  public static int str_ring_btname_tip = 0x7f12058f;

  @StringRes
  public static int str_ring_close = 0x7f120590;

  @StringRes
  public static int str_ring_direction = 0x7f120591;

  @StringRes
  public static int str_ring_direction_left = 0x7f120592;

  @StringRes
  public static int str_ring_direction_right = 0x7f120593;

  @StringRes
  public static int str_ring_health_title = 0x7f120594;

  @StringRes
  public static int str_ring_home_activity = 0x7f120595;

  @StringRes
  public static int str_ring_home_measure = 0x7f120596;

  @StringRes
  public static int str_ring_home_measureing = 0x7f120597;

  @StringRes
  public static int str_ring_hr_range = 0x7f120598;

  /**
   * The four str_ring_hrv_level IDs run from 0x7f120599 for level1 to 0x7f12059c for level4, so
   * level n maps to 0x7f120598 + n within this run only.
   */
  @StringRes
  public static int str_ring_hrv_level1 = 0x7f120599;

  @StringRes
  public static int str_ring_hrv_level2 = 0x7f12059a;

  @StringRes
  public static int str_ring_hrv_level3 = 0x7f12059b;

  @StringRes
  public static int str_ring_hrv_level4 = 0x7f12059c;

  @StringRes
  public static int str_ring_in_factory = 0x7f12059d;

  @StringRes
  public static int str_ring_modfiy_name = 0x7f12059e;

  @StringRes
  public static int str_ring_nodata_tip = 0x7f12059f;

  @StringRes
  public static int str_ring_ota = 0x7f1205a0;

  @StringRes
  public static int str_ring_retry_search = 0x7f1205a1;

  @StringRes
  public static int str_ring_run_go = 0x7f1205a2;

  @StringRes
  public static int str_ring_screen_light = 0x7f1205a3;

  /**
   * str_ring_screen_light_0 to str_ring_screen_light_3 take 0x7f1205a4 to 0x7f1205a7, directly
   * after the unsuffixed str_ring_screen_light at 0x7f1205a3. Suffix n therefore equals 0x7f1205a4
   * + n.
   */
  @StringRes
  public static int str_ring_screen_light_0 = 0x7f1205a4;

  @StringRes
  public static int str_ring_screen_light_1 = 0x7f1205a5;

  @StringRes
  public static int str_ring_screen_light_2 = 0x7f1205a6;

  @StringRes
  public static int str_ring_screen_light_3 = 0x7f1205a7;

  @StringRes
  public static int str_ring_sleep_goal_time = 0x7f1205a8;

  /**
   * str_ring_sleep_level1 to level5 take 0x7f1205a9 to 0x7f1205ad. The str_ring_step_level run
   * then continues straight on from 0x7f1205ae to 0x7f1205b2, so stepping past sleep level5 lands
   * on step level1.
   */
  @StringRes
  public static int str_ring_sleep_level1 = 0x7f1205a9;

  @StringRes
  public static int str_ring_sleep_level2 = 0x7f1205aa;

  @StringRes
  public static int str_ring_sleep_level3 = 0x7f1205ab;

  @StringRes
  public static int str_ring_sleep_level4 = 0x7f1205ac;

  @StringRes
  public static int str_ring_sleep_level5 = 0x7f1205ad;

  @StringRes
  public static int str_ring_step_level1 = 0x7f1205ae;

  @StringRes
  public static int str_ring_step_level2 = 0x7f1205af;

  @StringRes
  public static int str_ring_step_level3 = 0x7f1205b0;

  @StringRes
  public static int str_ring_step_level4 = 0x7f1205b1;

  @StringRes
  public static int str_ring_step_level5 = 0x7f1205b2;

  @StringRes
  public static int str_ring_unbind = 0x7f1205b3;

  /**
   * The three str_ring_vibration_ IDs are 0x7f1205b4, 0x7f1205b5 and 0x7f1205b6 for suffixes 1, 2
   * and 3.
   */
  @StringRes
  public static int str_ring_vibration_1 = 0x7f1205b4;

  @StringRes
  public static int str_ring_vibration_2 = 0x7f1205b5;

  @StringRes
  public static int str_ring_vibration_3 = 0x7f1205b6;

  @StringRes
  public static int str_ring_video_control = 0x7f1205b7;

  @StringRes
  public static int str_ring_video_control_open = 0x7f1205b8;

  @StringRes
  public static int str_ring_video_control_open_default = 0x7f1205b9;

  @StringRes
  public static int str_ru_mail = 0x7f1205ba;

  @StringRes
  public static int str_run_indoor_total_distance = 0x7f1205bb;

  @StringRes
  public static int str_run_outdoor_total_distance = 0x7f1205bc;

  @StringRes
  public static int str_run_total_distance = 0x7f1205bd;

  @StringRes
  public static int str_running = 0x7f1205be;

  @StringRes
  public static int str_saturday = 0x7f1205bf;

  @StringRes
  public static int str_save = 0x7f1205c0;

  @StringRes
  public static int str_save_fail = 0x7f1205c1;

  @StringRes
  public static int str_save_success = 0x7f1205c2;

  @StringRes
  public static int str_sberbank = 0x7f1205c3;

  @StringRes
  public static int str_schedule = 0x7f1205c4;

  @StringRes
  public static int str_schedule_add_title = 0x7f1205c5;

  @StringRes
  public static int str_schedule_edit_title = 0x7f1205c6;

  @StringRes
  public static int str_schedule_item_max = 0x7f1205c7;

  @StringRes
  public static int str_schedule_msg = 0x7f1205c8;

  /**
   * The str_schedule_remind_before_ IDs follow spelling, not lead time. 15_minutes is 0x7f1205c9,
   * then 1_day 0x7f1205ca, 1_hour 0x7f1205cb, 1_week 0x7f1205cc, 2_day 0x7f1205cd, 2_hour
   * 0x7f1205ce, 30_minutes 0x7f1205cf and 5_minutes 0x7f1205d0. str_schedule_remind_now follows at
   * 0x7f1205d1.
   */
  @StringRes
  public static int str_schedule_remind_before_15_minutes = 0x7f1205c9;

  @StringRes
  public static int str_schedule_remind_before_1_day = 0x7f1205ca;

  @StringRes
  public static int str_schedule_remind_before_1_hour = 0x7f1205cb;

  @StringRes
  public static int str_schedule_remind_before_1_week = 0x7f1205cc;

  @StringRes
  public static int str_schedule_remind_before_2_day = 0x7f1205cd;

  @StringRes
  public static int str_schedule_remind_before_2_hour = 0x7f1205ce;

  @StringRes
  public static int str_schedule_remind_before_30_minutes = 0x7f1205cf;

  @StringRes
  public static int str_schedule_remind_before_5_minutes = 0x7f1205d0;

  @StringRes
  public static int str_schedule_remind_now = 0x7f1205d1;

  @StringRes
  public static int str_schedule_title = 0x7f1205d2;

  @StringRes
  public static int str_scien_tips = 0x7f1205d3;

  @StringRes
  public static int str_screen_always_on = 0x7f1205d4;

  @StringRes
  public static int str_screen_light = 0x7f1205d5;

  @StringRes
  public static int str_screen_long = 0x7f1205d6;

  @StringRes
  public static int str_search_device = 0x7f1205d7;

  @StringRes
  public static int str_search_qrcode_error = 0x7f1205d8;

  @StringRes
  public static int str_search_qrcode_tips = 0x7f1205d9;

  @StringRes
  public static int str_second = 0x7f1205da;

  @StringRes
  public static int str_second_time = 0x7f1205db;

  @StringRes
  public static int str_select_all = 0x7f1205dc;

  @StringRes
  public static int str_select_picture = 0x7f1205dd;

  @StringRes
  public static int str_select_picture_please = 0x7f1205de;

  @StringRes
  public static int str_setting = 0x7f1205df;

  @StringRes
  public static int str_sex = 0x7f1205e0;

  @StringRes
  public static int str_signout_message = 0x7f1205e1;

  @StringRes
  public static int str_skype = 0x7f1205e2;

  @StringRes
  public static int str_sleep_description = 0x7f1205e3;

  @StringRes
  public static int str_sleep_rem_time = 0x7f1205e4;

  @StringRes
  public static int str_sleep_time = 0x7f1205e5;

  @StringRes
  public static int str_sleep_title = 0x7f1205e6;

  @StringRes
  public static int str_slow_bt = 0x7f1205e7;

  @StringRes
  public static int str_slow_hr = 0x7f1205e8;

  @StringRes
  public static int str_slow_hr_value = 0x7f1205e9;

  @StringRes
  public static int str_slow_muslimcount = 0x7f1205ea;

  @StringRes
  public static int str_slow_press = 0x7f1205eb;

  @StringRes
  public static int str_sms = 0x7f1205ec;

  @StringRes
  public static int str_snapchat = 0x7f1205ed;

  @StringRes
  public static int str_sp = 0x7f1205ee;

  @StringRes
  public static int str_sport_all_permisson_tips = 0x7f1205ef;

  @StringRes
  public static int str_sport_detail = 0x7f1205f0;

  @StringRes
  public static int str_sport_end_message = 0x7f1205f1;

  @StringRes
  public static int str_sport_end_nodata_message = 0x7f1205f2;

  @StringRes
  public static int str_sport_end_nodata_message_time = 0x7f1205f3;

  @StringRes
  public static int str_sport_permission = 0x7f1205f4;

  @StringRes
  public static int str_sport_permisson_tips = 0x7f1205f5;

  @StringRes
  public static int str_sport_record = 0x7f1205f6;

  @StringRes
  public static int str_sport_setting = 0x7f1205f7;

  @StringRes
  public static int str_sport_supoort_tips = 0x7f1205f8;

  @StringRes
  public static int str_start_time = 0x7f1205f9;

  @StringRes
  public static int str_step = 0x7f1205fa;

  @StringRes
  public static int str_step_min = 0x7f1205fb;

  @StringRes
  public static int str_step_pace = 0x7f1205fc;

  @StringRes
  public static int str_step_title = 0x7f1205fd;

  @StringRes
  public static int str_submit_feedback = 0x7f1205fe;

  @StringRes
  public static int str_suggest = 0x7f1205ff;

  @StringRes
  public static int str_sunday = 0x7f120600;

  @StringRes
  public static int str_sure = 0x7f120601;

  @StringRes
  public static int str_sure_enter = 0x7f120602;

  @StringRes
  public static int str_sync_health = 0x7f120603;

  @StringRes
  public static int str_sync_person = 0x7f120604;

  @StringRes
  public static int str_sync_sport = 0x7f120605;

  @StringRes
  public static int str_sync_success = 0x7f120606;

  @StringRes
  public static int str_syncing = 0x7f120607;

  @StringRes
  public static int str_syncing_fail = 0x7f120608;

  @StringRes
  public static int str_syncing_success = 0x7f120609;

  @StringRes
  public static int str_tab_ballet = 0x7f12060a;

  @StringRes
  public static int str_tab_baseball = 0x7f12060b;

  @StringRes
  public static int str_tab_boating = 0x7f12060c;

  @StringRes
  public static int str_tab_day = 0x7f12060d;

  @StringRes
  public static int str_tab_device = 0x7f12060e;

  @StringRes
  public static int str_tab_elliptical_machine = 0x7f12060f;

  @StringRes
  public static int str_tab_fitness = 0x7f120610;

  @StringRes
  public static int str_tab_free_exercise = 0x7f120611;

  @StringRes
  public static int str_tab_golf = 0x7f120612;

  @StringRes
  public static int str_tab_home = 0x7f120613;

  @StringRes
  public static int str_tab_kayak = 0x7f120614;

  @StringRes
  public static int str_tab_mine = 0x7f120615;

  @StringRes
  public static int str_tab_month = 0x7f120616;

  @StringRes
  public static int str_tab_on_foot = 0x7f120617;

  @StringRes
  public static int str_tab_paddle_board = 0x7f120618;

  @StringRes
  public static int str_tab_pilates = 0x7f120619;

  @StringRes
  public static int str_tab_poppy_jump = 0x7f12061a;

  @StringRes
  public static int str_tab_roller_skating = 0x7f12061b;

  @StringRes
  public static int str_tab_rugby = 0x7f12061c;

  @StringRes
  public static int str_tab_sailboat = 0x7f12061d;

  @StringRes
  public static int str_tab_skateboard = 0x7f12061e;

  @StringRes
  public static int str_tab_snow_sports = 0x7f12061f;

  @StringRes
  public static int str_tab_sport = 0x7f120620;

  @StringRes
  public static int str_tab_sport_badminton = 0x7f120621;

  @StringRes
  public static int str_tab_sport_basketball = 0x7f120622;

  @StringRes
  public static int str_tab_sport_biking = 0x7f120623;

  @StringRes
  public static int str_tab_sport_climing = 0x7f120624;

  @StringRes
  public static int str_tab_sport_football = 0x7f120625;

  @StringRes
  public static int str_tab_sport_free_exercise = 0x7f120626;

  @StringRes
  public static int str_tab_sport_jumprope = 0x7f120627;

  @StringRes
  public static int str_tab_sport_running = 0x7f120628;

  @StringRes
  public static int str_tab_sport_running_indoor = 0x7f120629;

  @StringRes
  public static int str_tab_sport_running_outdoor = 0x7f12062a;

  @StringRes
  public static int str_tab_sport_spinning = 0x7f12062b;

  @StringRes
  public static int str_tab_sport_tabletennis = 0x7f12062c;

  @StringRes
  public static int str_tab_sport_tennis = 0x7f12062d;

  @StringRes
  public static int str_tab_sport_walking = 0x7f12062e;

  @StringRes
  public static int str_tab_sport_weight_lifting = 0x7f12062f;

  @StringRes
  public static int str_tab_sport_yoga = 0x7f120630;

  @StringRes
  public static int str_tab_square_dance = 0x7f120631;

  @StringRes
  public static int str_tab_stretch = 0x7f120632;

  @StringRes
  public static int str_tab_water_polo = 0x7f120633;

  @StringRes
  public static int str_tab_week = 0x7f120634;

  @StringRes
  public static int str_tab_year = 0x7f120635;

  @StringRes
  public static int str_tag = 0x7f120636;

  @StringRes
  public static int str_take_photo = 0x7f120637;

  @StringRes
  public static int str_take_photo_ok = 0x7f120638;

  @StringRes
  public static int str_target = 0x7f120639;

  @StringRes
  public static int str_target_setting = 0x7f12063a;

  @StringRes
  public static int str_tbank = 0x7f12063b;

  @StringRes
  public static int str_telegram = 0x7f12063c;

  @StringRes
  public static int str_temp = 0x7f12063d;

  /**
   * str_temp_centigrade and str_temp_fahrenheit are adjacent at 0x7f12063e and 0x7f12063f. The
   * temperature level names that follow are ordered by spelling.
   */
  @StringRes
  public static int str_temp_centigrade = 0x7f12063e;

  @StringRes
  public static int str_temp_fahrenheit = 0x7f12063f;

  /**
   * str_temp_high_fever (0x7f120640), str_temp_low (0x7f120641), str_temp_low_fever (0x7f120642),
   * str_temp_mid_fever (0x7f120643) and str_temp_normal (0x7f120644) rise with their spelling.
   * Their numeric order does not grade anything.
   */
  @StringRes
  public static int str_temp_high_fever = 0x7f120640;

  @StringRes
  public static int str_temp_low = 0x7f120641;

  @StringRes
  public static int str_temp_low_fever = 0x7f120642;

  @StringRes
  public static int str_temp_mid_fever = 0x7f120643;

  @StringRes
  public static int str_temp_normal = 0x7f120644;

  @StringRes
  public static int str_text_color = 0x7f120645;

  @StringRes
  public static int str_third_time = 0x7f120646;

  @StringRes
  public static int str_thursday = 0x7f120647;

  @StringRes
  public static int str_tiktok = 0x7f120648;

  @StringRes
  public static int str_time = 0x7f120649;

  @StringRes
  public static int str_time_12h = 0x7f12064a;

  @StringRes
  public static int str_time_24h = 0x7f12064b;

  @StringRes
  public static int str_time_down = 0x7f12064c;

  @StringRes
  public static int str_time_format = 0x7f12064d;

  @StringRes
  public static int str_time_goal = 0x7f12064e;

  @StringRes
  public static int str_time_goal_reached = 0x7f12064f;

  @StringRes
  public static int str_time_position = 0x7f120650;

  @StringRes
  public static int str_time_up = 0x7f120651;

  @StringRes
  public static int str_times_min = 0x7f120652;

  @StringRes
  public static int str_title = 0x7f120653;

  @StringRes
  public static int str_title_battery_nosupport_workout = 0x7f120654;

  @StringRes
  public static int str_title_reminder_real_time = 0x7f120655;

  @StringRes
  public static int str_too_low_reminder = 0x7f120656;

  @StringRes
  public static int str_total_cal = 0x7f120657;

  @StringRes
  public static int str_total_distance = 0x7f120658;

  @StringRes
  public static int str_total_sleep_time = 0x7f120659;

  @StringRes
  public static int str_total_step = 0x7f12065a;

  @StringRes
  public static int str_total_time = 0x7f12065b;

  @StringRes
  public static int str_total_training_time = 0x7f12065c;

  @StringRes
  public static int str_tuesday = 0x7f12065d;

  @StringRes
  public static int str_tumblr = 0x7f12065e;

  @StringRes
  public static int str_twitter = 0x7f12065f;

  @StringRes
  public static int str_ui_res_update = 0x7f120660;

  @StringRes
  public static int str_unbind = 0x7f120661;

  @StringRes
  public static int str_unbinding_failed = 0x7f120662;

  @StringRes
  public static int str_unit = 0x7f120663;

  @StringRes
  public static int str_unit_imperial = 0x7f120664;

  @StringRes
  public static int str_unit_metric = 0x7f120665;

  @StringRes
  public static int str_unit_step = 0x7f120666;

  @StringRes
  public static int str_unset = 0x7f120667;

  @StringRes
  public static int str_up_and_down_same_tips = 0x7f120668;

  @StringRes
  public static int str_update_pw = 0x7f120669;

  @StringRes
  public static int str_update_user_info_fail = 0x7f12066a;

  @StringRes
  public static int str_upgrade_fail = 0x7f12066b;

  @StringRes
  public static int str_upgrade_success = 0x7f12066c;

  @StringRes
  public static int str_upgrading = 0x7f12066d;

  @StringRes
  public static int str_upgrading_verify = 0x7f12066e;

  @StringRes
  public static int str_upgrading_verify_ok = 0x7f12066f;

  @StringRes
  public static int str_upper = 0x7f120670;

  @StringRes
  public static int str_user_avatar = 0x7f120671;

  @StringRes
  public static int str_user_protocol = 0x7f120672;

  @StringRes
  public static int str_user_protocol_tips = 0x7f120673;

  @StringRes
  public static int str_vaperbattery_title = 0x7f120674;

  /**
   * The three str_vaperpower_mode_ IDs, boost, normal and smooth, are 0x7f120675, 0x7f120676 and
   * 0x7f120677 in alphabetical order. str_vaperpower_title follows at 0x7f120678.
   */
  @StringRes
  public static int str_vaperpower_mode_boost = 0x7f120675;

  @StringRes
  public static int str_vaperpower_mode_normal = 0x7f120676;

  @StringRes
  public static int str_vaperpower_mode_smooth = 0x7f120677;

  @StringRes
  public static int str_vaperpower_title = 0x7f120678;

  @StringRes
  public static int str_verification_code = 0x7f120679;

  @StringRes
  public static int str_verify_code_fail = 0x7f12067a;

  @StringRes
  public static int str_verify_error = 0x7f12067b;

  @StringRes
  public static int str_verify_format = 0x7f12067c;

  @StringRes
  public static int str_verify_overdue = 0x7f12067d;

  @StringRes
  public static int str_viber = 0x7f12067e;

  @StringRes
  public static int str_vibration = 0x7f12067f;

  @StringRes
  public static int str_vibration_settings = 0x7f120680;

  @StringRes
  public static int str_vk = 0x7f120681;

  @StringRes
  public static int str_vkontakte = 0x7f120682;

  @StringRes
  public static int str_vtb = 0x7f120683;

  @StringRes
  public static int str_wake_time = 0x7f120684;

  @StringRes
  public static int str_wake_timelong = 0x7f120685;

  @StringRes
  public static int str_wake_times = 0x7f120686;

  @StringRes
  public static int str_wake_up = 0x7f120687;

  @StringRes
  public static int str_walk_total_distance = 0x7f120688;

  @StringRes
  public static int str_warn_model = 0x7f120689;

  @StringRes
  public static int str_warn_rate = 0x7f12068a;

  @StringRes
  public static int str_wash_hand = 0x7f12068b;

  @StringRes
  public static int str_weather = 0x7f12068c;

  @StringRes
  public static int str_wechat = 0x7f12068d;

  @StringRes
  public static int str_wechat_do_not_installed = 0x7f12068e;

  @StringRes
  public static int str_wednesday = 0x7f12068f;

  @StringRes
  public static int str_weibo = 0x7f120690;

  @StringRes
  public static int str_weight = 0x7f120691;

  @StringRes
  public static int str_weight_bo = 0x7f120692;

  @StringRes
  public static int str_welcome_use = 0x7f120693;

  @StringRes
  public static int str_whatsapp = 0x7f120694;

  @StringRes
  public static int str_wildberries = 0x7f120695;

  @StringRes
  public static int str_woman = 0x7f120696;

  @StringRes
  public static int str_yandex_food = 0x7f120697;

  @StringRes
  public static int str_yandex_mail = 0x7f120698;

  @StringRes
  public static int str_yandex_market = 0x7f120699;

  @StringRes
  public static int str_yandex_taxi = 0x7f12069a;

  @StringRes
  public static int str_ymd = 0x7f12069b;

  @StringRes
  public static int str_your_question = 0x7f12069c;

  @StringRes
  public static int str_youtube = 0x7f12069d;

  /**
   * syncing is 0x7f1206a2, separate from str_syncing at 0x7f120607. The two names share a tail,
   * but their values differ.
   */
  @StringRes
  public static int syncing = 0x7f1206a2;

  /**
   * test is 0x7f1206a5. The next field, xkt_lang_es_mx, jumps 26 to 0x7f1206bf.
   */
  @StringRes
  public static int test = 0x7f1206a5;

  /**
   * The xkt_lang_ group has 11 consecutive IDs, from 0x7f1206bf to xkt_lang_zh_tw at 0x7f1206c9.
   * The xkt_language_ group then continues from 0x7f1206ca, because "lang_" sorts before
   * "language".
   */
  @StringRes
  public static int xkt_lang_es_mx = 0x7f1206bf;

  @StringRes
  public static int xkt_lang_eu_es = 0x7f1206c0;

  @StringRes
  public static int xkt_lang_sr_rs = 0x7f1206c1;

  @StringRes
  public static int xkt_lang_ur_pk = 0x7f1206c2;

  @StringRes
  public static int xkt_lang_wuu_cn = 0x7f1206c3;

  @StringRes
  public static int xkt_lang_yue_cn = 0x7f1206c4;

  @StringRes
  public static int xkt_lang_yue_hant_cn = 0x7f1206c5;

  @StringRes
  public static int xkt_lang_zh_cn_1 = 0x7f1206c6;

  @StringRes
  public static int xkt_lang_zh_jilu = 0x7f1206c7;

  @StringRes
  public static int xkt_lang_zh_southwest = 0x7f1206c8;

  @StringRes
  public static int xkt_lang_zh_tw = 0x7f1206c9;

  /**
   * xkt_language_afrikaans_south_africa begins 80 consecutive IDs that end at
   * xkt_language_zulu_south_africa, 0x7f120719. Here 0x719 minus 0x6ca is 79, plus one.
   */
  @StringRes
  public static int xkt_language_afrikaans_south_africa = 0x7f1206ca;

  @StringRes
  public static int xkt_language_albanian_albania = 0x7f1206cb;

  @StringRes
  public static int xkt_language_amharic_ethiopia = 0x7f1206cc;

  @StringRes
  public static int xkt_language_arabic_saudi_arabia = 0x7f1206cd;

  @StringRes
  public static int xkt_language_armenian_armenia = 0x7f1206ce;

  @StringRes
  public static int xkt_language_assamese_india = 0x7f1206cf;

  @StringRes
  public static int xkt_language_azerbaijani_azerbaijan = 0x7f1206d0;

  @StringRes
  public static int xkt_language_basque = 0x7f1206d1;

  @StringRes
  public static int xkt_language_bengali_india = 0x7f1206d2;

  @StringRes
  public static int xkt_language_bokmal_norway = 0x7f1206d3;

  @StringRes
  public static int xkt_language_bosnian_bosnia_herzegovina = 0x7f1206d4;

  @StringRes
  public static int xkt_language_bulgarian_bulgaria = 0x7f1206d5;

  @StringRes
  public static int xkt_language_burmese_myanmar = 0x7f1206d6;

  @StringRes
  public static int xkt_language_catalan = 0x7f1206d7;

  @StringRes
  public static int xkt_language_chinese_simplified = 0x7f1206d8;

  @StringRes
  public static int xkt_language_chinese_tw = 0x7f1206d9;

  @StringRes
  public static int xkt_language_chinese_yue = 0x7f1206da;

  @StringRes
  public static int xkt_language_croatian_croatia = 0x7f1206db;

  @StringRes
  public static int xkt_language_czech_czech = 0x7f1206dc;

  @StringRes
  public static int xkt_language_danish_denmark = 0x7f1206dd;

  @StringRes
  public static int xkt_language_dutch_netherlands = 0x7f1206de;

  @StringRes
  public static int xkt_language_english_am = 0x7f1206df;

  @StringRes
  public static int xkt_language_english_uk = 0x7f1206e0;

  @StringRes
  public static int xkt_language_estonian_estonia = 0x7f1206e1;

  @StringRes
  public static int xkt_language_filipino_philippines = 0x7f1206e2;

  @StringRes
  public static int xkt_language_finnish_finland = 0x7f1206e3;

  @StringRes
  public static int xkt_language_french_france = 0x7f1206e4;

  @StringRes
  public static int xkt_language_galician = 0x7f1206e5;

  @StringRes
  public static int xkt_language_georgian_georgia = 0x7f1206e6;

  @StringRes
  public static int xkt_language_german_germany = 0x7f1206e7;

  @StringRes
  public static int xkt_language_greek_greece = 0x7f1206e8;

  @StringRes
  public static int xkt_language_gujarati_india = 0x7f1206e9;

  @StringRes
  public static int xkt_language_hebrew_israel = 0x7f1206ea;

  @StringRes
  public static int xkt_language_hindi_india = 0x7f1206eb;

  @StringRes
  public static int xkt_language_hungarian_hungary = 0x7f1206ec;

  @StringRes
  public static int xkt_language_icelandic_iceland = 0x7f1206ed;

  @StringRes
  public static int xkt_language_indonesian_indonesia = 0x7f1206ee;

  @StringRes
  public static int xkt_language_irish_ireland = 0x7f1206ef;

  @StringRes
  public static int xkt_language_italian_italy = 0x7f1206f0;

  @StringRes
  public static int xkt_language_japanese_japan = 0x7f1206f1;

  @StringRes
  public static int xkt_language_kannada_india = 0x7f1206f2;

  @StringRes
  public static int xkt_language_kazakh_kazakhstan = 0x7f1206f3;

  @StringRes
  public static int xkt_language_khmer_cambodia = 0x7f1206f4;

  @StringRes
  public static int xkt_language_korean_korea = 0x7f1206f5;

  @StringRes
  public static int xkt_language_lao_laos = 0x7f1206f6;

  @StringRes
  public static int xkt_language_latvian_latvia = 0x7f1206f7;

  @StringRes
  public static int xkt_language_lithuanian_lithuania = 0x7f1206f8;

  @StringRes
  public static int xkt_language_macedonian_north_macedonia = 0x7f1206f9;

  @StringRes
  public static int xkt_language_malay_malaysia = 0x7f1206fa;

  @StringRes
  public static int xkt_language_malayalam_india = 0x7f1206fb;

  @StringRes
  public static int xkt_language_maltese_malta = 0x7f1206fc;

  @StringRes
  public static int xkt_language_marathi_india = 0x7f1206fd;

  @StringRes
  public static int xkt_language_mongolian_mongolia = 0x7f1206fe;

  @StringRes
  public static int xkt_language_nepali_nepal = 0x7f1206ff;

  @StringRes
  public static int xkt_language_odia_india = 0x7f120700;

  @StringRes
  public static int xkt_language_pashto_afghanistan = 0x7f120701;

  @StringRes
  public static int xkt_language_persian_iran = 0x7f120702;

  @StringRes
  public static int xkt_language_polish_poland = 0x7f120703;

  @StringRes
  public static int xkt_language_portuguese_portugal = 0x7f120704;

  @StringRes
  public static int xkt_language_punjabi_india = 0x7f120705;

  @StringRes
  public static int xkt_language_romanian_romania = 0x7f120706;

  @StringRes
  public static int xkt_language_russian_russia = 0x7f120707;

  @StringRes
  public static int xkt_language_serbian_cyrillic_serbia = 0x7f120708;

  @StringRes
  public static int xkt_language_sinhala_sri_lanka = 0x7f120709;

  @StringRes
  public static int xkt_language_slovak_slovakia = 0x7f12070a;

  @StringRes
  public static int xkt_language_slovenian_slovenia = 0x7f12070b;

  @StringRes
  public static int xkt_language_somali_somalia = 0x7f12070c;

  @StringRes
  public static int xkt_language_spanish_spain = 0x7f12070d;

  @StringRes
  public static int xkt_language_swahili_kenya = 0x7f12070e;

  @StringRes
  public static int xkt_language_swedish_sweden = 0x7f12070f;

  @StringRes
  public static int xkt_language_tamil_india = 0x7f120710;

  @StringRes
  public static int xkt_language_telugu_india = 0x7f120711;

  @StringRes
  public static int xkt_language_thai_thailand = 0x7f120712;

  @StringRes
  public static int xkt_language_turkish_turkiye = 0x7f120713;

  @StringRes
  public static int xkt_language_ukrainian_ukraine = 0x7f120714;

  @StringRes
  public static int xkt_language_urdu_india = 0x7f120715;

  @StringRes
  public static int xkt_language_uzbek_uzbekistan = 0x7f120716;

  @StringRes
  public static int xkt_language_vietnamese_vietnam = 0x7f120717;

  @StringRes
  public static int xkt_language_welsh_uk = 0x7f120718;

  @StringRes
  public static int xkt_language_zulu_south_africa = 0x7f120719;

  /**
   * xkt_tab_translate holds the highest value here, 0x7f12071a. That is 1497 above the lowest,
   * 0x7f120141, so the low halves span 1498 possible values while far fewer fields are declared.
   */
  @StringRes
  public static int xkt_tab_translate = 0x7f12071a;

  /**
   * Being private and empty, this constructor means no instance can be created from outside, so
   * all use goes through the static fields.
   */
  private R$string() {}
}
