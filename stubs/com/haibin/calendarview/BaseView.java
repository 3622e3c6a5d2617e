// Stand-in for Haibin's CalendarView cell grid base (com.haibin:calendarview, an AAR): the paints,
// the days shown and the cell size that the app's month and week views draw with. The one-letter
// fields are the names those views use: a = settings, b = current-month text, c = other-month text,
// h = scheme, i = selected background, j = scheme text, k = selected text, l = today's text,
// o = the days, p = cell height, q = cell width, r = text baseline, v = selected index.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseView extends View {
    public CalendarViewDelegate a = new CalendarViewDelegate();
    public final Paint b = new Paint();
    public final Paint c = new Paint();
    public final Paint d = new Paint();
    public final Paint e = new Paint();
    public final Paint f = new Paint();
    public final Paint g = new Paint();
    public final Paint h = new Paint();
    public final Paint i = new Paint();
    public final Paint j = new Paint();
    public final Paint k = new Paint();
    public final Paint l = new Paint();
    public final Paint m = new Paint();
    public List<Calendar> o = new ArrayList<>();
    public int p;
    public int q;
    public int r;
    public int v = -1;
    protected OnCalendarClickListener clickListener;

    /** Told when a day is tapped. */
    public interface OnCalendarClickListener {
        void onCalendarClick(Calendar calendar);
    }

    public BaseView(Context context) {
        this(context, null);
    }

    public BaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        float textSize = 14f * getResources().getDisplayMetrics().scaledDensity;
        for (Paint paint : new Paint[]{b, c, d, e, f, g, j, k, l, m}) {
            paint.setAntiAlias(true);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(textSize);
        }
        b.setColor(0xFF999999);
        c.setColor(0xFFE1E1E1);
        j.setColor(0xFF999999);
        k.setColor(Color.WHITE);
        l.setColor(Color.RED);
        h.setAntiAlias(true);
        h.setStyle(Paint.Style.FILL);
        h.setColor(0xFFEFEFEF);
        i.setAntiAlias(true);
        i.setStyle(Paint.Style.FILL);
        i.setColor(0x80CFCFCF);
        p = (int) (56 * density);
    }

    public void setOnCalendarClickListener(OnCalendarClickListener listener) {
        clickListener = listener;
    }

    /** Whether the day lies in the selectable range. */
    public boolean b(Calendar calendar) {
        return CalendarUtil.isCalendarInRange(calendar, a);
    }

    /** Starts a drawing pass; clears nothing the subclasses keep. */
    public void c() {
    }

    protected void measureCells(int width) {
        q = width / 7;
        Paint.FontMetrics metrics = b.getFontMetrics();
        r = (int) (p / 2f - metrics.descent + (metrics.bottom - metrics.top) / 2f);
    }

    protected boolean hasScheme(Calendar calendar) {
        if (calendar.hasScheme()) {
            return true;
        }
        if (a.schemeDates == null) {
            return false;
        }
        Calendar scheme = a.schemeDates.get(calendar.toString());
        if (scheme == null) {
            return false;
        }
        calendar.setScheme(scheme.getScheme());
        calendar.setSchemeColor(scheme.getSchemeColor());
        return true;
    }

    protected boolean isSelected(Calendar calendar) {
        return calendar.equals(a.selectedCalendar);
    }

    protected abstract int indexAt(float x, float y);

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            int index = indexAt(event.getX(), event.getY());
            if (index >= 0 && index < o.size()) {
                Calendar calendar = o.get(index);
                if (b(calendar)) {
                    select(calendar);
                    v = index;
                    if (clickListener != null) {
                        clickListener.onCalendarClick(calendar);
                    }
                    invalidate();
                }
            }
            performClick();
            return true;
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    protected void select(Calendar calendar) {
        a.selectedCalendar = calendar;
    }
}
