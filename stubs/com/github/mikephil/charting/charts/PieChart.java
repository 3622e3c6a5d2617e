// Stand-in for MPAndroidChart's PieChart (com.github.PhilJay:MPAndroidChart): the app names the type only.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

/**
 * Takes any ChartData; MPAndroidChart's PieChart takes PieData.
 */
public class PieChart extends PieRadarChartBase<ChartData<? extends IDataSet<? extends Entry>>> {
    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
