// Stand-in for MPAndroidChart's combined chart (com.github.PhilJay:MPAndroidChart): the app names the
// type only; it draws line data like a LineChart.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

public class CombinedChart extends LineChart {
    public CombinedChart(Context context) {
        super(context);
    }

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
