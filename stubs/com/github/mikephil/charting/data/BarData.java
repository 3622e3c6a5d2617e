// Stand-in for MPAndroidChart's bar chart data (com.github.PhilJay:MPAndroidChart).
// j is the bar width in x units, the name the app's code writes.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarData extends BarLineScatterCandleBubbleData<IBarDataSet> {
    public float j = 0.85f;

    public BarData() {
        super();
    }

    public BarData(IBarDataSet... dataSets) {
        super(dataSets);
    }

    public BarData(List<? extends IBarDataSet> dataSets) {
        super(dataSets);
    }

    public float getBarWidth() {
        return j;
    }

    public void setBarWidth(float width) {
        j = width;
    }
}
