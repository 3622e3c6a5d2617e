/*
 * Holds the resource id of each custom attribute that layouts may set in XML. R$styleable groups
 * these same values into per-view arrays for Context.obtainStyledAttributes. Values rise in the
 * order the fields are listed. Each family of names lines up with a styleable array: calendar,
 * lunar, month, scheme, select, week and year_view ids go to CalendarView or CalendarLayout;
 * qrcv_* go to QRCodeView; srl* go to SmartRefreshLayout or SmartRefreshLayout_Layout;
 * contentViewId, leftViewId and rightViewId go to SwipeMenuLayout; wheelview_* go to pickerview.
 * Some srl* ids belong to no array here.
 */
package com.example.baselibrary;

public final class R$attr {
    /**
     * CalendarLayout reads calendar_content_view_id and calendar_show_mode. The other calendar_*
     * ids (height, match_parent and the three paddings) are read through CalendarView at indices 0
     * to 4.
     */
    public static int calendar_content_view_id = 2130968727;
    public static int calendar_height = 2130968728;
    public static int calendar_match_parent = 2130968729;
    public static int calendar_padding = 2130968730;
    public static int calendar_padding_left = 2130968731;
    public static int calendar_padding_right = 2130968732;
    public static int calendar_show_mode = 2130968733;
    /**
     * contentViewId, leftViewId and rightViewId are the three entries of
     * R$styleable.SwipeMenuLayout, at indices 0, 1 and 2.
     */
    public static int contentViewId = 2130968923;
    /**
     * The current_day_*, current_month_* and day_text_size ids fill CalendarView indices 5 to 9.
     */
    public static int current_day_lunar_text_color = 2130968953;
    public static int current_day_text_color = 2130968954;
    public static int current_month_lunar_text_color = 2130968955;
    public static int current_month_text_color = 2130968956;
    public static int day_text_size = 2130968974;
    /**
     * default_status and gesture_mode are read only through CalendarLayout, at indices 2 and 3.
     * CalendarView does not contain them.
     */
    public static int default_status = 2130968979;
    public static int gesture_mode = 2130969107;
    /**
     * The two layout_srl* ids make up R$styleable.SmartRefreshLayout_Layout, not
     * SmartRefreshLayout, so they come from a different TypedArray than the other srl* ids.
     */
    public static int layout_srlBackgroundColor = 2130969283;
    public static int layout_srlSpinnerStyle = 2130969284;
    public static int leftViewId = 2130969286;
    public static int lunar_text_size = 2130969310;
    /**
     * max_multi_select_size through max_year_month sit at CalendarView indices 11 to 15, and
     * min_select_range through min_year_month sit at 16 to 19.
     */
    public static int max_multi_select_size = 2130969351;
    public static int max_select_range = 2130969352;
    public static int max_year = 2130969353;
    public static int max_year_day = 2130969354;
    public static int max_year_month = 2130969355;
    public static int min_select_range = 2130969365;
    public static int min_year = 2130969366;
    public static int min_year_day = 2130969367;
    public static int min_year_month = 2130969368;
    /**
     * The month_view ids take CalendarView indices 20 to 23, and other_month_* take 24 and 25.
     */
    public static int month_view = 2130969375;
    public static int month_view_auto_select_day = 2130969376;
    public static int month_view_scrollable = 2130969377;
    public static int month_view_show_mode = 2130969378;
    public static int other_month_lunar_text_color = 2130969466;
    public static int other_month_text_color = 2130969467;
    /**
     * The qrcv_* ids are consecutive, from 2130969515 to 2130969548, and R$styleable.QRCodeView
     * holds all of them in this order. A qrcv id minus 2130969515 therefore gives its index: for
     * qrcv_isBarcode, 2130969527 − 2130969515 = 12, which is QRCodeView_qrcv_isBarcode.
     */
    public static int qrcv_animTime = 2130969515;
    public static int qrcv_barCodeTipText = 2130969516;
    public static int qrcv_barcodeRectHeight = 2130969517;
    public static int qrcv_borderColor = 2130969518;
    public static int qrcv_borderSize = 2130969519;
    public static int qrcv_cornerColor = 2130969520;
    public static int qrcv_cornerDisplayType = 2130969521;
    public static int qrcv_cornerLength = 2130969522;
    public static int qrcv_cornerSize = 2130969523;
    public static int qrcv_customGridScanLineDrawable = 2130969524;
    public static int qrcv_customScanLineDrawable = 2130969525;
    public static int qrcv_isAutoZoom = 2130969526;
    public static int qrcv_isBarcode = 2130969527;
    public static int qrcv_isOnlyDecodeScanBoxArea = 2130969528;
    public static int qrcv_isScanLineReverse = 2130969529;
    public static int qrcv_isShowDefaultGridScanLineDrawable = 2130969530;
    public static int qrcv_isShowDefaultScanLineDrawable = 2130969531;
    public static int qrcv_isShowLocationPoint = 2130969532;
    public static int qrcv_isShowTipBackground = 2130969533;
    public static int qrcv_isShowTipTextAsSingleLine = 2130969534;
    public static int qrcv_isTipTextBelowRect = 2130969535;
    public static int qrcv_maskColor = 2130969536;
    public static int qrcv_qrCodeTipText = 2130969537;
    public static int qrcv_rectWidth = 2130969538;
    public static int qrcv_scanLineColor = 2130969539;
    public static int qrcv_scanLineMargin = 2130969540;
    public static int qrcv_scanLineSize = 2130969541;
    public static int qrcv_tipBackgroundColor = 2130969542;
    public static int qrcv_tipTextColor = 2130969543;
    public static int qrcv_tipTextMargin = 2130969544;
    public static int qrcv_tipTextSize = 2130969545;
    public static int qrcv_toolbarHeight = 2130969546;
    public static int qrcv_topOffset = 2130969547;
    public static int qrcv_verticalBias = 2130969548;
    public static int rightViewId = 2130969580;
    /**
     * The scheme_* ids land at CalendarView indices 26 to 30, and select_mode plus the selected_*
     * ids land at 31 to 34.
     */
    public static int scheme_lunar_text_color = 2130969588;
    public static int scheme_month_text_color = 2130969589;
    public static int scheme_text = 2130969590;
    public static int scheme_text_color = 2130969591;
    public static int scheme_theme_color = 2130969592;
    public static int select_mode = 2130969606;
    public static int selected_lunar_text_color = 2130969609;
    public static int selected_text_color = 2130969610;
    public static int selected_theme_color = 2130969611;
    /**
     * SmartRefreshLayout does not cover every srl* id. srlClassicsSpinnerStyle, the six
     * srlDrawable* ids, srlEnableHorizontalDrag, srlFinishDuration, srlStyle and every srlText* id
     * are absent from it, so they cannot be read from that array's TypedArray.
     */
    public static int srlAccentColor = 2130969660;
    public static int srlClassicsSpinnerStyle = 2130969661;
    public static int srlDisableContentWhenLoading = 2130969662;
    public static int srlDisableContentWhenRefresh = 2130969663;
    public static int srlDragRate = 2130969664;
    public static int srlDrawableArrow = 2130969665;
    public static int srlDrawableArrowSize = 2130969666;
    public static int srlDrawableMarginRight = 2130969667;
    public static int srlDrawableProgress = 2130969668;
    public static int srlDrawableProgressSize = 2130969669;
    public static int srlDrawableSize = 2130969670;
    public static int srlEnableAutoLoadMore = 2130969671;
    public static int srlEnableClipFooterWhenFixedBehind = 2130969672;
    public static int srlEnableClipHeaderWhenFixedBehind = 2130969673;
    public static int srlEnableFooterFollowWhenLoadFinished = 2130969674;
    public static int srlEnableFooterFollowWhenNoMoreData = 2130969675;
    public static int srlEnableFooterTranslationContent = 2130969676;
    public static int srlEnableHeaderTranslationContent = 2130969677;
    /**
     * srlEnableHorizontalDrag falls between srlEnableHeaderTranslationContent and
     * srlEnableLoadMore by value but has no index, so SmartRefreshLayout indices go straight from
     * 12 to 13 across it.
     */
    public static int srlEnableHorizontalDrag = 2130969678;
    public static int srlEnableLoadMore = 2130969679;
    public static int srlEnableLoadMoreWhenContentNotFull = 2130969680;
    public static int srlEnableNestedScrolling = 2130969681;
    public static int srlEnableOverScrollBounce = 2130969682;
    public static int srlEnableOverScrollDrag = 2130969683;
    public static int srlEnablePreviewInEditMode = 2130969684;
    public static int srlEnablePureScrollMode = 2130969685;
    public static int srlEnableRefresh = 2130969686;
    public static int srlEnableScrollContentWhenLoaded = 2130969687;
    public static int srlEnableScrollContentWhenRefreshed = 2130969688;
    /**
     * srlFinishDuration is also left out; the ids on either side of it sit at SmartRefreshLayout
     * indices 22 and 23.
     */
    public static int srlFinishDuration = 2130969689;
    public static int srlFixedFooterViewId = 2130969690;
    public static int srlFixedHeaderViewId = 2130969691;
    public static int srlFooterHeight = 2130969692;
    public static int srlFooterInsetStart = 2130969693;
    public static int srlFooterMaxDragRate = 2130969694;
    public static int srlFooterTranslationViewId = 2130969695;
    public static int srlFooterTriggerRate = 2130969696;
    public static int srlHeaderHeight = 2130969697;
    public static int srlHeaderInsetStart = 2130969698;
    public static int srlHeaderMaxDragRate = 2130969699;
    public static int srlHeaderTranslationViewId = 2130969700;
    public static int srlHeaderTriggerRate = 2130969701;
    public static int srlPrimaryColor = 2130969702;
    public static int srlReboundDuration = 2130969703;
    public static int srlStyle = 2130969704;
    public static int srlTextFailed = 2130969705;
    public static int srlTextFinish = 2130969706;
    public static int srlTextLoading = 2130969707;
    public static int srlTextNothing = 2130969708;
    public static int srlTextPulling = 2130969709;
    public static int srlTextRefreshing = 2130969710;
    public static int srlTextRelease = 2130969711;
    public static int srlTextSecondary = 2130969712;
    public static int srlTextSizeTime = 2130969713;
    public static int srlTextSizeTitle = 2130969714;
    public static int srlTextUpdate = 2130969715;
    /**
     * The week_* ids are consecutive from 2130969961 and fill CalendarView indices 35 to 44 in
     * this order.
     */
    public static int week_background = 2130969961;
    public static int week_bar_height = 2130969962;
    public static int week_bar_view = 2130969963;
    public static int week_line_background = 2130969964;
    public static int week_line_margin = 2130969965;
    public static int week_start_with = 2130969966;
    public static int week_text_color = 2130969967;
    public static int week_text_size = 2130969968;
    public static int week_view = 2130969969;
    public static int week_view_scrollable = 2130969970;
    /**
     * The seven wheelview_* ids make up the whole pickerview array, from index 0 for
     * wheelview_dividerColor to 6 for wheelview_textSize.
     */
    public static int wheelview_dividerColor = 2130969971;
    public static int wheelview_dividerWidth = 2130969972;
    public static int wheelview_gravity = 2130969973;
    public static int wheelview_lineSpacingMultiplier = 2130969974;
    public static int wheelview_textColorCenter = 2130969975;
    public static int wheelview_textColorOut = 2130969976;
    public static int wheelview_textSize = 2130969977;
    /**
     * year_view and the year_view_* ids run to the end of CalendarView, at indices 45 to 65.
     * year_view_week_string_array is an array resource in R$array, not an attribute.
     */
    public static int year_view = 2130969991;
    public static int year_view_background = 2130969992;
    public static int year_view_current_day_text_color = 2130969993;
    public static int year_view_day_text_color = 2130969994;
    public static int year_view_day_text_size = 2130969995;
    public static int year_view_month_height = 2130969996;
    public static int year_view_month_padding_bottom = 2130969997;
    public static int year_view_month_padding_left = 2130969998;
    public static int year_view_month_padding_right = 2130969999;
    public static int year_view_month_padding_top = 2130970000;
    public static int year_view_month_text_color = 2130970001;
    public static int year_view_month_text_size = 2130970002;
    public static int year_view_padding = 2130970003;
    public static int year_view_padding_left = 2130970004;
    public static int year_view_padding_right = 2130970005;
    public static int year_view_scheme_color = 2130970006;
    public static int year_view_scrollable = 2130970007;
    public static int year_view_select_text_color = 2130970008;
    public static int year_view_week_height = 2130970009;
    public static int year_view_week_text_color = 2130970010;
    public static int year_view_week_text_size = 2130970011;

    /**
     * The private constructor keeps this holder of static ids from ever being instantiated.
     */
    private R$attr() {
    }
}
