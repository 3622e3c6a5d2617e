// Stand-in for Haibin's CalendarView multi-selection month view (com.haibin:calendarview, an AAR).
// Hooks: j(...) scheme, k(..., isPreSelected, isNextSelected) selection, l(...) day text.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

public abstract class MultiMonthView extends BaseMonthView {
    public MultiMonthView(Context context) {
        super(context);
    }

    public abstract void j(Canvas canvas, Calendar calendar, int x, int y);

    public abstract void k(Canvas canvas, Calendar calendar, int x, int y, boolean isPreSelected, boolean isNextSelected);

    public abstract void l(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);

    @Override
    protected boolean isSelected(Calendar calendar) {
        return a.multiSelected.contains(calendar);
    }

    @Override
    protected void select(Calendar calendar) {
        // Toggles the day with no cap on the count, unlike the library, which turns a new day away
        // once its multi-select maximum is reached.
        if (!a.multiSelected.remove(calendar)) {
            a.multiSelected.add(calendar);
        }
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
