/*
 * Gives each name an int identifier through public static fields of a final class that cannot be
 * instantiated. The fields lack final, so they are not constant variables: every use reads the
 * field at run time, a changed value here reaches callers without recompiling them, and other code
 * is able to reassign any field. Names are declared in alphabetical order and values share the
 * upper half 0x7f08 and strictly increase in that same order, so each value maps back to exactly
 * one name in this class.
 */
package com.example.test;

public final class R$drawable {
  /**
   * This is the lowest value in the class; from here to border_select the values run one apart,
   * 0x7f080067 up to 0x7f0800a9, with no gap.
   */
  public static int baseline_add = 0x7f080067;

  public static int bg_ai_icon_blue = 0x7f080068;

  public static int bg_ai_option_dark = 0x7f080069;

  public static int bg_ai_option_light = 0x7f08006a;

  public static int bg_ai_sheet_dark = 0x7f08006b;

  public static int bg_ai_sheet_light = 0x7f08006c;

  public static int bg_bottom_dialog = 0x7f08006d;

  public static int bg_bottom_dialog_theme = 0x7f08006e;

  public static int bg_bottom_slide = 0x7f08006f;

  public static int bg_btn = 0x7f080070;

  public static int bg_btn_b3 = 0x7f080071;

  public static int bg_btn_blue = 0x7f080072;

  public static int bg_btn_blue_ring = 0x7f080073;

  public static int bg_btn_grad = 0x7f080074;

  public static int bg_btn_normal_4 = 0x7f080075;

  public static int bg_btn_red = 0x7f080076;

  public static int bg_circle_gray = 0x7f080077;

  public static int bg_circle_green = 0x7f080078;

  public static int bg_circle_main = 0x7f080079;

  public static int bg_circle_red = 0x7f08007a;

  public static int bg_circle_white = 0x7f08007b;

  public static int bg_circle_yellow = 0x7f08007c;

  public static int bg_default_circle = 0x7f08007d;

  public static int bg_default_rectangle = 0x7f08007e;

  public static int bg_dial_cover = 0x7f08007f;

  public static int bg_dial_cover_circle = 0x7f080080;

  public static int bg_dial_item = 0x7f080081;

  public static int bg_home_ai_card = 0x7f080082;

  public static int bg_home_ai_card_pink = 0x7f080083;

  public static int bg_home_ai_card_white = 0x7f080084;

  public static int bg_home_record_card = 0x7f080085;

  public static int bg_img = 0x7f080086;

  public static int bg_item = 0x7f080087;

  public static int bg_item_bloodsugar = 0x7f080088;

  public static int bg_item_select = 0x7f080089;

  public static int bg_item_theme = 0x7f08008a;

  public static int bg_lang_sheet = 0x7f08008b;

  public static int bg_progress = 0x7f08008c;

  public static int bg_record_action_btn = 0x7f08008d;

  public static int bg_record_badge = 0x7f08008e;

  public static int bg_record_btn_outline = 0x7f08008f;

  public static int bg_record_btn_primary = 0x7f080090;

  public static int bg_record_icon_circle = 0x7f080091;

  public static int bg_record_mic_fab = 0x7f080092;

  public static int bg_record_stop_blue = 0x7f080093;

  public static int bg_record_stop_grey = 0x7f080094;

  public static int bg_record_stop_icon = 0x7f080095;

  public static int bg_record_stop_red = 0x7f080096;

  public static int bg_rectangle_black = 0x7f080097;

  public static int bg_rectangle_black_s9 = 0x7f080098;

  public static int bg_right_red = 0x7f080099;

  public static int bg_ring_grey_item = 0x7f08009a;

  public static int bg_ring_item = 0x7f08009b;

  public static int bg_ring_white_item = 0x7f08009c;

  public static int bg_search_input = 0x7f08009d;

  public static int bg_select = 0x7f08009e;

  public static int bg_select_circle = 0x7f08009f;

  public static int bg_select_rectangle = 0x7f0800a0;

  public static int bg_shape = 0x7f0800a1;

  public static int bg_shape_green = 0x7f0800a2;

  public static int bg_shape_red = 0x7f0800a3;

  public static int bg_shape_yellow = 0x7f0800a4;

  public static int bg_sport = 0x7f0800a5;

