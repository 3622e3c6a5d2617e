// Stand-in for MPAndroidChart's base of round charts (com.github.PhilJay:MPAndroidChart): the app
// names the types only; the values are drawn as slices around the centre.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

/**
 * Both round charts draw the first data set as a pie with no hole, starting at 0 degrees.
 * MPAndroidChart's pie starts at a 270-degree rotation angle with a hole, and its radar chart
 * draws a web.
 */
public abstract class PieRadarChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {
    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PieRadarChartBase(Context context) {
        super(context);
    }

    public PieRadarChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void notifyDataSetChanged() {
        if (mData != null) {
            mData.notifyDataChanged();
        }
        invalidate();
    }

    /** Angle of one slice in degrees. */
    public float getSliceAngle() {
        int count = 0;
        if (mData != null && mData.getDataSetCount() > 0) {
            count = mData.getDataSetByIndex(0).getEntryCount();
        }
        return count == 0 ? 360f : 360f / count;
    }

    @Override
    public Highlight getHighlightByTouchPoint(float x, float y) {
        if (mData == null || mData.getDataSetCount() == 0) {
            return null;
        }
        // A slice is picked by angle alone, with equal slice widths and no rotation or radius
        // check, unlike the library.
        double angle = Math.toDegrees(Math.atan2(y - getHeight() / 2f, x - getWidth() / 2f));
        if (angle < 0) {
            angle += 360;
        }
        int index = (int) (angle / getSliceAngle());
        IDataSet<? extends Entry> set = mData.getDataSetByIndex(0);
        if (index >= set.getEntryCount()) {
            return null;
        }
        Entry e = set.getEntryForIndex(index);
        return new Highlight(e.getX(), e.getY(), 0);
    }

    @Override
    protected void drawChart(Canvas canvas) {
        if (mData.getDataSetCount() == 0) {
            return;
        }
        IDataSet<? extends Entry> set = mData.getDataSetByIndex(0);
        float total = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            total += Math.abs(set.getEntryForIndex(i).getY());
        }
        if (total == 0f) {
            return;
        }
        float size = Math.min(getWidth(), getHeight()) * 0.9f;
        RectF oval = new RectF((getWidth() - size) / 2f, (getHeight() - size) / 2f, (getWidth() + size) / 2f, (getHeight() + size) / 2f);
        float start = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = Math.abs(set.getEntryForIndex(i).getY()) / total * 360f;
            slicePaint.setColor(set.getColor(i));
            canvas.drawArc(oval, start, sweep, true, slicePaint);
            start += sweep;
        }
    }
}
