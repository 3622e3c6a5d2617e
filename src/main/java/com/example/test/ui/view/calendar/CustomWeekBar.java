/*
 * Shows a row of weekday labels inflated from a layout and highlights the column of the selected
 * date. c fills the label texts for a given week start. b moves the highlight, keeping the
 * previous column in selectedIndex so it can be cleared first.
 */
package com.example.test.ui.view.calendar;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.example.test.R;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekBar;

public class CustomWeekBar extends WeekBar {


    public int selectedIndex = 0;

    public CustomWeekBar(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.custom_week_bar, this, true);
    }

    @Override
    public final void c(int weekStart) {
        // Every child must be a TextView, or the cast fails.
        for (int i = 0; i < getChildCount(); i++) {
            TextView tv = (TextView) getChildAt(i);
            tv.setText(a(i, weekStart));
        }
    }

    /**
     * 高亮选中日期所在的星期
     */
    @Override
    public final void b(Calendar firstCalendar, int currentSelectWeekStart) {
        getChildAt(selectedIndex).setSelected(false);
        int index = firstCalendar.getWeek();
        // Start 1 keeps getWeek() as the column. Start 2 shifts one column left and wraps 0 to 6;
        // any other value shifts one right and wraps 6 to 0. For example, getWeek() 0 with start 2
        // lands in column 6.
        if (currentSelectWeekStart == 1) {
            //周日
        } else if (currentSelectWeekStart == 2) {
            //周一
            if (index == 0) {
                index = 6;
            } else {
                index--;
            }
        } else {
            //周六
            if (index == 6) {
                index = 0;
            } else {
                index++;
            }
        }
        getChildAt(index).setSelected(true);
        selectedIndex = index;
    }


}
