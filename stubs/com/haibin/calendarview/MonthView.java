// Stand-in for Haibin's CalendarView single-selection month view (com.haibin:calendarview, an AAR).
// Hooks (the names the app's views override): j(canvas, x, y) draws the selection and says whether
// the scheme is drawn too, i(...) draws the scheme, k(...) draws the day text.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

public abstract class MonthView extends BaseMonthView {
    public MonthView(Context context) {
        super(context);
    }

    public abstract void i(Canvas canvas, Calendar calendar, int x, int y);

    public abstract boolean j(Canvas canvas, int x, int y);

    public abstract void k(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);

    @Override
    protected void drawCell(Canvas canvas, Calendar calendar, int index, int x, int y) {
        boolean selected = index == v;
        boolean scheme = hasScheme(calendar);
        boolean drawScheme = true;
        if (selected) {
            drawScheme = j(canvas, x, y);
        }
        if (scheme && drawScheme) {
            i(canvas, calendar, x, y);
        }
        k(canvas, calendar, x, y, scheme, selected);
    }
}
