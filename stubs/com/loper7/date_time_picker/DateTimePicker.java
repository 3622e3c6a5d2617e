// Stand-in for loper7's DateTimePicker (com.github.loper7:DateTimePicker, an AAR): year, month, day,
// hour, minute and second wheels (Android NumberPickers) that report the chosen time in milliseconds.
// Names the app's code uses: n..s = unit labels (year..second), h = labels shown, c(show) = show the
// labels and refresh them, b(normal, selected) = text sizes in sp, v = the picker's controller.
package com.loper7.date_time_picker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DateTimePicker extends LinearLayout {
    /** Receives the selected time whenever a wheel changes. */
    public interface OnDateTimeChangedListener {
        void onDateTimeChanged(long millisecond);
    }

    public String n = "年";
    public String o = "月";
    public String p = "日";
    public String q = "时";
    public String r = "分";
    public String s = "秒";
    public boolean h = true;
    public Object v;

    private static final int YEAR = 0;
    private static final int MONTH = 1;
    private static final int DAY = 2;
    private static final int HOUR = 3;
    private static final int MIN = 4;
    private static final int SECOND = 5;

    private final NumberPicker[] pickers = new NumberPicker[6];
    private final Calendar calendar = Calendar.getInstance();
    private long minMillis;
    private long maxMillis;
    private int global;
    private int[] displayTypes = {YEAR, MONTH, DAY, HOUR, MIN, SECOND};
    private OnDateTimeChangedListener listener;

    public DateTimePicker(Context context) {
        this(context, null);
    }

    public DateTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        buildDefault();
    }

    private void buildDefault() {
        removeAllViews();
        for (int i = 0; i < pickers.length; i++) {
            NumberPicker picker = new NumberPicker(getContext());
            addView(picker, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            pickers[i] = picker;
        }
        setup();
    }

    /** Uses a custom layout; its NumberPickers, in order, become the year..second wheels. */
    public void setLayout(int layoutId) {
        if (layoutId == 0) {
            return;
        }
        removeAllViews();
        View root = LayoutInflater.from(getContext()).inflate(layoutId, this, true);
        List<NumberPicker> found = new ArrayList<>();
        collect(root, found);
        if (found.size() < pickers.length) {
            buildDefault();
            return;
        }
        for (int i = 0; i < pickers.length; i++) {
            pickers[i] = found.get(i);
        }
        setup();
    }

    private static void collect(View view, List<NumberPicker> out) {
        if (view instanceof NumberPicker) {
            out.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    private void setup() {
        for (NumberPicker picker : pickers) {
            picker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
            picker.setOnValueChangedListener((view, oldVal, newVal) -> onWheelChanged());
        }
        applyRange();
        applyDisplayTypes();
    }

    private void onWheelChanged() {
        int year = pickers[YEAR].getValue();
        int month = pickers[MONTH].getValue() - 1;
        Calendar probe = Calendar.getInstance();
        probe.clear();
        probe.set(year, month, 1);
        int maxDay = probe.getActualMaximum(Calendar.DAY_OF_MONTH);
        int day = Math.min(pickers[DAY].getValue(), maxDay);
        calendar.set(year, month, day, pickers[HOUR].getValue(), pickers[MIN].getValue(), pickers[SECOND].getValue());
        calendar.set(Calendar.MILLISECOND, 0);
        clampToRange();
        applyRange();
        if (listener != null) {
            listener.onDateTimeChanged(calendar.getTimeInMillis());
        }
    }

    private void clampToRange() {
        long t = calendar.getTimeInMillis();
        if (minMillis > 0 && t < minMillis) {
            calendar.setTimeInMillis(minMillis);
        } else if (maxMillis > 0 && t > maxMillis) {
            calendar.setTimeInMillis(maxMillis);
        }
    }

    private void applyRange() {
        int minYear = minMillis > 0 ? yearOf(minMillis) : 1900;
        int maxYear = maxMillis > 0 ? yearOf(maxMillis) : 2100;
        set(pickers[YEAR], minYear, maxYear, calendar.get(Calendar.YEAR), n);
        set(pickers[MONTH], 1, 12, calendar.get(Calendar.MONTH) + 1, o);
        set(pickers[DAY], 1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH), calendar.get(Calendar.DAY_OF_MONTH), p);
        set(pickers[HOUR], 0, 23, calendar.get(Calendar.HOUR_OF_DAY), q);
        set(pickers[MIN], 0, 59, calendar.get(Calendar.MINUTE), r);
        set(pickers[SECOND], 0, 59, calendar.get(Calendar.SECOND), s);
    }

    private static int yearOf(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        return c.get(Calendar.YEAR);
    }

    private void set(NumberPicker picker, int min, int max, int value, String unit) {
        picker.setDisplayedValues(null);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        String[] labels = new String[max - min + 1];
        for (int i = 0; i < labels.length; i++) {
            int v = min + i;
            String text = v < 10 && picker != pickers[YEAR] ? "0" + v : String.valueOf(v);
            labels[i] = h && unit != null ? text + unit : text;
        }
        picker.setDisplayedValues(labels);
        picker.setValue(Math.max(min, Math.min(max, value)));
    }

    private void applyDisplayTypes() {
        for (int i = 0; i < pickers.length; i++) {
            boolean shown = false;
            for (int type : displayTypes) {
                if (type == i) {
                    shown = true;
                    break;
                }
            }
            pickers[i].setVisibility(shown ? VISIBLE : GONE);
        }
    }

    /** Shows or hides the unit labels and redraws the wheels with them. */
    public void c(boolean showLabel) {
        h = showLabel;
        applyRange();
    }

    public void setWrapSelectorWheel(boolean wrap) {
        for (NumberPicker picker : pickers) {
            picker.setWrapSelectorWheel(wrap);
        }
    }

    public void setDisplayType(int[] types) {
        displayTypes = types == null || types.length == 0 ? new int[]{YEAR, MONTH, DAY, HOUR, MIN, SECOND} : types.clone();
        applyDisplayTypes();
    }

    /** Region of the calendar (the library's GLOBAL setting); kept, the wheels stay Gregorian. */
    public void setGlobal(int global) {
        this.global = global;
    }

    /** 0 means no lower limit. */
    public void setMinMillisecond(long millis) {
        minMillis = millis;
        clampToRange();
        applyRange();
    }

    /** 0 means no upper limit. */
    public void setMaxMillisecond(long millis) {
        maxMillis = millis;
        clampToRange();
        applyRange();
    }

    public void setDefaultMillisecond(long millis) {
        calendar.setTimeInMillis(millis > 0 ? millis : System.currentTimeMillis());
        calendar.set(Calendar.MILLISECOND, 0);
        clampToRange();
        applyRange();
    }

    public long getMillisecond() {
        return calendar.getTimeInMillis();
    }

    /** Text sizes in sp; NumberPicker draws one size, so the selected size is used. */
    public void b(int normalSp, int selectedSp) {
        float px = selectedSp * getResources().getDisplayMetrics().scaledDensity;
        for (NumberPicker picker : pickers) {
            picker.setTextSize(px);
        }
    }

    public void setOnDateTimeChangedListener(OnDateTimeChangedListener listener) {
        this.listener = listener;
    }
}
