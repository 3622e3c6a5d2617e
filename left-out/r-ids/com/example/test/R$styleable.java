/*
 * Pairs attribute-ID arrays with index constants for reading custom view attributes from XML. A
 * view passes an array such as TitleView to obtainStyledAttributes, and the returned TypedArray
 * has one slot per array element, in the same order; the matching constants, like
 * TitleView_title_text = 2, pick a slot. Each array lists attribute IDs in ascending order, and
 * its length is one more than its largest index constant. The TypedArray should be recycled after
 * reading.
 */
package com.example.test;

public final class R$styleable {
    /**
     * Index constants are local to their own array, so 0 recurs in every group. Using
     * ActionItemView_item_name (3) on a TypedArray built from TitleView would read slot 3, which
     * is title_text_color.
     */
    public static int ActionItemView_is_show_icon = 0;
    public static int ActionItemView_is_show_point = 1;
    public static int ActionItemView_item_hint = 2;
    public static int ActionItemView_item_name = 3;
    public static int ActionItemView_item_resource = 4;
    public static int ActionItemView_item_type = 5;
    public static int BorderProgressView_border_progress = 0;
    public static int CircleProgressView_is_show_progress_icon = 0;
    public static int CustemView_border = 0;
    public static int CustemView_innerColor = 1;
    public static int CustemView_mText = 2;
    public static int CustemView_mTextSize = 3;
    public static int CustemView_outColor = 4;
    public static int DataView_data_name = 0;
    public static int DataView_data_value = 1;
    public static int Half_Circle_attrs_bg_color = 0;
    public static int Half_Circle_attrs_fore_color = 1;
    public static int Half_Circle_attrs_radius_len = 2;
    public static int Half_Circle_attrs_text_str = 3;
    public static int Half_Circle_attrs_txt_size = 4;
    public static int InputView_input_action_img_hint = 0;
    public static int InputView_input_action_img_show = 1;
    public static int InputView_input_action_txt = 2;
    public static int InputView_input_content = 3;
    public static int InputView_input_hint = 4;
    public static int InputView_input_icon = 5;
    public static int InputView_input_is_pw = 6;
    public static int LongClickView_annulusColor = 0;
    public static int LongClickView_annulusWidth = 1;
    public static int LongClickView_delayMilliseconds = 2;
    public static int LongClickView_maxSeconds = 3;
    public static int PointView_color_point = 0;
    public static int ProgressButtonView_button_text_size = 0;
    public static int RoundProgressBar_bar_progress = 0;
    public static int RoundProgressBar_color_bar_end = 1;
    public static int RoundProgressBar_color_bar_start = 2;
    public static int RoundRelativeLayout_radius = 0;
    public static int TitleView_title_back = 0;
    public static int TitleView_title_right = 1;
    public static int TitleView_title_text = 2;
    public static int TitleView_title_text_color = 3;
    public static int ToolBarView_bar_option1 = 0;
    public static int ToolBarView_bar_option2 = 1;
    public static int ToolBarView_bar_status_res = 2;
    public static int ToolBarView_bar_title = 3;
    public static int WeekCalendar_wc_calendarHeight = 0;
    public static int WeekCalendar_wc_headerBgColor = 1;
    public static int WeekCalendar_wc_headerHeight = 2;
    public static int WeekCalendar_wc_show_week = 3;
    /**
     * Worked lookup: obtainStyledAttributes(attrs, TitleView) followed by
     * getString(TitleView_title_text) reads index 2, which maps to attribute 0x7f040508. Adding or
     * removing an attribute shifts the later indices, so read slots through the constants and not
     * through literal numbers.
     */
    public static int[] ActionItemView = {0x7f040251, 0x7f040252, 0x7f04026c, 0x7f04026d, 0x7f04026e, 0x7f04026f};
    /**
     * In single-element arrays like this one, only index 0 is valid.
     */
    public static int[] BorderProgressView = {0x7f040075};
    public static int[] CircleProgressView = {0x7f040253};
    public static int[] CustemView = {0x7f040071, 0x7f040246, 0x7f0402df, 0x7f0402e0, 0x7f04037c};
    public static int[] DataView = {0x7f040188, 0x7f040189};
    public static int[] Half_Circle_attrs = {0x7f04006f, 0x7f04020e, 0x7f0403db, 0x7f0404de, 0x7f040528};
    public static int[] InputView = {0x7f040247, 0x7f040248, 0x7f040249, 0x7f04024a, 0x7f04024b, 0x7f04024c, 0x7f04024d};
    public static int[] LongClickView = {0x7f040039, 0x7f04003a, 0x7f040194, 0x7f040304};
    public static int[] PointView = {0x7f040142};
    public static int[] ProgressButtonView = {0x7f040096};
    public static int[] RoundProgressBar = {0x7f04005e, 0x7f040140, 0x7f040141};
    public static int[] RoundRelativeLayout = {0x7f0403da};
    public static int[] TitleView = {0x7f040506, 0x7f040507, 0x7f040508, 0x7f040509};
    public static int[] ToolBarView = {0x7f04005c, 0x7f04005d, 0x7f04005f, 0x7f040060};
    public static int[] WeekCalendar = {0x7f040565, 0x7f040566, 0x7f040567, 0x7f040568};
    /**
     * The radar_view names start lowercase, which sorts after uppercase, so its constants and
     * array come after the WeekCalendar group; its array still keeps ascending IDs, 0x7f0403d4
     * through 0x7f0403d8.
     */
    public static int radar_view_radar_view_center_image = 0;
    public static int radar_view_radar_view_color = 1;
    public static int radar_view_radar_view_is_alpha = 2;
    public static int radar_view_radar_view_space = 3;
    public static int radar_view_radar_view_speed = 4;
    public static int[] radar_view = {0x7f0403d4, 0x7f0403d5, 0x7f0403d6, 0x7f0403d7, 0x7f0403d8};

    private R$styleable() {
    }
}
