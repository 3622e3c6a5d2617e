package com.example.test.ui.model.chart.formatter;

import android.content.Context;

import app.chart.axis.a_2;

import x9.b;

public class DayFormatter implements b {
    private Context context;

    public DayFormatter(Context context) {
        this.context = context;
    }

    /**
     * Every value gets an empty label, so this axis shows no text.
     */
    @Override
    public String getFormattedValue(float value, a_2 axis) {
        return "";
    }
}