  public static int bg_sport_card = 0x7f0800a6;

  public static int bg_thumb = 0x7f0800a7;

  public static int border_circle_white = 0x7f0800a8;

  public static int border_select = 0x7f0800a9;

  /**
   * The value jumps from 0x7f0800a9 to 0x7f0800b8 here, and again before family_add_agree at
   * 0x7f080121; no field takes the skipped numbers, so an identifier cannot be found by adding one
   * to its neighbour.
   */
  public static int circular_blue = 0x7f0800b8;

  /**
   * The family_ run holds seven entries, 0x7f080121 through 0x7f080127, with no gaps.
   */
  public static int family_add_agree = 0x7f080121;

  public static int family_add_refuse = 0x7f080122;

  public static int family_add_search = 0x7f080123;

  public static int family_delete = 0x7f080124;

  public static int family_friend_border = 0x7f080125;

  public static int family_modify_name = 0x7f080126;

  public static int family_no_friend = 0x7f080127;

  /**
   * Shares its name with R$color.ic_launcher_background, which holds 0x7f0600e1; both are plain
   * int, so referencing the wrong class compiles without complaint and yields the other value.
   */
  public static int ic_launcher_background = 0x7f080132;

  public static int ic_launcher_foreground = 0x7f080133;

  /**
   * Skips from 0x7f080133 to 0x7f080139, and the three ic_refresh_ entries then run one apart up
   * to 0x7f08013b.
   */
  public static int ic_refresh_down = 0x7f080139;

  public static int ic_refresh_head = 0x7f08013a;

  public static int ic_refresh_up = 0x7f08013b;

  /**
   * The value is 0x7f080161, far above ic_refresh_up at 0x7f08013b, so the class has long
   * stretches that no field uses.
   */
  public static int progressbar_refresh = 0x7f080161;

  /**
   * From progressbar_refresh at 0x7f080161 the values run one apart through
   * selector_indicator_button at 0x7f080168.
   */
  public static int ring_dev_item_health_connect = 0x7f080162;

  public static int ring_switch_track_color = 0x7f080163;

  public static int scan_icon_scanline = 0x7f080164;

  public static int seekbar_progress_drawable = 0x7f080165;

  public static int selector_button = 0x7f080166;

  public static int selector_hs_find = 0x7f080167;

  public static int selector_indicator_button = 0x7f080168;

  /**
   * Jumps from 0x7f080168 to 0x7f08016a, leaving 0x7f080169 unused among the fields here, and
   * another gap follows before shape_block.
   */
  public static int shape_background_theme = 0x7f08016a;

  public static int shape_background_theme_black = 0x7f08016b;

  public static int shape_background_theme_pink = 0x7f08016c;

  public static int shape_background_theme_white = 0x7f08016d;

  /**
   * From here through svg_select_no_white at 0x7f0801ad the values run one apart with no gap,
   * sixty-one entries in all.
   */
  public static int shape_block = 0x7f080171;

  public static int shape_block_bottom = 0x7f080172;

  public static int shape_block_mid = 0x7f080173;

  public static int shape_block_text_button = 0x7f080174;

  public static int shape_block_text_press_button = 0x7f080175;

  public static int shape_block_top = 0x7f080176;

  public static int shape_block_white_bottom = 0x7f080177;

  public static int shape_block_white_mid = 0x7f080178;

  public static int shape_block_white_top = 0x7f080179;

  public static int shape_cell_background_grey = 0x7f08017a;

  public static int shape_cell_background_white = 0x7f08017b;

  public static int shape_hs_item_bg = 0x7f08017c;

  public static int shape_hs_progress = 0x7f08017d;

  public static int shape_hs_progress_blue = 0x7f08017e;

  public static int shape_hs_progress_brightness = 0x7f08017f;

  public static int shape_hs_progress_circle = 0x7f080180;

  public static int shape_hs_progress_green = 0x7f080181;

  public static int shape_hs_progress_purper = 0x7f080182;

  public static int shape_hs_progress_purper_deep = 0x7f080183;

  public static int shape_hs_progress_yellow = 0x7f080184;

  public static int shape_hs_thumb = 0x7f080185;

  public static int shape_item_normal = 0x7f080186;

