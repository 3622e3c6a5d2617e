/*
 * Axis label formatter that hands each value, with the Context given at construction, to
 * AppUtils.getWeekdayName and shows whatever string comes back.
 */
package com.example.test.ui.model.chart.formatter;

import android.content.Context;

import com.example.test.utils.AppUtils;

import com.github.mikephil.charting.components.AxisBase;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public class WeekFormatter implements IAxisValueFormatter {
    private Context context;

    public WeekFormatter(Context context) {
        this.context = context;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // The float is passed through as it is, without a cast to int.
        return AppUtils.getWeekdayName(context, value);
    }
}
