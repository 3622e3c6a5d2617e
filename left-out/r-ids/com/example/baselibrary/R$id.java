/*
 * Holds view ids. Code passes one to View.findViewById to find the matching view in an inflated
 * layout. Each name is unique within this class but may reuse a name from another R class.
 */
package com.example.baselibrary;

/**
 * Fields are static but not final, so they are not compile-time constants. A switch over view ids
 * cannot use them as case labels; compare with == in if/else instead.
 */
public final class R$id {
    public static int FixedBehind = 2131361801;
    public static int FixedFront = 2131361802;
    public static int MatchLayout = 2131361804;
    public static int Scale = 2131361812;
    public static int Translate = 2131361815;
    public static int bgaqrcode_camera_preview = 2131362033;
    public static int both_month_week_view = 2131362039;
    public static int btnCancel = 2131362052;
    public static int btnSubmit = 2131362055;
    public static int center = 2131362114;
    public static int content_container = 2131362178;
    public static int day = 2131362205;
    public static int default_mode = 2131362215;
    public static int disabled = 2131362268;
    public static int expand = 2131362410;
    public static int first_day_of_month = 2131362431;
    public static int frameContent = 2131362451;
    public static int hour = 2131362506;
    public static int inside = 2131362540;
    public static int last_select_day = 2131362633;
    public static int last_select_day_ignore_current = 2131362634;
    public static int left = 2131362637;
    public static int line = 2131362643;
    public static int ll_week = 2131362689;
    public static int min = 2131362749;
    public static int mode_all = 2131362754;
    public static int mode_fix = 2131362755;
    public static int mode_only_current = 2131362756;
    /**
     * mon, sat and sun also appear in R$string with different values, so the fields in the two
     * classes cannot be swapped for each other.
     */
    public static int mon = 2131362758;
    public static int month = 2131362760;
    public static int multi_mode = 2131362793;
    public static int only_month_view = 2131362852;
    public static int only_week_view = 2131362853;
    public static int options1 = 2131362859;
    public static int options2 = 2131362860;
    public static int options3 = 2131362861;
    public static int optionspicker = 2131362862;
    public static int outmost_container = 2131362867;
    public static int progress_bar = 2131362936;
    public static int range_mode = 2131362949;
    public static int right = 2131362965;
    public static int rv_topbar = 2131363024;
    public static int sat = 2131363025;
    public static int second = 2131363064;
    public static int selectLayout = 2131363066;
    public static int shrink = 2131363089;
    public static int single_mode = 2131363092;
    public static int srl_tag = 2131363132;
    public static int sun = 2131363169;
    public static int swipe_content = 2131363179;
    public static int swipe_left = 2131363180;
    public static int swipe_right = 2131363181;
    public static int timepicker = 2131363268;
    public static int tvTitle = 2131363319;
    public static int tv_load_more_message = 2131363455;
    public static int vp_month = 2131363615;
    public static int vp_week = 2131363616;
    public static int year = 2131363642;

    private R$id() {
    }
}
