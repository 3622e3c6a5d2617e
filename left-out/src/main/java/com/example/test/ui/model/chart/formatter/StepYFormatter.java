package com.example.test.ui.model.chart.formatter;

import app.device.callback.CommonHelpers;

import app.chart.axis.a_2;

import x9.b;

public class StepYFormatter implements b {

    /**
     * The int cast truncates toward zero, so 2.9 gives 2 and -2.9 gives -2.
     */
    @Override
    public String getFormattedValue(float value, a_2 axis) {
        return CommonHelpers.appendIntAndString(new StringBuilder(), (int) value, "");
    }
}
