// Stand-in for MPAndroidChart's bar chart (com.github.PhilJay:MPAndroidChart): draws each entry as a
// bar from zero, bar width in x units from the BarData.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class BarChart extends BarLineChartBase<BarData> {
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean fitBars = false;
    private boolean drawValueAboveBar = true;
    private boolean drawBarShadow = false;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BarData getBarData() {
        return mData;
    }

    public void setFitBars(boolean enabled) {
        fitBars = enabled;
        if (mData != null) {
            notifyDataSetChanged();
        }
    }

    /**
     * Never read when drawing, whereas the library uses it to put values above the bars or inside
     * them.
     */
    public void setDrawValueAboveBar(boolean enabled) {
        drawValueAboveBar = enabled;
    }

    public boolean isDrawValueAboveBarEnabled() {
        return drawValueAboveBar;
    }

    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
    }

    /**
     * Fits bars through the x axis spaceMin and spaceMax, replacing prior values; the library
     * widens the range given to calculate instead.
     */
    @Override
    protected void calcMinMax() {
        if (fitBars && mData.getEntryCount() > 0) {
            float half = mData.getBarWidth() / 2f;
            xAxis.setSpaceMin(half);
            xAxis.setSpaceMax(half);
        }
        super.calcMinMax();
    }

    @Override
    protected void drawData(Canvas canvas) {
        float half = mData.getBarWidth() / 2f;
        for (IBarDataSet set : mData.getDataSets()) {
            if (!set.isVisible()) {
                continue;
            }
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float left = xToPixel(e.getX() - half);
                float right = xToPixel(e.getX() + half);
                if (drawBarShadow) {
                    barPaint.setColor(set.getBarShadowColor());
                    canvas.drawRect(left, content.top, right, content.bottom, barPaint);
                }
                float zero = yToPixel(0f, set.getAxisDependency());
                float top = yToPixel(e.getY(), set.getAxisDependency());
                barPaint.setColor(set.getColor(i));
                canvas.drawRect(left, Math.min(top, zero), right, Math.max(top, zero), barPaint);
            }
        }
    }
}
