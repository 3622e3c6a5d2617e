// Stand-in for Haibin's CalendarView range-selection month view (com.haibin:calendarview, an AAR):
// the first tap starts a range, the second ends it. Hooks as in MultiMonthView.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

public abstract class RangeMonthView extends BaseMonthView {
    public RangeMonthView(Context context) {
        super(context);
    }

    public abstract void j(Canvas canvas, Calendar calendar, int x, int y);

    public abstract void k(Canvas canvas, Calendar calendar, int x, int y, boolean isPreSelected, boolean isNextSelected);

    public abstract void l(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);

    @Override
    protected boolean isSelected(Calendar calendar) {
        return RangeSelection.contains(a, calendar);
    }

    @Override
    protected void select(Calendar calendar) {
        // Accepts a range of any length, unlike the library, which checks its minimum and maximum
        // range sizes and reports a range outside them.
        RangeSelection.select(a, calendar);
    }

    @Override
    protected void drawCell(Canvas canvas, Calendar calendar, int index, int x, int y) {
        boolean selected = isSelected(calendar);
        boolean scheme = hasScheme(calendar);
        if (selected) {
            boolean pre = index % 7 != 0 && isSelected(o.get(index - 1));
            boolean next = index % 7 != 6 && index + 1 < o.size() && isSelected(o.get(index + 1));
            k(canvas, calendar, x, y, pre, next);
        } else if (scheme) {
            j(canvas, calendar, x, y);
        }
        l(canvas, calendar, x, y, scheme, selected);
    }
}
