// Stand-in for MPAndroidChart's line chart (com.github.PhilJay:MPAndroidChart): draws each data set
// as a straight or smoothed line, with its optional fill and circles.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/**
 * Lines are always drawn solid here, because the line paint never gets a dash effect.
 * MPAndroidChart's line renderer applies a data set's dashed-line setting.
 */
public class LineChart extends BarLineChartBase<LineData> implements LineDataProvider {
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public LineData getLineData() {
        return mData;
    }

    @Override
    protected void drawData(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        for (ILineDataSet set : mData.getDataSets()) {
            if (!set.isVisible() || set.getEntryCount() == 0) {
                continue;
            }
            Path line = buildPath(set);
            if (set.isDrawFilledEnabled() && set.getEntryCount() > 1) {
                float fillLevel = set.getFillFormatter() != null
                        ? set.getFillFormatter().getFillLinePosition(set, this)
                        : Math.max(getAxis(set.getAxisDependency()).getAxisMinimum(), Math.min(0f, getAxis(set.getAxisDependency()).getAxisMaximum()));
                float fillY = yToPixel(fillLevel, set.getAxisDependency());
                Path fill = new Path(line);
                fill.lineTo(xToPixel(set.getEntryForIndex(set.getEntryCount() - 1).getX()), fillY);
                fill.lineTo(xToPixel(set.getEntryForIndex(0).getX()), fillY);
                fill.close();
                fillPaint.setStyle(Paint.Style.FILL);
                fillPaint.setColor(set.getFillColor());
                fillPaint.setAlpha(set.getFillAlpha());
                canvas.drawPath(fill, fillPaint);
            }
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setStrokeWidth(set.getLineWidth() * density);
            linePaint.setColor(set.getColor());
            canvas.drawPath(line, linePaint);
            if (set.isDrawCirclesEnabled()) {
                int circleColor = set instanceof LineDataSet ? ((LineDataSet) set).getCircleColor() : set.getColor();
                // The radius here is half of getCircleRadius times density, and the hole is always
                // white. MPAndroidChart draws the circle with the full circle radius and fills the
                // hole with the set's circle hole colour.
                float radius = set.getCircleRadius() * density / 2f;
                for (int i = 0; i < set.getEntryCount(); i++) {
                    Entry e = set.getEntryForIndex(i);
                    float px = xToPixel(e.getX());
                    float py = yToPixel(e.getY(), set.getAxisDependency());
                    circlePaint.setColor(circleColor);
                    canvas.drawCircle(px, py, radius, circlePaint);
                    if (set instanceof LineDataSet && ((LineDataSet) set).isDrawCircleHoleEnabled()) {
                        circlePaint.setColor(Color.WHITE);
                        canvas.drawCircle(px, py, ((LineDataSet) set).getCircleHoleRadius() * density / 2f, circlePaint);
                    }
                }
            }
        }
    }

    private Path buildPath(ILineDataSet set) {
        Path path = new Path();
        int count = set.getEntryCount();
        Entry first = set.getEntryForIndex(0);
        path.moveTo(xToPixel(first.getX()), yToPixel(first.getY(), set.getAxisDependency()));
        LineDataSet.Mode mode = set.getMode();
        for (int i = 1; i < count; i++) {
            Entry prev = set.getEntryForIndex(i - 1);
            Entry cur = set.getEntryForIndex(i);
            float x0 = xToPixel(prev.getX());
            float y0 = yToPixel(prev.getY(), set.getAxisDependency());
            float x1 = xToPixel(cur.getX());
            float y1 = yToPixel(cur.getY(), set.getAxisDependency());
            if (mode == LineDataSet.Mode.STEPPED) {
                path.lineTo(x1, y0);
                path.lineTo(x1, y1);
            } else if (mode == LineDataSet.Mode.CUBIC_BEZIER) {
                Entry before = set.getEntryForIndex(Math.max(0, i - 2));
                Entry after = set.getEntryForIndex(Math.min(count - 1, i + 1));
                float intensity = set.getCubicIntensity();
                float dx0 = (x1 - xToPixel(before.getX())) * intensity;
                float dy0 = (y1 - yToPixel(before.getY(), set.getAxisDependency())) * intensity;
                float dx1 = (xToPixel(after.getX()) - x0) * intensity;
                float dy1 = (yToPixel(after.getY(), set.getAxisDependency()) - y0) * intensity;
                path.cubicTo(x0 + dx0, y0 + dy0, x1 - dx1, y1 - dy1, x1, y1);
            } else if (mode == LineDataSet.Mode.HORIZONTAL_BEZIER) {
                float mid = (x0 + x1) / 2f;
                path.cubicTo(mid, y0, mid, y1, x1, y1);
            } else {
                path.lineTo(x1, y1);
            }
        }
        return path;
    }

    @Override
    protected void drawHighlightIndicator(Canvas canvas, IDataSet<? extends Entry> set, float px, float py) {
        if (!(set instanceof LineDataSet)) {
            super.drawHighlightIndicator(canvas, set, px, py);
            return;
        }
        LineDataSet lineSet = (LineDataSet) set;
        highlightPaint.setColor(lineSet.getHighLightColor());
        highlightPaint.setStrokeWidth(lineSet.getHighlightLineWidth() * getResources().getDisplayMetrics().density);
        if (lineSet.isVerticalHighlightIndicatorEnabled()) {
            canvas.drawLine(px, content.top, px, content.bottom, highlightPaint);
        }
        if (lineSet.isHorizontalHighlightIndicatorEnabled()) {
            canvas.drawLine(content.left, py, content.right, py, highlightPaint);
        }
    }
}
