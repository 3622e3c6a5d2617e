/*
 * Holds int identifiers as public static fields of a final class whose private constructor blocks
 * instances, so callers read them by name, such as R$attr.radius. The fields are not final, so
 * they are not compile-time constants: other classes read the current value at run time, and any
 * code may reassign one. Every value here has 0x7f04 as its upper sixteen bits, which differs from
 * the upper half used in each of the other classes shown.
 */
package com.example.test;

public final class R$attr {
  public static int annulusColor = 0x7f040039;

  public static int annulusWidth = 0x7f04003a;

  public static int bar_option1 = 0x7f04005c;

  public static int bar_option2 = 0x7f04005d;

  public static int bar_progress = 0x7f04005e;

  public static int bar_status_res = 0x7f04005f;

  public static int bar_title = 0x7f040060;

  public static int bg_color = 0x7f04006f;

  public static int border = 0x7f040071;

  public static int border_progress = 0x7f040075;

  public static int button_text_size = 0x7f040096;

  /**
   * The same name also appears in R$color with a different value, 0x7f060044, so code must name
   * the class explicitly; the two fields are not interchangeable.
   */
  public static int colorOnPrimary = 0x7f040133;

  public static int color_bar_end = 0x7f040140;

  public static int color_bar_start = 0x7f040141;

  public static int color_point = 0x7f040142;

  public static int data_name = 0x7f040188;

  public static int data_value = 0x7f040189;

  public static int delayMilliseconds = 0x7f040194;

  public static int fore_color = 0x7f04020e;

  public static int innerColor = 0x7f040246;

  public static int input_action_img_hint = 0x7f040247;

  public static int input_action_img_show = 0x7f040248;

  public static int input_action_txt = 0x7f040249;

  public static int input_content = 0x7f04024a;

  public static int input_hint = 0x7f04024b;

  public static int input_icon = 0x7f04024c;

  public static int input_is_pw = 0x7f04024d;

  public static int is_show_icon = 0x7f040251;

  public static int is_show_point = 0x7f040252;

  public static int is_show_progress_icon = 0x7f040253;

  public static int item_hint = 0x7f04026c;

  public static int item_name = 0x7f04026d;

  public static int item_resource = 0x7f04026e;

  public static int item_type = 0x7f04026f;

  public static int mText = 0x7f0402df;

  public static int mTextSize = 0x7f0402e0;

  public static int maxSeconds = 0x7f040304;

  public static int outColor = 0x7f04037c;

  public static int radar_view_center_image = 0x7f0403d4;

  public static int radar_view_color = 0x7f0403d5;

  public static int radar_view_is_alpha = 0x7f0403d6;

  public static int radar_view_space = 0x7f0403d7;

  public static int radar_view_speed = 0x7f0403d8;

  public static int radius = 0x7f0403da;

  public static int radius_len = 0x7f0403db;

  public static int text_str = 0x7f0404de;

  public static int title_back = 0x7f040506;

  public static int title_right = 0x7f040507;

  public static int title_text = 0x7f040508;

  public static int title_text_color = 0x7f040509;

  public static int txt_size = 0x7f040528;

  public static int wc_calendarHeight = 0x7f040565;

  public static int wc_headerBgColor = 0x7f040566;

  public static int wc_headerHeight = 0x7f040567;

  public static int wc_show_week = 0x7f040568;

  /**
   * The private constructor keeps the class from being instantiated, and no instance is needed
   * because every member is static.
   */
  private R$attr() {
  }
}
