// Stand-in for MPAndroidChart's axis base (com.github.PhilJay:MPAndroidChart): range, labels, grid.
// Public one-letter fields and methods are the names the app's code uses:
// f = value formatter, G = draw grid lines, r = draw axis line, B = axis minimum, w = minimum is fixed,
// A = a fixed minimum written by the other build of the app; f(float) sets the minimum, b() refreshes
// the range, g()/f() switch grid lines off, e() switches the axis line off, h/g(int) set the label count.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;

/**
 * Keeps an axis's range, label and grid settings, and also computes the label positions itself,
 * which MPAndroidChart leaves to its axis renderer.
 */
public abstract class AxisBase extends ComponentBase {
    public IAxisValueFormatter f;
    public boolean G = true;
    public boolean r = true;
    public float B = 0f;
    public boolean w = false;
    public float A = Float.NaN;

    protected boolean drawLabels = true;
    protected int labelCount = 6;
    protected boolean forceLabels = false;
    protected float granularity = 1f;
    protected boolean granularityEnabled = false;
    protected float axisMaximum = 0f;
    protected boolean customAxisMax = false;
    protected float axisRange = 0f;
    protected float spaceMin = 0f;
    protected float spaceMax = 0f;
    protected int gridColor = Color.GRAY;
    protected int axisLineColor = Color.GRAY;
    protected float gridLineWidth = 1f;
    protected float axisLineWidth = 1f;
    /** The values at which labels and grid lines are drawn, filled by computeAxisValues. */
    public float[] entries = new float[0];
    protected int decimals = 0;
    private IAxisValueFormatter defaultFormatter;
    private int defaultFormatterDecimals = -1;

    public AxisBase() {
        textSize = dp(10f);
    }

    public IAxisValueFormatter getValueFormatter() {
        if (f != null) {
            return f;
        }
        if (defaultFormatter == null || defaultFormatterDecimals != decimals) {
            StringBuilder pattern = new StringBuilder("###,###,###,##0");
            for (int i = 0; i < decimals; i++) {
                pattern.append(i == 0 ? ".0" : "0");
            }
            final DecimalFormat format = new DecimalFormat(pattern.toString());
            defaultFormatter = (value, axis) -> format.format(value);
            defaultFormatterDecimals = decimals;
        }
        return defaultFormatter;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        f = formatter;
    }

    public boolean isDrawGridLinesEnabled() {
        return G;
    }

    public void setDrawGridLines(boolean enabled) {
        G = enabled;
    }

    public void g() {
        G = false;
    }

    public void f() {
        G = false;
    }

    public boolean isDrawAxisLineEnabled() {
        return r;
    }

    public void setDrawAxisLine(boolean enabled) {
        r = enabled;
    }

    public void e() {
        r = false;
    }

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }

    public void setDrawLabels(boolean enabled) {
        drawLabels = enabled;
    }

    public void setGridColor(int color) {
        gridColor = color;
    }

    public void setAxisLineColor(int color) {
        axisLineColor = color;
    }

    public void setLabelCount(int count, boolean force) {
        labelCount = Math.max(2, Math.min(25, count));
        forceLabels = force;
    }

    public void setLabelCount(int count) {
        setLabelCount(count, false);
    }

    public void h(int count, boolean force) {
        setLabelCount(count, force);
    }

    public void g(int count) {
        setLabelCount(count, false);
    }

    public int getLabelCount() {
        return labelCount;
    }

    public boolean isForceLabelsEnabled() {
        return forceLabels;
    }

    public float getGranularity() {
        return granularity;
    }

    public void setGranularity(float granularity) {
        this.granularity = granularity;
        granularityEnabled = true;
    }

    public boolean isGranularityEnabled() {
        return granularityEnabled;
    }

    public void setGranularityEnabled(boolean enabled) {
        granularityEnabled = enabled;
    }

    public float getAxisMinimum() {
        return B;
    }

    public void setAxisMinimum(float min) {
        w = true;
        B = min;
        b();
    }

    public void f(float min) {
        setAxisMinimum(min);
    }

    public void resetAxisMinimum() {
        w = false;
        A = Float.NaN;
    }

    public float getAxisMaximum() {
        return axisMaximum;
    }

    public void setAxisMaximum(float max) {
        customAxisMax = true;
        axisMaximum = max;
        b();
    }

    public void resetAxisMaximum() {
        customAxisMax = false;
    }

    /** Recomputes the range from the current minimum and maximum. */
    public void b() {
        axisRange = Math.abs(axisMaximum - B);
    }

    public float getAxisRange() {
        return axisRange;
    }

    public void removeAllLimitLines() {
        // limit lines are never added by the app; nothing is kept
    }

    public float getSpaceMin() {
        return spaceMin;
    }

    public void setSpaceMin(float space) {
        spaceMin = space;
    }

    public void setSpaceMax(float space) {
        spaceMax = space;
    }

    /** Sets the axis range from the data's min and max, keeping fixed bounds. */
    public void calculate(float dataMin, float dataMax) {
        // When the minimum is not fixed, a non-NaN A is used before the data minimum.
        // MPAndroidChart's calculate has no such value and falls back straight to the data minimum
        // less spaceMin.
        float min = w ? B : (!Float.isNaN(A) ? A : dataMin - spaceMin);
        float max = customAxisMax ? axisMaximum : dataMax + spaceMax;
        if (Math.abs(max - min) == 0f) {
            max += 1f;
            min -= 1f;
        }
        B = min;
        axisMaximum = max;
        axisRange = Math.abs(max - min);
    }

    /** Chooses the label values between the axis minimum and maximum. */
    public void computeAxisValues() {
        float min = B;
        float max = axisMaximum;
        int count = labelCount;
        double range = Math.abs(max - min);
        if (count <= 0 || range <= 0 || Double.isInfinite(range)) {
            entries = new float[0];
            return;
        }
        if (forceLabels) {
            float step = (float) range / (count - 1);
            entries = new float[count];
            for (int i = 0; i < count; i++) {
                entries[i] = min + step * i;
            }
            decimals = decimalsFor(step);
            return;
        }
        double interval = range / count;
        if (granularityEnabled && interval < granularity) {
            interval = granularity;
        }
        double magnitude = Math.pow(10, Math.floor(Math.log10(interval)));
        double residual = interval / magnitude;
        // Steps here snap to 1, 2, 5 or 10 times a power of ten. MPAndroidChart keeps the interval
        // rounded to one significant digit and only lifts a leading digit above 5 to the next
        // power of ten. So a range of 18 with 6 labels gives a raw step of 3, which becomes 5 here
        // but stays 3 in the library.
        if (residual > 5) {
            interval = 10 * magnitude;
        } else if (residual > 2) {
            interval = 5 * magnitude;
        } else if (residual > 1) {
            interval = 2 * magnitude;
        } else {
            interval = magnitude;
        }
        double first = Math.ceil(min / interval) * interval;
        int n = 0;
        for (double v = first; v <= max + interval * 1e-6; v += interval) {
            n++;
        }
        entries = new float[n];
        double v = first;
        for (int i = 0; i < n; i++, v += interval) {
            entries[i] = (float) (v == 0.0 ? 0.0 : v);
        }
        decimals = decimalsFor((float) interval);
    }

    private static int decimalsFor(float step) {
        if (step <= 0 || Float.isInfinite(step) || Float.isNaN(step)) {
            return 0;
        }
        return Math.max(0, (int) Math.ceil(-Math.log10(step)));
    }

    public String getFormattedLabel(int index) {
        if (index < 0 || index >= entries.length) {
            return "";
        }
        return getValueFormatter().getFormattedValue(entries[index], this);
    }
}
