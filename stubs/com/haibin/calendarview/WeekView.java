// Stand-in for Haibin's CalendarView single-selection week view (com.haibin:calendarview, an AAR).
// Hooks: j(canvas, x) selection (returns whether the scheme is drawn too), i(...) scheme, k(...) text.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

public abstract class WeekView extends BaseWeekView {
    public WeekView(Context context) {
        super(context);
    }

    public abstract void i(Canvas canvas, Calendar calendar, int x);

    public abstract boolean j(Canvas canvas, int x);

    public abstract void k(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected);

    @Override
    protected void drawCell(Canvas canvas, Calendar calendar, int index, int x) {
        boolean selected = index == v;
        boolean scheme = hasScheme(calendar);
        boolean drawScheme = true;
        if (selected) {
            drawScheme = j(canvas, x);
        }
        if (scheme && drawScheme) {
            i(canvas, calendar, x);
        }
        k(canvas, calendar, x, scheme, selected);
    }
}
