// Stand-in for MPAndroidChart's line data set interface (com.github.PhilJay:MPAndroidChart).
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IFillFormatter;

/**
 * Extends IDataSet directly, where MPAndroidChart's ILineDataSet extends ILineRadarDataSet.
 */
public interface ILineDataSet extends IDataSet<Entry> {
    LineDataSet.Mode getMode();

    float getCubicIntensity();

    float getLineWidth();

    boolean isDrawCirclesEnabled();

    boolean isDrawFilledEnabled();

    int getFillColor();

    int getFillAlpha();

    float getCircleRadius();

    IFillFormatter getFillFormatter();
}
