// Stand-in for MPAndroidChart's data set (com.github.PhilJay:MPAndroidChart): a labelled list of
// entries with its colours and cached bounds. Entries are expected in ascending x order.
// Names the app's code uses: j = draw values, b = value text colours, m(list)/a1(list) = setValues,
// l(int)/U0(int) = setColor, n() = white value labels.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Differs from the library's data set in x lookup, colour lists, value text colours and value text
 * size.
 */
public abstract class DataSet<T extends Entry> implements IDataSet<T> {
    public enum Rounding {
        UP, DOWN, CLOSEST
    }

    public boolean j = true;
    public List<Integer> b = new ArrayList<>();

    protected List<T> values;
    private String label;
    protected List<Integer> colors = new ArrayList<>();
    private boolean visible = true;
    private boolean highlightEnabled = true;
    private float valueTextSize = 17f;
    private YAxis.AxisDependency axisDependency = YAxis.AxisDependency.LEFT;
    protected float yMax = -Float.MAX_VALUE;
    protected float yMin = Float.MAX_VALUE;
    protected float xMax = -Float.MAX_VALUE;
    protected float xMin = Float.MAX_VALUE;

    public DataSet(List<T> values, String label) {
        this.values = values == null ? new ArrayList<>() : values;
        this.label = label;
        colors.add(Color.rgb(140, 234, 255));
        b.add(Color.BLACK);
        calcMinMax();
    }

    @Override
    public void calcMinMax() {
        yMax = -Float.MAX_VALUE;
        yMin = Float.MAX_VALUE;
        xMax = -Float.MAX_VALUE;
        xMin = Float.MAX_VALUE;
        for (T e : values) {
            if (e == null) {
                continue;
            }
            xMin = Math.min(xMin, e.getX());
            xMax = Math.max(xMax, e.getX());
            yMin = Math.min(yMin, e.getY());
            yMax = Math.max(yMax, e.getY());
        }
    }

    public List<T> getValues() {
        return values;
    }

    public void setValues(List<T> values) {
        this.values = values == null ? new ArrayList<>() : values;
        notifyDataSetChanged();
    }

    public void m(List<T> values) {
        setValues(values);
    }

    public void a1(List<T> values) {
        setValues(values);
    }

    public void notifyDataSetChanged() {
        calcMinMax();
    }

    public boolean addEntry(T e) {
        if (e == null) {
            return false;
        }
        boolean added = values.add(e);
        calcMinMax();
        return added;
    }

    public boolean removeEntry(T e) {
        boolean removed = values.remove(e);
        if (removed) {
            calcMinMax();
        }
        return removed;
    }

    public void clear() {
        values.clear();
        calcMinMax();
    }

    @Override
    public int getEntryCount() {
        return values.size();
    }

    @Override
    public T getEntryForIndex(int index) {
        return values.get(index);
    }

    /** getEntryForIndex under the short name that the chart screens call. */
    public T g(int index) {
        return getEntryForIndex(index);
    }

    /** The entries, under the short name (o) that the chart screens read. */
    public List<T> getO() {
        return values;
    }

    public int getEntryIndex(float xValue, float closestToY, Rounding rounding) {
        if (values.isEmpty()) {
            return -1;
        }
        int low = 0;
        int high = values.size() - 1;
        int closest = high;
        while (low < high) {
            int m = (low + high) / 2;
            float d1 = values.get(m).getX() - xValue;
            float d2 = values.get(m + 1).getX() - xValue;
            if (Math.abs(d2) < Math.abs(d1)) {
                low = m + 1;
            } else if (Math.abs(d2) > Math.abs(d1)) {
                high = m;
            } else if (d1 >= 0) {
                high = m;
            } else {
                low = m + 1;
            }
            closest = high;
        }
        if (closest != -1) {
            float closestX = values.get(closest).getX();
            if (rounding == Rounding.UP && closestX < xValue && closest < values.size() - 1) {
                closest++;
            } else if (rounding == Rounding.DOWN && closestX > xValue && closest > 0) {
                closest--;
            }
            if (!Float.isNaN(closestToY)) {
                while (closest > 0 && values.get(closest - 1).getX() == closestX) {
                    closest--;
                }
                float bestY = values.get(closest).getY();
                int best = closest;
                while (++closest < values.size() && values.get(closest).getX() == closestX) {
                    if (Math.abs(values.get(closest).getY() - closestToY) < Math.abs(bestY - closestToY)) {
                        bestY = values.get(closest).getY();
                        best = closest;
                    }
                }
                closest = best;
            }
        }
        return closest;
    }

