// Stand-in for Haibin's CalendarView multi-selection week view (com.haibin:calendarview, an AAR).
// Hooks: j(canvas, x) scheme, k(canvas, x, isPreSelected, isNextSelected) selection, l(...) day text.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

public abstract class MultiWeekView extends BaseWeekView {
    public MultiWeekView(Context context) {
        super(context);
    }

    public abstract void j(Canvas canvas, int x);

    public abstract void k(Canvas canvas, int x, boolean isPreSelected, boolean isNextSelected);

    public abstract void l(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected);

    @Override
    protected boolean isSelected(Calendar calendar) {
        return a.multiSelected.contains(calendar);
    }

    @Override
    protected void select(Calendar calendar) {
        // Toggles the day with no cap on the count, unlike the library, which refuses a new day
        // beyond its multi-select maximum.
        if (!a.multiSelected.remove(calendar)) {
            a.multiSelected.add(calendar);
        }
    }

    @Override
    protected void drawCell(Canvas canvas, Calendar calendar, int index, int x) {
        boolean selected = isSelected(calendar);
        boolean scheme = hasScheme(calendar);
        if (selected) {
            boolean pre = index > 0 && isSelected(o.get(index - 1));
            boolean next = index < o.size() - 1 && isSelected(o.get(index + 1));
            k(canvas, x, pre, next);
        } else if (scheme) {
            j(canvas, x);
        }
        l(canvas, calendar, x, scheme, selected);
    }
}
