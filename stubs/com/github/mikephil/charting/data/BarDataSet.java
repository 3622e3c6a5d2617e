// Stand-in for MPAndroidChart's bar data set (com.github.PhilJay:MPAndroidChart).
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

/**
 * Bounds include zero here (bars 3..7 give 0..7); the library keeps the entries' own bounds.
 */
public class BarDataSet extends DataSet<BarEntry> implements IBarDataSet {
    private int barShadowColor = Color.rgb(215, 215, 215);

    public BarDataSet(List<BarEntry> values) {
        this(values, "");
    }

    public BarDataSet(List<BarEntry> values, String label) {
        super(values, label);
    }

    @Override
    public void calcMinMax() {
        super.calcMinMax();
        if (!values.isEmpty()) {
            // bars grow from zero
            yMin = Math.min(yMin, 0f);
            yMax = Math.max(yMax, 0f);
        }
    }

    @Override
    public int getBarShadowColor() {
        return barShadowColor;
    }

    public void setBarShadowColor(int color) {
        barShadowColor = color;
    }
}
