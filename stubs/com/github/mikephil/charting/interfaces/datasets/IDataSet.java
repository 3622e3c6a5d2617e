// Stand-in for MPAndroidChart's data set interface (com.github.PhilJay:MPAndroidChart).
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;

import java.util.List;

/**
 * Declares far fewer methods than MPAndroidChart's IDataSet, which also has members such as
 * getEntryIndex and addEntry.
 */
public interface IDataSet<T extends Entry> {
    int getEntryCount();

    T getEntryForIndex(int index);

    T getEntryForXValue(float xValue, float closestToY, DataSet.Rounding rounding);

    List<T> getEntriesForXValue(float xValue);

    void calcMinMax();

    float getYMin();

    float getYMax();

    float getXMin();

    float getXMax();

    String getLabel();

    int getColor();

    int getColor(int index);

    boolean isVisible();

    boolean isHighlightEnabled();

    boolean isDrawValuesEnabled();

    void setDrawValues(boolean enabled);

    void setHighlightEnabled(boolean enabled);

    void setValueTextColor(int color);

    void setValueTextSize(float size);

    int getValueTextColor(int index);

    float getValueTextSize();

    YAxis.AxisDependency getAxisDependency();
}
