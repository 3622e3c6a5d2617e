// Stand-in for MPAndroidChart's base of charts with x and y axes (com.github.PhilJay:MPAndroidChart):
// computes the axis ranges from the data, maps values to pixels and draws grid, axis lines and labels.
// The app never zooms or scrolls, so the whole data range is always shown.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

public abstract class BarLineChartBase<T extends BarLineScatterCandleBubbleData<? extends IDataSet<? extends Entry>>> extends Chart<T> {
    protected final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    protected final RectF content = new RectF();
    protected boolean drawGridBackground = false;
    protected final Paint gridBackgroundPaint = new Paint();
    protected boolean dragEnabled = true;
    protected boolean scaleXEnabled = true;
    protected boolean scaleYEnabled = true;
    protected boolean pinchZoom = false;
    protected boolean doubleTapToZoom = true;
    protected int maxVisibleCount = 100;
    protected final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint axisLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    {
        // runs after Chart's constructor, once these fields exist
        gridBackgroundPaint.setColor(Color.rgb(240, 240, 240));
        gridPaint.setStyle(Paint.Style.STROKE);
        axisLinePaint.setStyle(Paint.Style.STROKE);
        valuePaint.setTextAlign(Paint.Align.CENTER);
        highlightPaint.setStyle(Paint.Style.STROKE);
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public YAxis getAxis(YAxis.AxisDependency dependency) {
        return dependency == YAxis.AxisDependency.LEFT ? axisLeft : axisRight;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setGridBackgroundColor(int color) {
        gridBackgroundPaint.setColor(color);
    }

    /**
     * Drag, scale and zoom flags are only stored and no touch code here reads them, while the
     * library pans and zooms by them.
     */
    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public boolean isDragEnabled() {
        return dragEnabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleXEnabled = enabled;
        scaleYEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        scaleXEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        scaleYEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        doubleTapToZoom = enabled;
    }

    public boolean isDoubleTapToZoomEnabled() {
        return doubleTapToZoom;
    }

    public void setMaxVisibleValueCount(int count) {
        maxVisibleCount = count;
    }

    public int getMaxVisibleCount() {
        return maxVisibleCount;
    }

    @Override
    public void notifyDataSetChanged() {
        if (mData == null) {
            invalidate();
            return;
        }
        mData.notifyDataChanged();
        calcMinMax();
        xAxis.computeAxisValues();
        axisLeft.computeAxisValues();
        axisRight.computeAxisValues();
        invalidate();
    }

    protected void calcMinMax() {
        if (mData.getEntryCount() == 0) {
            xAxis.calculate(0f, 0f);
            axisLeft.calculate(0f, 0f);
            axisRight.calculate(0f, 0f);
            return;
        }
        xAxis.calculate(mData.getXMin(), mData.getXMax());
        axisLeft.calculate(mData.getYMin(YAxis.AxisDependency.LEFT), mData.getYMax(YAxis.AxisDependency.LEFT));
        axisRight.calculate(mData.getYMin(YAxis.AxisDependency.RIGHT), mData.getYMax(YAxis.AxisDependency.RIGHT));
    }

    /** x pixel of a value. */
    public float xToPixel(float x) {
        float range = xAxis.getAxisRange();
        if (range == 0f) {
            return content.centerX();
        }
        return content.left + (x - xAxis.getAxisMinimum()) / range * content.width();
    }

    /** y pixel of a value on the given axis. */
    public float yToPixel(float y, YAxis.AxisDependency dependency) {
        YAxis axis = getAxis(dependency);
        float range = axis.getAxisRange();
        if (range == 0f) {
            return content.centerY();
        }
        float fraction = (y - axis.getAxisMinimum()) / range;
        if (axis.isInverted()) {
            fraction = 1f - fraction;
        }
        return content.bottom - fraction * content.height();
    }

    /** The x value under a pixel. */
    public float pixelToX(float px) {
        if (content.width() == 0f) {
            return xAxis.getAxisMinimum();
        }
        return xAxis.getAxisMinimum() + (px - content.left) / content.width() * xAxis.getAxisRange();
    }

    public RectF getContentRect() {
        return content;
    }

    @Override
    public Highlight getHighlightByTouchPoint(float x, float y) {
        if (mData == null || !content.contains(x, Math.max(content.top, Math.min(y, content.bottom)))) {
            return null;
        }
        float xValue = pixelToX(x);
        Highlight best = null;
        float bestDistance = Float.MAX_VALUE;
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            IDataSet<? extends Entry> set = mData.getDataSetByIndex(i);
            if (!set.isHighlightEnabled() || !set.isVisible() || set.getEntryCount() == 0) {
                continue;
            }
            Entry e = set.getEntryForXValue(xValue, Float.NaN, DataSet.Rounding.CLOSEST);
            if (e == null) {
                continue;
            }
            float px = xToPixel(e.getX());
            float py = yToPixel(e.getY(), set.getAxisDependency());
            float distance = (float) Math.hypot(px - x, py - y);
            if (distance < bestDistance) {
                bestDistance = distance;
                best = new Highlight(e.getX(), e.getY(), px, py, i, set.getAxisDependency());
            }
        }
        return best;
    }

    private float labelWidth(YAxis axis) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled() || axis.getLabelPosition() == YAxis.YAxisLabelPosition.INSIDE_CHART) {
            return 0f;
        }
        labelPaint.setTextSize(axis.getTextSize());
        float max = 0f;
        for (int i = 0; i < axis.entries.length; i++) {
            max = Math.max(max, labelPaint.measureText(axis.getFormattedLabel(i)));
        }
        return max + 2 * 5f * getResources().getDisplayMetrics().density;
    }

    private void computeContentRect() {
        float density = getResources().getDisplayMetrics().density;
        float left = getPaddingLeft() + labelWidth(axisLeft);
        float right = getWidth() - getPaddingRight() - labelWidth(axisRight);
        // Leaves 10 dp above and below and no side margin beyond the labels, where the library
        // keeps a minimum offset of 15 dp on every side.
        float top = getPaddingTop() + 10f * density;
        float bottom = getHeight() - getPaddingBottom() - 10f * density;
        if (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled()) {
            labelPaint.setTextSize(xAxis.getTextSize());
            float labelHeight = labelPaint.getFontSpacing() + 4f * density;
            XAxis.XAxisPosition pos = xAxis.getPosition();
            if (pos == XAxis.XAxisPosition.BOTTOM || pos == XAxis.XAxisPosition.BOTH_SIDED) {
                bottom -= labelHeight;
            }
            if (pos == XAxis.XAxisPosition.TOP || pos == XAxis.XAxisPosition.BOTH_SIDED) {
                top += labelHeight;
            }
        }
        content.set(left, top, Math.max(left + 1f, right), Math.max(top + 1f, bottom));
    }

    @Override
    protected void drawChart(Canvas canvas) {
        computeContentRect();
        if (drawGridBackground) {
            canvas.drawRect(content, gridBackgroundPaint);
        }
        drawXAxis(canvas);
        drawYAxis(canvas, axisLeft, content.left, true);
        drawYAxis(canvas, axisRight, content.right, false);
        int saved = canvas.save();
        canvas.clipRect(content.left, content.top - 2f, content.right, content.bottom + 2f);
        drawData(canvas);
        canvas.restoreToCount(saved);
        // Values are drawn when the entry count is at most maxVisibleCount. The library needs
        // fewer than that count times the zoom, so with 100 entries and the default of 100 it
        // shows none, while this draws them.
        if (mData.getEntryCount() <= maxVisibleCount) {
            drawValues(canvas);
        }
        drawHighlights(canvas);
    }

    private void drawXAxis(Canvas canvas) {
        if (!xAxis.isEnabled()) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        // Grid and axis lines are always grey here, for the y axes too, whatever colours the axis
        // holds; the library draws them in the axis's own grid and axis line colours.
        gridPaint.setColor(Color.GRAY);
        if (xAxis.isDrawGridLinesEnabled()) {
            for (float v : xAxis.entries) {
                float px = xToPixel(v);
                canvas.drawLine(px, content.top, px, content.bottom, gridPaint);
            }
        }
        XAxis.XAxisPosition pos = xAxis.getPosition();
        // BOTH_SIDED counts as top here, so its line and labels appear at the top edge only, while
        // the library draws them at both edges.
        boolean bottom = pos == XAxis.XAxisPosition.BOTTOM || pos == XAxis.XAxisPosition.BOTTOM_INSIDE;
        float lineY = bottom ? content.bottom : content.top;
        if (xAxis.isDrawAxisLineEnabled()) {
            axisLinePaint.setColor(Color.GRAY);
            canvas.drawLine(content.left, lineY, content.right, lineY, axisLinePaint);
        }
        if (xAxis.isDrawLabelsEnabled()) {
            labelPaint.setColor(xAxis.getTextColor());
            labelPaint.setTextSize(xAxis.getTextSize());
            labelPaint.setTextAlign(Paint.Align.CENTER);
            // Inside positions put labels beyond the content edge just as outside ones do, where
            // the library draws BOTTOM_INSIDE and TOP_INSIDE labels within the chart area.
            float textY = bottom ? content.bottom + labelPaint.getTextSize() + 4f * density : content.top - 4f * density;
            for (int i = 0; i < xAxis.entries.length; i++) {
                String label = xAxis.getFormattedLabel(i);
                if (label == null) {
                    continue;
                }
                float px = xToPixel(xAxis.entries[i]);
                if (xAxis.isAvoidFirstLastClippingEnabled()) {
                    float half = labelPaint.measureText(label) / 2f;
                    px = Math.max(half, Math.min(getWidth() - half, px));
                }
                canvas.drawText(label, px, textY, labelPaint);
            }
        }
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float lineX, boolean left) {
        if (!axis.isEnabled()) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        if (axis.isDrawGridLinesEnabled()) {
            gridPaint.setColor(Color.GRAY);
            for (float v : axis.entries) {
                float py = yToPixel(v, axis.getAxisDependency());
                canvas.drawLine(content.left, py, content.right, py, gridPaint);
            }
        }
        if (axis.isDrawAxisLineEnabled()) {
            axisLinePaint.setColor(Color.GRAY);
            canvas.drawLine(lineX, content.top, lineX, content.bottom, axisLinePaint);
        }
        if (axis.isDrawLabelsEnabled()) {
            labelPaint.setColor(axis.getTextColor());
            labelPaint.setTextSize(axis.getTextSize());
            boolean outside = axis.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART;
            labelPaint.setTextAlign(left == outside ? Paint.Align.RIGHT : Paint.Align.LEFT);
            float textX = left == outside ? lineX - 5f * density : lineX + 5f * density;
            for (int i = 0; i < axis.entries.length; i++) {
                float py = yToPixel(axis.entries[i], axis.getAxisDependency());
                canvas.drawText(axis.getFormattedLabel(i), textX, py + labelPaint.getTextSize() / 3f, labelPaint);
            }
        }
    }

    /** Draws the data sets inside the content rectangle. */
    protected abstract void drawData(Canvas canvas);

    private void drawValues(Canvas canvas) {
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            IDataSet<? extends Entry> set = mData.getDataSetByIndex(i);
            if (!set.isVisible() || !set.isDrawValuesEnabled() || set.getValueTextSize() <= 0f) {
                continue;
            }
            valuePaint.setTextSize(set.getValueTextSize());
            for (int j = 0; j < set.getEntryCount(); j++) {
                Entry e = set.getEntryForIndex(j);
                valuePaint.setColor(set.getValueTextColor(j));
                String text = formatValue(e.getY());
                canvas.drawText(text, xToPixel(e.getX()), yToPixel(e.getY(), set.getAxisDependency()) - 4f, valuePaint);
            }
        }
    }

    /**
     * Whole values print without decimals and others with one, such as 2.5; the library formats
     * through the data set's value formatter instead.
     */
    private static String formatValue(float value) {
        if (value == (long) value) {
            return String.valueOf((long) value);
        }
        return String.format(java.util.Locale.US, "%.1f", value);
    }

    private void drawHighlights(Canvas canvas) {
        if (!valuesToHighlight()) {
            return;
        }
        for (Highlight h : indicesToHighlight) {
            IDataSet<? extends Entry> set = mData.getDataSetByIndex(h.getDataSetIndex());
            if (set == null || !set.isHighlightEnabled()) {
                continue;
            }
            Entry e = set.getEntryForXValue(h.getX(), h.getY(), DataSet.Rounding.CLOSEST);
            if (e == null) {
                continue;
            }
            float px = xToPixel(e.getX());
            float py = yToPixel(e.getY(), set.getAxisDependency());
            drawHighlightIndicator(canvas, set, px, py);
            drawMarker(canvas, e, h, px, py);
        }
    }

    /** Draws the lines that mark a highlighted value; subclasses pick the style. */
    protected void drawHighlightIndicator(Canvas canvas, IDataSet<? extends Entry> set, float px, float py) {
        // Always uses the library's default highlight colour, ignoring the data set's own; the
        // library draws in the colour the set holds.
        highlightPaint.setColor(Color.rgb(255, 187, 115));
        canvas.drawLine(px, content.top, px, content.bottom, highlightPaint);
    }
}
