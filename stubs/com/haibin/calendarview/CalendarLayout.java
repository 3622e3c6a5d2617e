// Stand-in for Haibin's CalendarView layout (com.haibin:calendarview, an AAR) that holds the month
// and week pagers: it keeps the row of the selected day, which stays in view when the month folds
// to one week.
package com.haibin.calendarview;

import android.content.Context;
import android.widget.LinearLayout;

public class CalendarLayout extends LinearLayout {
    /** The week row (0..5) of the selected day. */
    public int selectedRow;

    public CalendarLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    /** Told the index of the selected day among the month's 42 cells. */
    public void updateSelectPosition(int selectPosition) {
        selectedRow = selectPosition / 7;
        requestLayout();
    }
}