    @Override
    public T getEntryForXValue(float xValue, float closestToY, Rounding rounding) {
        int index = getEntryIndex(xValue, closestToY, rounding);
        return index > -1 ? values.get(index) : null;
    }

    public T getEntryForXValue(float xValue, float closestToY) {
        return getEntryForXValue(xValue, closestToY, Rounding.CLOSEST);
    }

    @Override
    public List<T> getEntriesForXValue(float xValue) {
        List<T> found = new ArrayList<>();
        // Scans every entry instead of binary-searching as the library does, so matches are found
        // even when entries are not sorted by x; for x 2 in [1, 2, 2, 3] both middle entries come
        // back.
        for (T e : values) {
            if (e != null && e.getX() == xValue) {
                found.add(e);
            }
        }
        return found;
    }

    @Override
    public float getYMin() {
        return yMin;
    }

    @Override
    public float getYMax() {
        return yMax;
    }

    @Override
    public float getXMin() {
        return xMin;
    }

    @Override
    public float getXMax() {
        return xMax;
    }

    @Override
    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public List<Integer> getColors() {
        return colors;
    }

    @Override
    public int getColor() {
        return colors.get(0);
    }

    @Override
    public int getColor(int index) {
        return colors.get(index % colors.size());
    }

    public void setColor(int color) {
        colors.clear();
        colors.add(color);
    }

    public void l(int color) {
        setColor(color);
    }

    public void U0(int color) {
        setColor(color);
    }

    public void setColors(List<Integer> colors) {
        // A null or empty list is ignored and the old colours kept, and any other list is copied;
        // the library stores the list as passed.
        if (colors != null && !colors.isEmpty()) {
            this.colors = new ArrayList<>(colors);
        }
    }

    public void setColors(int... colors) {
        this.colors = new ArrayList<>();
        for (int c : colors) {
            this.colors.add(c);
        }
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public boolean isHighlightEnabled() {
        return highlightEnabled;
    }

    @Override
    public void setHighlightEnabled(boolean enabled) {
        highlightEnabled = enabled;
    }

    @Override
    public boolean isDrawValuesEnabled() {
        return j;
    }

    @Override
    public void setDrawValues(boolean enabled) {
        j = enabled;
    }

    public void setValueTextColors(List<Integer> colors) {
        // Null becomes an empty list, which getValueTextColor answers with black; the library
        // stores null.
        b = colors == null ? new ArrayList<>() : colors;
    }

    @Override
    public void setValueTextColor(int color) {
        b.clear();
        b.add(color);
    }

    public void n() {
        setValueTextColor(Color.WHITE);
    }

    @Override
    public int getValueTextColor(int index) {
        // An empty colour list gives black here; the library takes the index modulo the list size
        // and fails on an empty list.
        return b.isEmpty() ? Color.BLACK : b.get(index % b.size());
    }

    @Override
    public float getValueTextSize() {
        return valueTextSize;
    }

    @Override
    public void setValueTextSize(float size) {
        // Stored as given, while the library converts it from dp to pixels, so
        // setValueTextSize(10f) keeps 10 here.
        valueTextSize = size;
    }

    @Override
    public YAxis.AxisDependency getAxisDependency() {
        return axisDependency;
    }

    public void setAxisDependency(YAxis.AxisDependency dependency) {
        axisDependency = dependency;
    }
}
