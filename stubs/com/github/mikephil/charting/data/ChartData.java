// Stand-in for MPAndroidChart's chart data (com.github.PhilJay:MPAndroidChart): the data sets of one
// chart and their combined bounds. Names the app's code uses: a() = notifyDataChanged,
// b(i) = getDataSetByIndex, c() = getDataSetCount, h(set)/k(set) = removeDataSet,
// j()/m() = no value labels, i()/l() = no highlighting.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Both constructors copy the sets into a new list; the library's list constructor keeps the
 * caller's list, so later edits to that list reach the chart there but not here.
 */
public abstract class ChartData<T extends IDataSet<? extends Entry>> {
    protected float yMax = -Float.MAX_VALUE;
    protected float yMin = Float.MAX_VALUE;
    protected float xMax = -Float.MAX_VALUE;
    protected float xMin = Float.MAX_VALUE;
    protected float leftAxisMax = -Float.MAX_VALUE;
    protected float leftAxisMin = Float.MAX_VALUE;
    protected float rightAxisMax = -Float.MAX_VALUE;
    protected float rightAxisMin = Float.MAX_VALUE;
    protected List<T> dataSets;
    private boolean highlightEnabled = true;

    public ChartData() {
        dataSets = new ArrayList<>();
    }

    @SafeVarargs
    public ChartData(T... dataSets) {
        this.dataSets = new ArrayList<>(Arrays.asList(dataSets));
        notifyDataChanged();
    }

    public ChartData(List<? extends T> dataSets) {
        this.dataSets = dataSets == null ? new ArrayList<>() : new ArrayList<>(dataSets);
        notifyDataChanged();
    }

    public void notifyDataChanged() {
        calcMinMax();
    }

    public void a() {
        notifyDataChanged();
    }

    protected void calcMinMax() {
        yMax = -Float.MAX_VALUE;
        yMin = Float.MAX_VALUE;
        xMax = -Float.MAX_VALUE;
        xMin = Float.MAX_VALUE;
        leftAxisMax = -Float.MAX_VALUE;
        leftAxisMin = Float.MAX_VALUE;
        rightAxisMax = -Float.MAX_VALUE;
        rightAxisMin = Float.MAX_VALUE;
        for (T set : dataSets) {
            // Each set's bounds are recomputed here first; the library only reads the sets' cached
            // bounds, so a set changed without notifyDataSetChanged counts here but not there.
            set.calcMinMax();
            if (set.getEntryCount() == 0) {
                continue;
            }
            yMax = Math.max(yMax, set.getYMax());
            yMin = Math.min(yMin, set.getYMin());
            xMax = Math.max(xMax, set.getXMax());
            xMin = Math.min(xMin, set.getXMin());
            if (set.getAxisDependency() == YAxis.AxisDependency.LEFT) {
                leftAxisMax = Math.max(leftAxisMax, set.getYMax());
                leftAxisMin = Math.min(leftAxisMin, set.getYMin());
            } else {
                rightAxisMax = Math.max(rightAxisMax, set.getYMax());
                rightAxisMin = Math.min(rightAxisMin, set.getYMin());
            }
        }
        // an axis with no data of its own follows the other one
        if (leftAxisMax == -Float.MAX_VALUE) {
            leftAxisMax = rightAxisMax;
            leftAxisMin = rightAxisMin;
        }
        if (rightAxisMax == -Float.MAX_VALUE) {
            rightAxisMax = leftAxisMax;
            rightAxisMin = leftAxisMin;
        }
    }

    public int getDataSetCount() {
        return dataSets.size();
    }

    public int c() {
        return getDataSetCount();
    }

    public T getDataSetByIndex(int index) {
        if (index < 0 || index >= dataSets.size()) {
            return null;
        }
        return dataSets.get(index);
    }

    public T b(int index) {
        return getDataSetByIndex(index);
    }

    public List<T> getDataSets() {
        return dataSets;
    }

    public void addDataSet(T dataSet) {
        if (dataSet != null) {
            dataSets.add(dataSet);
            calcMinMax();
        }
    }

    public boolean removeDataSet(T dataSet) {
        boolean removed = dataSet != null && dataSets.remove(dataSet);
        if (removed) {
            calcMinMax();
        }
        return removed;
    }

    public boolean h(T dataSet) {
        return removeDataSet(dataSet);
    }

    public boolean k(T dataSet) {
        return removeDataSet(dataSet);
    }

    public void setDrawValues(boolean enabled) {
        for (T set : dataSets) {
            set.setDrawValues(enabled);
        }
    }

    public void j() {
        setDrawValues(false);
    }

    public void m() {
        setDrawValues(false);
    }

    public boolean isHighlightEnabled() {
        // Returns its own flag; the library reports true only when every data set has highlighting
        // on, so changing a set directly can make the two disagree.
        return highlightEnabled;
    }

    public void setHighlightEnabled(boolean enabled) {
        highlightEnabled = enabled;
        for (T set : dataSets) {
            set.setHighlightEnabled(enabled);
        }
    }

    public void i() {
        setHighlightEnabled(false);
    }

    public void l() {
        setHighlightEnabled(false);
    }

    public void setValueTextColor(int color) {
        for (T set : dataSets) {
            set.setValueTextColor(color);
        }
    }

    public void setValueTextSize(float size) {
        for (T set : dataSets) {
            set.setValueTextSize(size);
        }
    }

    public int getEntryCount() {
        int count = 0;
        for (T set : dataSets) {
            count += set.getEntryCount();
        }
        return count;
    }

    public float getYMin() {
        return yMin;
    }

    public float getYMax() {
        return yMax;
    }

    public float getXMin() {
        return xMin;
    }

    public float getXMax() {
        return xMax;
    }

    public float getYMin(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.LEFT ? leftAxisMin : rightAxisMin;
    }

    public float getYMax(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.LEFT ? leftAxisMax : rightAxisMax;
    }
}
