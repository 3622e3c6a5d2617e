/*
 * Holds ids of layout resources. LayoutInflater.inflate takes one of them, with an optional
 * parent, and returns the inflated view tree.
 */
package com.example.baselibrary;

public final class R$layout {
    public static int cv_layout_calendar_view = 2131558586;
    public static int cv_week_bar = 2131558587;
    public static int include_pickerview_topbar = 2131558668;
    public static int layout_basepickerview = 2131558737;
    public static int pickerview_options = 2131558805;
    public static int pickerview_time = 2131558806;
    public static int x_recycler_view_item = 2131558858;
    public static int x_recycler_view_load_more = 2131558859;

    private R$layout() {
    }
}
