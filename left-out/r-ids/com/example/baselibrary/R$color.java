/*
 * Holds ids of color resources. Resources.getColor or Context.getColor turns each id into an ARGB
 * int for the current configuration.
 */
package com.example.baselibrary;

public final class R$color {
    public static int pickerview_bgColor_default = 2131099965;
    public static int pickerview_bgColor_overlay = 2131099966;
    public static int pickerview_bg_topbar = 2131099967;
    public static int pickerview_timebtn_nor = 2131099968;
    public static int pickerview_timebtn_pre = 2131099969;
    public static int pickerview_topbar_title = 2131099970;
    public static int pickerview_wheelview_textcolor_center = 2131099971;
    public static int pickerview_wheelview_textcolor_divider = 2131099972;
    public static int pickerview_wheelview_textcolor_out = 2131099973;
    /**
     * The three x_recycler_color_loading_color ids are separate resources, so code that steps
     * through them must name each one.
     */
    public static int x_recycler_color_loading_color1 = 2131100043;
    public static int x_recycler_color_loading_color2 = 2131100044;
    public static int x_recycler_color_loading_color3 = 2131100045;
    public static int x_recycler_color_text_gray = 2131100046;

    private R$color() {
    }
}
