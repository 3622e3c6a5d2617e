/*
 * Axis label formatter that turns a zero-based axis position into a one-based number string.
 */
package com.example.test.ui.model.chart.formatter;

import android.content.Context;

import com.github.mikephil.charting.components.AxisBase;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public class MonthFormatter implements IAxisValueFormatter {
    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // The cast truncates toward zero before one is added: 0 gives "1" and 11.7 gives "12".
        return String.valueOf((int)value+1);
    }

    private Context context;

    public MonthFormatter(Context context) {
        this.context = context;
    }
}
