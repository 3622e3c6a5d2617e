/*
 * Holds ids of string resources. Resources.getString or Context.getString returns the text for the
 * active locale, so one id can give different text in different configurations.
 */
package com.example.baselibrary;

public final class R$string {
    public static int app_name = 2131886408;
    public static int cv_app_name = 2131886503;
    /**
     * The weekday ids fri, mon, sat, sun, thu, tue and wed are spread through the list in
     * alphabetical rather than week order, so code that builds a week has to pick each one by
     * name.
     */
    public static int fri = 2131886615;
    public static int mon = 2131886703;
    public static int pickerview_cancel = 2131886755;
    public static int pickerview_day = 2131886756;
    public static int pickerview_hours = 2131886757;
    public static int pickerview_minutes = 2131886758;
    public static int pickerview_month = 2131886759;
    public static int pickerview_seconds = 2131886760;
    public static int pickerview_submit = 2131886761;
    public static int pickerview_year = 2131886762;
    public static int sat = 2131886958;
    public static int srl_component_falsify = 2131886967;
    public static int srl_content_empty = 2131886968;
    public static int sun = 2131887774;
    public static int thu = 2131887783;
    public static int tue = 2131887795;
    public static int wed = 2131887800;
    public static int x_recycler_click_load_more = 2131887802;
    public static int x_recycler_data_empty = 2131887803;
    public static int x_recycler_load_error = 2131887804;
    public static int x_recycler_load_more_message = 2131887805;
    public static int x_recycler_more_not = 2131887806;

    private R$string() {
    }
}
