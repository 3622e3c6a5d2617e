package com.example.test.ui.model.chart.formatter;

import android.content.Context;

import app.chart.axis.a_2;

import x9.b;

public class MonthFormatter implements b {
    @Override
    public String getFormattedValue(float value, a_2 axis) {
        // Labels count from 1: value 0 shows "1", 11 shows "12", and 2.7 truncates to "3".
        return String.valueOf((int)value+1);
    }

    private Context context;

    public MonthFormatter(Context context) {
        this.context = context;
    }
}
