/*
 * Groups attribute ids into int arrays, one per styleable, each paired with index constants that
 * give the position of every attribute in its array. A view passes an array to
 * Context.obtainStyledAttributes and then reads the returned TypedArray at those index constants.
 * Each constant is therefore meaningful only for its own array, and only while that array keeps
 * its current order. The entries equal the R$attr fields, except for two platform ids at the front
 * of SmartRefreshLayout. Within every array the values rise, and the index constants follow that
 * order from 0.
 */
package com.example.baselibrary;

/**
 * Arrays and indices are not final, so they cannot be switch case labels. Writing into a shared
 * array would break the index mapping for every reader.
 */
public final class R$styleable {
    /**
     * CalendarLayout holds the ids of calendar_content_view_id, calendar_show_mode, default_status
     * and gesture_mode, in that order.
     */
    public static int[] CalendarLayout = {2130968727, 2130968733, 2130968979, 2130969107};
    /**
     * Example: CalendarLayout_gesture_mode is 3, and CalendarLayout[3] is 2130969107, the value of
     * R$attr.gesture_mode. Reading the TypedArray at index 3 therefore yields that attribute.
     */
    public static int CalendarLayout_calendar_content_view_id = 0;
    public static int CalendarLayout_calendar_show_mode = 1;
    public static int CalendarLayout_default_status = 2;
    public static int CalendarLayout_gesture_mode = 3;
    /**
     * CalendarView holds 66 ids, so its index constants run from 0 to 65. It does not contain
     * calendar_content_view_id, calendar_show_mode, default_status or gesture_mode; only
     * CalendarLayout holds those.
     */
    public static int[] CalendarView = {2130968728, 2130968729, 2130968730, 2130968731, 2130968732, 2130968953,
        2130968954, 2130968955, 2130968956, 2130968974, 2130969310, 2130969351, 2130969352, 2130969353, 2130969354,
        2130969355, 2130969365, 2130969366, 2130969367, 2130969368, 2130969375, 2130969376, 2130969377, 2130969378,
        2130969466, 2130969467, 2130969588, 2130969589, 2130969590, 2130969591, 2130969592, 2130969606, 2130969609,
        2130969610, 2130969611, 2130969961, 2130969962, 2130969963, 2130969964, 2130969965, 2130969966, 2130969967,
        2130969968, 2130969969, 2130969970, 2130969991, 2130969992, 2130969993, 2130969994, 2130969995, 2130969996,
        2130969997, 2130969998, 2130969999, 2130970000, 2130970001, 2130970002, 2130970003, 2130970004, 2130970005,
        2130970006, 2130970007, 2130970008, 2130970009, 2130970010, 2130970011};
    public static int CalendarView_calendar_height = 0;
    public static int CalendarView_calendar_match_parent = 1;
    public static int CalendarView_calendar_padding = 2;
    public static int CalendarView_calendar_padding_left = 3;
    public static int CalendarView_calendar_padding_right = 4;
    public static int CalendarView_current_day_lunar_text_color = 5;
    public static int CalendarView_current_day_text_color = 6;
    public static int CalendarView_current_month_lunar_text_color = 7;
    public static int CalendarView_current_month_text_color = 8;
    public static int CalendarView_day_text_size = 9;
    public static int CalendarView_lunar_text_size = 10;
    public static int CalendarView_max_multi_select_size = 11;
    public static int CalendarView_max_select_range = 12;
    /**
     * Worked example: CalendarView_max_year is 13, and CalendarView[13] is 2130969353, which
     * equals R$attr.max_year. Index 12 holds max_select_range and index 14 holds max_year_day.
     */
    public static int CalendarView_max_year = 13;
    public static int CalendarView_max_year_day = 14;
    public static int CalendarView_max_year_month = 15;
    public static int CalendarView_min_select_range = 16;
    public static int CalendarView_min_year = 17;
    public static int CalendarView_min_year_day = 18;
    public static int CalendarView_min_year_month = 19;
    public static int CalendarView_month_view = 20;
    public static int CalendarView_month_view_auto_select_day = 21;
    public static int CalendarView_month_view_scrollable = 22;
    public static int CalendarView_month_view_show_mode = 23;
    public static int CalendarView_other_month_lunar_text_color = 24;
    public static int CalendarView_other_month_text_color = 25;
    public static int CalendarView_scheme_lunar_text_color = 26;
    public static int CalendarView_scheme_month_text_color = 27;
    public static int CalendarView_scheme_text = 28;
    public static int CalendarView_scheme_text_color = 29;
    public static int CalendarView_scheme_theme_color = 30;
    public static int CalendarView_select_mode = 31;
    public static int CalendarView_selected_lunar_text_color = 32;
    public static int CalendarView_selected_text_color = 33;
    public static int CalendarView_selected_theme_color = 34;
    /**
     * Indices 35 to 44 cover the week_* attributes and 45 to 65 the year_view_* ones, matching
     * their consecutive ids in R$attr.
     */
    public static int CalendarView_week_background = 35;
    public static int CalendarView_week_bar_height = 36;
    public static int CalendarView_week_bar_view = 37;
    public static int CalendarView_week_line_background = 38;
    public static int CalendarView_week_line_margin = 39;
    public static int CalendarView_week_start_with = 40;
    public static int CalendarView_week_text_color = 41;
    public static int CalendarView_week_text_size = 42;
    public static int CalendarView_week_view = 43;
    public static int CalendarView_week_view_scrollable = 44;
    public static int CalendarView_year_view = 45;
    public static int CalendarView_year_view_background = 46;
    public static int CalendarView_year_view_current_day_text_color = 47;
    public static int CalendarView_year_view_day_text_color = 48;
    public static int CalendarView_year_view_day_text_size = 49;
    public static int CalendarView_year_view_month_height = 50;
    public static int CalendarView_year_view_month_padding_bottom = 51;
    public static int CalendarView_year_view_month_padding_left = 52;
    public static int CalendarView_year_view_month_padding_right = 53;
    public static int CalendarView_year_view_month_padding_top = 54;
    public static int CalendarView_year_view_month_text_color = 55;
    public static int CalendarView_year_view_month_text_size = 56;
    public static int CalendarView_year_view_padding = 57;
    public static int CalendarView_year_view_padding_left = 58;
    public static int CalendarView_year_view_padding_right = 59;
    public static int CalendarView_year_view_scheme_color = 60;
    public static int CalendarView_year_view_scrollable = 61;
    public static int CalendarView_year_view_select_text_color = 62;
    public static int CalendarView_year_view_week_height = 63;
    public static int CalendarView_year_view_week_text_color = 64;
    public static int CalendarView_year_view_week_text_size = 65;
    /**
     * QRCodeView lists the 34 consecutive qrcv_* ids, so each index equals the id minus the first
     * id. For qrcv_maskColor, 2130969536 − 2130969515 = 21, which matches
     * QRCodeView_qrcv_maskColor.
     */
    public static int[] QRCodeView = {2130969515, 2130969516, 2130969517, 2130969518, 2130969519, 2130969520,
        2130969521, 2130969522, 2130969523, 2130969524, 2130969525, 2130969526, 2130969527, 2130969528, 2130969529,
        2130969530, 2130969531, 2130969532, 2130969533, 2130969534, 2130969535, 2130969536, 2130969537, 2130969538,
        2130969539, 2130969540, 2130969541, 2130969542, 2130969543, 2130969544, 2130969545, 2130969546, 2130969547,
        2130969548};
    public static int QRCodeView_qrcv_animTime = 0;
    public static int QRCodeView_qrcv_barCodeTipText = 1;
    public static int QRCodeView_qrcv_barcodeRectHeight = 2;
    public static int QRCodeView_qrcv_borderColor = 3;
    public static int QRCodeView_qrcv_borderSize = 4;
    public static int QRCodeView_qrcv_cornerColor = 5;
    public static int QRCodeView_qrcv_cornerDisplayType = 6;
    public static int QRCodeView_qrcv_cornerLength = 7;
    public static int QRCodeView_qrcv_cornerSize = 8;
    public static int QRCodeView_qrcv_customGridScanLineDrawable = 9;
    public static int QRCodeView_qrcv_customScanLineDrawable = 10;
    public static int QRCodeView_qrcv_isAutoZoom = 11;
    public static int QRCodeView_qrcv_isBarcode = 12;
    public static int QRCodeView_qrcv_isOnlyDecodeScanBoxArea = 13;
    public static int QRCodeView_qrcv_isScanLineReverse = 14;
    public static int QRCodeView_qrcv_isShowDefaultGridScanLineDrawable = 15;
    public static int QRCodeView_qrcv_isShowDefaultScanLineDrawable = 16;
    public static int QRCodeView_qrcv_isShowLocationPoint = 17;
    public static int QRCodeView_qrcv_isShowTipBackground = 18;
    public static int QRCodeView_qrcv_isShowTipTextAsSingleLine = 19;
    public static int QRCodeView_qrcv_isTipTextBelowRect = 20;
    public static int QRCodeView_qrcv_maskColor = 21;
    public static int QRCodeView_qrcv_qrCodeTipText = 22;
    public static int QRCodeView_qrcv_rectWidth = 23;
    public static int QRCodeView_qrcv_scanLineColor = 24;
    public static int QRCodeView_qrcv_scanLineMargin = 25;
    public static int QRCodeView_qrcv_scanLineSize = 26;
    public static int QRCodeView_qrcv_tipBackgroundColor = 27;
    public static int QRCodeView_qrcv_tipTextColor = 28;
    public static int QRCodeView_qrcv_tipTextMargin = 29;
    public static int QRCodeView_qrcv_tipTextSize = 30;
    public static int QRCodeView_qrcv_toolbarHeight = 31;
    public static int QRCodeView_qrcv_topOffset = 32;
    public static int QRCodeView_qrcv_verticalBias = 33;
    /**
     * SmartRefreshLayout holds 37 ids. Indices 0 and 1 are the two platform attribute ids, named
     * by the android_clipChildren and android_clipToPadding constants; 35 srl* ids from R$attr
     * follow. srlClassicsSpinnerStyle, the srlDrawable* ids, srlEnableHorizontalDrag,
     * srlFinishDuration, srlStyle and the srlText* ids are absent, so a TypedArray built from this
     * array cannot return them.
     */
    public static int[] SmartRefreshLayout = {16842986, 16842987, 2130969660, 2130969662, 2130969663, 2130969664,
        2130969671, 2130969672, 2130969673, 2130969674, 2130969675, 2130969676, 2130969677, 2130969679, 2130969680,
        2130969681, 2130969682, 2130969683, 2130969684, 2130969685, 2130969686, 2130969687, 2130969688, 2130969690,
        2130969691, 2130969692, 2130969693, 2130969694, 2130969695, 2130969696, 2130969697, 2130969698, 2130969699,
        2130969700, 2130969701, 2130969702, 2130969703};
    /**
     * SmartRefreshLayout_Layout is a separate two-entry array for layout_srlBackgroundColor and
     * layout_srlSpinnerStyle. Its indices 0 and 1 share values with android_clipChildren and
     * android_clipToPadding, so using an index with the wrong array reads the wrong attribute
     * without any error.
     */
    public static int[] SmartRefreshLayout_Layout = {2130969283, 2130969284};
    public static int SmartRefreshLayout_Layout_layout_srlBackgroundColor = 0;
    public static int SmartRefreshLayout_Layout_layout_srlSpinnerStyle = 1;
    public static int SmartRefreshLayout_android_clipChildren = 0;
    public static int SmartRefreshLayout_android_clipToPadding = 1;
    public static int SmartRefreshLayout_srlAccentColor = 2;
    public static int SmartRefreshLayout_srlDisableContentWhenLoading = 3;
    public static int SmartRefreshLayout_srlDisableContentWhenRefresh = 4;
    /**
     * Example: SmartRefreshLayout_srlDragRate is 5. Entries 0 to 4 are the two platform ids,
     * srlAccentColor and the two srlDisableContent* ids, so index 5 holds 2130969664, which is
     * R$attr.srlDragRate.
     */
    public static int SmartRefreshLayout_srlDragRate = 5;
    public static int SmartRefreshLayout_srlEnableAutoLoadMore = 6;
    public static int SmartRefreshLayout_srlEnableClipFooterWhenFixedBehind = 7;
    public static int SmartRefreshLayout_srlEnableClipHeaderWhenFixedBehind = 8;
    public static int SmartRefreshLayout_srlEnableFooterFollowWhenLoadFinished = 9;
    public static int SmartRefreshLayout_srlEnableFooterFollowWhenNoMoreData = 10;
    public static int SmartRefreshLayout_srlEnableFooterTranslationContent = 11;
    public static int SmartRefreshLayout_srlEnableHeaderTranslationContent = 12;
    /**
     * Index 13 follows srlEnableHeaderTranslationContent directly because srlEnableHorizontalDrag,
     * whose id lies between them, is not in this array.
     */
    public static int SmartRefreshLayout_srlEnableLoadMore = 13;
    public static int SmartRefreshLayout_srlEnableLoadMoreWhenContentNotFull = 14;
    public static int SmartRefreshLayout_srlEnableNestedScrolling = 15;
    public static int SmartRefreshLayout_srlEnableOverScrollBounce = 16;
    public static int SmartRefreshLayout_srlEnableOverScrollDrag = 17;
    public static int SmartRefreshLayout_srlEnablePreviewInEditMode = 18;
    public static int SmartRefreshLayout_srlEnablePureScrollMode = 19;
    public static int SmartRefreshLayout_srlEnableRefresh = 20;
    public static int SmartRefreshLayout_srlEnableScrollContentWhenLoaded = 21;
    public static int SmartRefreshLayout_srlEnableScrollContentWhenRefreshed = 22;
    public static int SmartRefreshLayout_srlFixedFooterViewId = 23;
    public static int SmartRefreshLayout_srlFixedHeaderViewId = 24;
    public static int SmartRefreshLayout_srlFooterHeight = 25;
    public static int SmartRefreshLayout_srlFooterInsetStart = 26;
    public static int SmartRefreshLayout_srlFooterMaxDragRate = 27;
    public static int SmartRefreshLayout_srlFooterTranslationViewId = 28;
    public static int SmartRefreshLayout_srlFooterTriggerRate = 29;
    public static int SmartRefreshLayout_srlHeaderHeight = 30;
    public static int SmartRefreshLayout_srlHeaderInsetStart = 31;
    public static int SmartRefreshLayout_srlHeaderMaxDragRate = 32;
    public static int SmartRefreshLayout_srlHeaderTranslationViewId = 33;
    public static int SmartRefreshLayout_srlHeaderTriggerRate = 34;
    public static int SmartRefreshLayout_srlPrimaryColor = 35;
    public static int SmartRefreshLayout_srlReboundDuration = 36;
    /**
     * SwipeMenuLayout holds contentViewId, leftViewId and rightViewId. For example, index 2 gives
     * 2130969580, which is R$attr.rightViewId.
     */
    public static int[] SwipeMenuLayout = {2130968923, 2130969286, 2130969580};
    public static int SwipeMenuLayout_contentViewId = 0;
    public static int SwipeMenuLayout_leftViewId = 1;
    public static int SwipeMenuLayout_rightViewId = 2;
    /**
     * pickerview follows the same scheme with the seven wheelview_* ids at indices 0 to 6, so
     * pickerview_wheelview_textSize (6) reads 2130969977.
     */
    public static int[] pickerview = {2130969971, 2130969972, 2130969973, 2130969974, 2130969975, 2130969976,
        2130969977};
    public static int pickerview_wheelview_dividerColor = 0;
    public static int pickerview_wheelview_dividerWidth = 1;
    public static int pickerview_wheelview_gravity = 2;
    public static int pickerview_wheelview_lineSpacingMultiplier = 3;
    public static int pickerview_wheelview_textColorCenter = 4;
    public static int pickerview_wheelview_textColorOut = 5;
    public static int pickerview_wheelview_textSize = 6;

    private R$styleable() {
    }
}
