/*
 * Holds the state shared by chart axes: styling defaults, the computed axis bounds, the label
 * values in entries and the label count limits. calculate sets axisMinimum, axisMaximum and
 * axisRange from a data range, and setAxisMinimum pins the minimum for later calculate calls.
 * Labels are produced by formatting entries through a formatter that is created lazily and rebuilt
 * when decimals changes. getLongestLabel builds on that formatting so subclasses can measure label
 * space.
 */
package app.chart.axis;

import android.graphics.DashPathEffect;

import app.chart.formatter.DefaultValueFormatter;
import app.chart.formatter.ValueFormatter;
import app.chart.utils.NumberFormatUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;

public abstract class AxisBase extends ComponentBase {
    public ValueFormatter valueFormatter;
    public final boolean drawAxisLine;
    public final boolean drawGridLines;
    public final float axisLineWidth;
    public final float gridLineWidth;
    public final int labelColor;
    public final int gridColor;
    public float[] entries;
    public int decimals;
    public int labelCount;
    public float zoomScale;
    public boolean zoomed;
    public boolean drawLabels;
    public boolean centerAxisLabels;
    public int labelTotal;
    public final ArrayList limitLines;
    public float axisMaximum;
    public float axisMinimum;
    public float axisRange;
    public boolean forceLabels;
    public DashPathEffect gridDashPathEffect;
    public float spaceMin;
    public float spaceMax;
    public boolean customMinSet;
    public final int minLabelCount;
    public final int maxLabelCount;

    public AxisBase() {
        this.drawGridLines = true;
        this.drawAxisLine = true;
        this.gridColor = -7829368;
        this.gridLineWidth = 1.0f;
        this.labelColor = -7829368;
        this.axisLineWidth = 1.0f;
        this.entries = new float[0];
        this.labelCount = 6;
        this.zoomScale = 1.0f;
        this.zoomed = false;
        this.forceLabels = false;
        this.drawLabels = true;
        this.centerAxisLabels = true;
        this.gridDashPathEffect = null;
        this.spaceMin = 0.0f;
        this.spaceMax = 0.0f;
        this.customMinSet = false;
        this.axisMaximum = 0.0f;
        this.axisMinimum = 0.0f;
        this.axisRange = 0.0f;
        this.minLabelCount = 2;
        this.maxLabelCount = 25;
        // These replace the ComponentBase defaults with pixel values converted from dp.
        this.textSize = NumberFormatUtils.convertDpToPixel(10.0f);
        this.spaceLeft = NumberFormatUtils.convertDpToPixel(5.0f);
        this.spaceRight = NumberFormatUtils.convertDpToPixel(5.0f);
        this.limitLines = new ArrayList();
    }

    public void calculate(float f, float f2) {
        // A pinned minimum (customMinSet) is kept as is; otherwise spaceMin is subtracted from the
        // data minimum.
        float f5 = this.customMinSet ? this.axisMinimum : f - this.spaceMin;
        float f6 = f2 + this.spaceMax;
        // A zero-width range is widened by 1 on each side. For example, f=5 and f2=5 with no
        // spacing give a minimum of 4, a maximum of 6 and a range of 2.
        if (Math.abs(f6 - f5) == 0.0f) {
            f6 += 1.0f;
            f5 -= 1.0f;
        }
        this.axisMinimum = f5;
        this.axisMaximum = f6;
        this.axisRange = Math.abs(f6 - f5);
    }

    public final void enableGridDashedLine() {
        this.gridDashPathEffect = new DashPathEffect(new float[]{10.0f, 20.0f}, 0.0f);
    }

    /**
     * An index outside entries, negative or too large, gives an empty string rather than an
     * exception.
     */
    public final String getFormattedLabel(int index) {
        if (index >= 0) {
            float[] fArr = this.entries;
            if (index < fArr.length) {
                return getValueFormatter().getFormattedValue(fArr[index], this);
            }
        }
        return "";
    }

    /**
     * Returns the label with the most characters; on ties the first one found is kept, and with no
     * entries the result is "".
     */
    public final String getLongestLabel() {
        int i = 0;
        String longest = "";
        while (true) {
            float[] fArr = this.entries;
            if (i >= fArr.length) {
                return longest;
            }
            String formattedLabel = getFormattedLabel(i);
            if (formattedLabel != null && longest.length() < formattedLabel.length()) {
                longest = formattedLabel;
            }
            i++;
        }
    }

    /**
     * A formatter that is not a DefaultValueFormatter is kept as is. Only a missing formatter, or
     * a default one whose decimals differ from this.decimals, is rebuilt. For example, decimals 2
     * gives the pattern "###,###,###,##0.00", and decimals 0 gives one with no decimal point.
     */
    public final ValueFormatter getValueFormatter() {
        ValueFormatter valueFormatter2 = this.valueFormatter;
        boolean needsNewFormatter = valueFormatter2 == null;
        if (valueFormatter2 instanceof DefaultValueFormatter) {
            needsNewFormatter = ((DefaultValueFormatter) valueFormatter2).decimals != this.decimals;
        }
        if (needsNewFormatter) {
            int decimals = this.decimals;
            DefaultValueFormatter formatter = new DefaultValueFormatter();
            formatter.decimals = decimals;
            // One "0" per decimal place after the point
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < decimals; i++) {
                if (i == 0) {
                    buffer.append(".");
                }
                buffer.append("0");
            }
            String pattern = "###,###,###,##0" + buffer.toString();
            formatter.decimalFormat = new DecimalFormat(pattern);
            this.valueFormatter = formatter;
        }
        return this.valueFormatter;
    }

    public final void setAxisMinimum(float min) {
        this.customMinSet = true;
        this.axisMinimum = min;
        // The range is taken against the current axisMaximum. Setting customMinSet makes later
        // calculate calls keep this minimum.
        this.axisRange = Math.abs(this.axisMaximum - min);
    }

    public final void resetZoom() {
        this.zoomScale = 1.0f;
        this.zoomed = false;
    }

    public final void setLabelCount(int count, boolean force) {
        int max = this.maxLabelCount;
        // The count is clamped to minLabelCount..maxLabelCount, so 30 becomes 25 and 1 becomes 2.
        if (count > max) {
            count = max;
        }
        int min = this.minLabelCount;
        this.labelCount = count < min ? min : count;
        this.forceLabels = force;
    }
}
