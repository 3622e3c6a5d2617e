// Stand-in for MPAndroidChart's line chart data (com.github.PhilJay:MPAndroidChart).
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineData extends BarLineScatterCandleBubbleData<ILineDataSet> {
    public LineData() {
        super();
    }

    public LineData(ILineDataSet... dataSets) {
        super(dataSets);
    }

    public LineData(List<? extends ILineDataSet> dataSets) {
        super(dataSets);
    }
}
