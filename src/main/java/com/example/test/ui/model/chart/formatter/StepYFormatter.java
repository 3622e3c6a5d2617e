/*
 * Y-axis formatter that truncates each value to an int and passes it, with an empty string and a
 * new StringBuilder, to CommonHelpers.appendIntAndString.
 */
package com.example.test.ui.model.chart.formatter;

import app.device.callback.CommonHelpers;

import com.github.mikephil.charting.components.AxisBase;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public class StepYFormatter implements IAxisValueFormatter {

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // Unlike YFormatter, fractional values are not skipped: 2.9 is passed on as 2.
        return CommonHelpers.appendIntAndString(new StringBuilder(), (int) value, "");
    }
}
