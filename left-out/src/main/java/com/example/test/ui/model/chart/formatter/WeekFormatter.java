package com.example.test.ui.model.chart.formatter;

import android.content.Context;

import com.example.test.utils.AppUtils;

import app.chart.axis.a_2;

import x9.b;

public class WeekFormatter implements b {
    private Context context;

    public WeekFormatter(Context context) {
        this.context = context;
    }

    /**
     * The raw float axis value goes straight to AppUtils, which turns it into the weekday label.
     */
    @Override
    public String getFormattedValue(float value, a_2 axis) {
        return AppUtils.getWeekdayName(context, value);
    }
}
