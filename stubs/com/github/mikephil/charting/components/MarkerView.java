// Stand-in for MPAndroidChart's marker view (com.github.PhilJay:MPAndroidChart): a layout drawn
// above the selected value. a(entry, highlight) is the name the app's markers override for
// refreshContent.
package com.github.mikephil.charting.components;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import java.lang.ref.WeakReference;

public class MarkerView extends RelativeLayout {
    private WeakReference<Chart<?>> chartRef;

    public MarkerView(Context context, int layoutResource) {
        super(context);
        View inflated = LayoutInflater.from(context).inflate(layoutResource, this);
        inflated.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        inflated.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        inflated.layout(0, 0, inflated.getMeasuredWidth(), inflated.getMeasuredHeight());
    }

    public void setChartView(Chart<?> chart) {
        chartRef = chart == null ? null : new WeakReference<>(chart);
    }

    public Chart<?> getChartView() {
        return chartRef == null ? null : chartRef.get();
    }

    /** Called with the selected entry before the marker is drawn; measures and lays out the view. */
    public void refreshContent(Entry e, Highlight highlight) {
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    public void a(Entry e, Highlight highlight) {
        refreshContent(e, highlight);
    }

    /** Where the marker is drawn against the selected point; by default centred above it. */
    public da.d_2 getOffset() {
        return new da.d_2(-getWidth() / 2f, -getHeight());
    }

    /** Draws the marker at (posX, posY) moved by getOffset(), kept inside the chart. */
    public void draw(Canvas canvas, float posX, float posY) {
        da.d_2 offset = getOffset();
        float left = posX + offset.x;
        float top = posY + offset.y;
        Chart<?> chart = getChartView();
        if (chart != null) {
            left = Math.max(0f, Math.min(left, chart.getWidth() - getWidth()));
            top = Math.max(0f, Math.min(top, chart.getHeight() - getHeight()));
        }
        int saved = canvas.save();
        canvas.translate(left, top);
        draw(canvas);
        canvas.restoreToCount(saved);
    }
}
