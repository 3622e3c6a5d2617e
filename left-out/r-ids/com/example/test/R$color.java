/*
 * Maps each name to an int identifier through public static, non-final fields of a final class
 * that is never instantiated. Because the fields are not final, other classes fetch each value at
 * run time instead of inlining it, so a change here reaches callers without recompiling them, and
 * any code may also overwrite a value. All values share the upper half 0x7f06 and rise strictly in
 * declaration order with gaps, so no two fields hold the same value.
 */
package com.example.test;

public final class R$color {
  public static int circle_progress = 0x7f06003c;

  public static int circle_progress_bg = 0x7f06003d;

  public static int colorAccent = 0x7f06003e;

  public static int colorDateSelect = 0x7f060042;

  /**
   * Shares its name with R$attr.colorOnPrimary but holds a different value; both are plain int, so
   * swapping one for the other compiles without complaint and yields the wrong identifier.
   */
  public static int colorOnPrimary = 0x7f060044;

  public static int colorPrimary = 0x7f060045;

  public static int colorPrimaryDark = 0x7f060046;

  public static int colorTodayText = 0x7f06004e;

  /**
   * Names in this run mix upper- and lower-case suffixes, and Java names are case-sensitive, so a
   * reference must copy the exact case, as in color_3EBFD1 next to color_3dc0d3.
   */
  public static int color_05C312 = 0x7f060051;

  public static int color_131825 = 0x7f060052;

  public static int color_17fff1 = 0x7f060053;

  public static int color_1f242e = 0x7f060054;

  public static int color_222222 = 0x7f060055;

  public static int color_293040 = 0x7f060056;

  public static int color_29b7cb = 0x7f060057;

  public static int color_3392FF = 0x7f060059;

  public static int color_34CADD = 0x7f06005a;

  public static int color_3EBFD1 = 0x7f06005b;

  public static int color_3cfff = 0x7f06005c;

  public static int color_3d56bf = 0x7f06005d;

  public static int color_3dc0d3 = 0x7f06005e;

  public static int color_40c1d5 = 0x7f06005f;

  public static int color_45516c = 0x7f060060;

  public static int color_45ffa5 = 0x7f060061;

  public static int color_666 = 0x7f060063;

  public static int color_69D4E3 = 0x7f060064;

  public static int color_6E600 = 0x7f060065;

  public static int color_6E99D3 = 0x7f060066;

  public static int color_6F727B = 0x7f060067;

  public static int color_80888888 = 0x7f060068;

  public static int color_828282 = 0x7f060069;

  public static int color_8A94A6 = 0x7f06006a;

  public static int color_925ed2 = 0x7f06006b;

  public static int color_94ff4c = 0x7f06006c;

  public static int color_999 = 0x7f06006d;

  public static int color_99FFBD = 0x7f06006e;

  public static int color_D67DFF = 0x7f060071;

  public static int color_D84D2B = 0x7f060072;

  public static int color_FED633 = 0x7f060073;

  public static int color_FEFEFE = 0x7f060074;

  public static int color_FF3C3F = 0x7f060075;

  public static int color_aef3fe = 0x7f060076;

  public static int color_aff4fe = 0x7f060077;

  public static int color_b1f5ff = 0x7f060078;

  public static int color_b3b3b3 = 0x7f06007b;

  public static int color_black = 0x7f06007c;

  public static int color_c89349 = 0x7f06007d;

  public static int color_cccccc = 0x7f06007e;

  public static int color_cfff = 0x7f06007f;

  public static int color_d42725 = 0x7f060080;

  public static int color_d8293040 = 0x7f060081;

  public static int color_d90fd2 = 0x7f060082;

  public static int color_dc2641 = 0x7f060083;

  public static int color_de0a0a = 0x7f060084;

  public static int color_e5e5e5 = 0x7f060085;

  public static int color_e6e6e6 = 0x7f060086;

  public static int color_e8e8e8 = 0x7f060087;

  public static int color_fbb612 = 0x7f060089;

  public static int color_fe9393 = 0x7f06008a;

  public static int color_ff2f24 = 0x7f06008b;

  public static int color_ff53fd = 0x7f06008c;

  public static int color_ff8181 = 0x7f06008d;

  public static int color_ff9c00 = 0x7f06008e;

  public static int color_ffefb9 = 0x7f06008f;

  public static int color_greywhite = 0x7f060091;

  public static int color_pink = 0x7f060092;

  public static int color_text = 0x7f060093;

  public static int color_white = 0x7f060094;

  public static int color_white_d8 = 0x7f060095;

  /**
   * R$drawable also declares ic_launcher_background, with value 0x7f080132; this one is the 0x7f06
   * entry, so the class qualifier decides which int a caller gets.
   */
  public static int ic_launcher_background = 0x7f0600e1;

  public static int ring_16702E = 0x7f060151;

  public static int ring_activitypage_blue = 0x7f060152;

  public static int ring_activitypage_blue_mask = 0x7f060153;

  public static int ring_activitypage_green = 0x7f060154;

  public static int ring_activitypage_green_mask = 0x7f060155;

  public static int ring_activitypage_red = 0x7f060156;

  public static int ring_activitypage_red_mask = 0x7f060157;

  public static int ring_activitypage_text_mask = 0x7f060158;

  public static int ring_bottommenu_bg = 0x7f060159;

  public static int ring_bottomtext_nor = 0x7f06015a;

  public static int ring_bottomtext_sel = 0x7f06015b;

  public static int ring_deep_sleep = 0x7f06015c;

  public static int ring_desctext = 0x7f06015d;

  public static int ring_leftmenu_bg = 0x7f06015e;

  public static int ring_light_sleep = 0x7f06015f;

  public static int ring_progress_bg = 0x7f060160;

  public static int ring_rapid = 0x7f060161;

  public static int ring_settingspage_bg = 0x7f060162;

  public static int ring_text_btn = 0x7f060163;

  public static int ring_text_pressed_btn = 0x7f060164;

  public static int ring_wake = 0x7f060165;

  /**
   * Values jump from 0x7f060165 to 0x7f060173 here and later to 0x7f060181 and 0x7f06018f, so a
   * field's value cannot be found by adding one to its neighbour.
   */
  public static int temp_chart_color = 0x7f060173;

  public static int transparent = 0x7f060181;

  public static int xkt_color_green = 0x7f06018f;

  /**
   * The private constructor only stops instantiation; all members are static, so callers need no
   * object to read them.
   */
  private R$color() {
  }
}