  public static int shape_item_select = 0x7f080187;

  public static int svg_camera_scan = 0x7f080188;

  public static int svg_confirmdialog_cancel = 0x7f080189;

  public static int svg_confirmdialog_cancel_black = 0x7f08018a;

  public static int svg_confirmdialog_cancel_white = 0x7f08018b;

  public static int svg_confirmdialog_ok = 0x7f08018c;

  public static int svg_confirmdialog_ok_black = 0x7f08018d;

  public static int svg_confirmdialog_ok_white = 0x7f08018e;

  public static int svg_family_friend_modify = 0x7f08018f;

  public static int svg_family_friend_plus = 0x7f080190;

  public static int svg_ic_activitypage_share = 0x7f080191;

  public static int svg_ic_ai_report = 0x7f080192;

  public static int svg_ic_menu_about = 0x7f080193;

  public static int svg_ic_menu_feedback = 0x7f080194;

  public static int svg_ic_menu_personal = 0x7f080195;

  public static int svg_ic_menu_qcoder = 0x7f080196;

  public static int svg_ic_menu_settings = 0x7f080197;

  public static int svg_ic_record_delete = 0x7f080198;

  public static int svg_ic_record_download = 0x7f080199;

  public static int svg_ic_record_pause = 0x7f08019a;

  public static int svg_ic_record_refresh = 0x7f08019b;

  public static int svg_ic_tb_back = 0x7f08019c;

  public static int svg_ic_tb_menu = 0x7f08019d;

  public static int svg_ic_tb_refresh = 0x7f08019e;

  public static int svg_ic_tb_share = 0x7f08019f;

  /**
   * The svg_nopower_ entries sort as text, so svg_nopower_100 sits between _10 and _20 and takes
   * 0x7f0801a1; adding a fixed step to svg_nopower_10 does not reach the field for a given level,
   * since _20 is 0x7f0801a2, two above _10, not one.
   */
  public static int svg_nopower_10 = 0x7f0801a0;

  public static int svg_nopower_100 = 0x7f0801a1;

  public static int svg_nopower_20 = 0x7f0801a2;

  public static int svg_nopower_30 = 0x7f0801a3;

  public static int svg_nopower_40 = 0x7f0801a4;

  public static int svg_nopower_50 = 0x7f0801a5;

  public static int svg_nopower_60 = 0x7f0801a6;

  public static int svg_nopower_70 = 0x7f0801a7;

  public static int svg_nopower_80 = 0x7f0801a8;

  public static int svg_nopower_90 = 0x7f0801a9;

  public static int svg_reminder = 0x7f0801aa;

  public static int svg_select_no = 0x7f0801ab;

  public static int svg_select_no_black = 0x7f0801ac;

  public static int svg_select_no_white = 0x7f0801ad;

  /**
   * Values skip from 0x7f0801ad to 0x7f0801b2 before this run; from here to xkt_ic_translate_text
   * the entries run one apart and end the class at 0x7f0801c1, its highest value.
   */
  public static int xkt_bg_btn_cancel = 0x7f0801b2;

  public static int xkt_bg_btn_primary = 0x7f0801b3;

  public static int xkt_bg_input_box = 0x7f0801b4;

  public static int xkt_bg_mic_button = 0x7f0801b5;

  public static int xkt_float_bubble_bg = 0x7f0801b6;

  public static int xkt_ic_ai_chat = 0x7f0801b7;

  public static int xkt_ic_back = 0x7f0801b8;

  public static int xkt_ic_mic = 0x7f0801b9;

  public static int xkt_ic_pick_image = 0x7f0801ba;

  public static int xkt_ic_play_tts = 0x7f0801bb;

  public static int xkt_ic_swap_lang = 0x7f0801bc;

  public static int xkt_ic_tab_translate_nor = 0x7f0801bd;

  public static int xkt_ic_tab_translate_sel = 0x7f0801be;

  public static int xkt_ic_translate_file = 0x7f0801bf;

  public static int xkt_ic_translate_photo = 0x7f0801c0;

  public static int xkt_ic_translate_text = 0x7f0801c1;

  /**
   * The private constructor with an empty body only blocks instances; the class holds nothing but
   * static fields, so no object is needed to read them.
   */
  private R$drawable() {
  }
}
