/*
 * Axis label formatter for the chart library that returns an empty string for every value, so the
 * axis it is attached to shows no label text.
 */
package com.example.test.ui.model.chart.formatter;

import android.content.Context;

import com.github.mikephil.charting.components.AxisBase;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public class DayFormatter implements IAxisValueFormatter {
    private Context context;

    public DayFormatter(Context context) {
        this.context = context;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        return "";
    }
}
