// Stand-in for MPAndroidChart's RadarChart (com.github.PhilJay:MPAndroidChart): the app names the type only.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

/**
 * Takes any ChartData; MPAndroidChart's RadarChart takes RadarData.
 */
public class RadarChart extends PieRadarChartBase<ChartData<? extends IDataSet<? extends Entry>>> {
    public RadarChart(Context context) {
        super(context);
    }

    public RadarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
