/*
 * Y-axis formatter that labels only whole values and leaves fractional positions blank.
 */
package com.example.test.ui.model.chart.formatter;

import android.content.Context;

import app.device.callback.CommonHelpers;

import com.github.mikephil.charting.components.AxisBase;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public class YFormatter implements IAxisValueFormatter {
    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // value % 1 is 0 only for whole numbers, so 3.0 is labelled 3 and 2.5 gets "". NaN or
        // infinity leave a NaN remainder and also get "".
        if (value == 0 || value % 1 == 0) {
            return CommonHelpers.appendIntAndString(
                    new StringBuilder(), (int) value, "");
        } else {
            return "";
        }
    }

    private Context context;

    public YFormatter(Context context) {
        this.context = context;
    }
}
