// Stand-in for MPAndroidChart's chart base view (com.github.PhilJay:MPAndroidChart): holds the data,
// the description, legend and x axis, draws the no-data text, and selects values by touch.
// Names the app's code uses: f() = clear, d()/g()/m()/o() = notifyDataSetChanged, c(ms) = animateX,
// k(highlight, callListener) = highlightValue.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/**
 * Touches, highlighting and drawing are handled in this view itself, whereas MPAndroidChart splits
 * them among separate touch listener, highlighter and renderer objects.
 */
public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends View {
    protected T mData;
    protected final Description description = new Description();
    protected final Legend legend = new Legend();
    protected final XAxis xAxis = new XAxis();
    protected MarkerView marker;
    protected boolean drawMarkers = true;
    protected OnChartValueSelectedListener selectionListener;
    protected Highlight[] indicesToHighlight;
    protected boolean touchEnabled = true;
    protected boolean highlightPerTap = true;
    private String noDataText = "No chart data available.";
    protected final Paint infoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint descPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Chart(Context context) {
        super(context);
        init();
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    protected void init() {
        setWillNotDraw(false);
        infoPaint.setColor(Color.rgb(247, 189, 51));
        infoPaint.setTextAlign(Paint.Align.CENTER);
        infoPaint.setTextSize(12f * getResources().getDisplayMetrics().density);
        descPaint.setTextAlign(Paint.Align.RIGHT);
    }

    public T getData() {
        return mData;
    }

    public void setData(T data) {
        mData = data;
        indicesToHighlight = null;
        if (data != null) {
            notifyDataSetChanged();
        }
        invalidate();
    }

    public void clear() {
        mData = null;
        indicesToHighlight = null;
        invalidate();
    }

    public void f() {
        clear();
    }

    public boolean isEmpty() {
        return mData == null || mData.getEntryCount() <= 0;
    }

    /** Recomputes bounds and axes from the data; call after the data changed. */
    public abstract void notifyDataSetChanged();

    public void m() {
        notifyDataSetChanged();
    }

    public void o() {
        notifyDataSetChanged();
    }

    /** Refreshes the chart after its axes and texts were set up, before any data. */
    public void d() {
        notifyDataSetChanged();
    }

    public void g() {
        notifyDataSetChanged();
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setNoDataTextColor(int color) {
        infoPaint.setColor(color);
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTap = enabled;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        selectionListener = listener;
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    public MarkerView getMarker() {
        return marker;
    }

    public void setDrawMarkers(boolean enabled) {
        drawMarkers = enabled;
    }

    /** The app's charts appear at once; the animation time is accepted and the chart redrawn. */
    public void animateX(int durationMillis) {
        invalidate();
    }

    public void c(int durationMillis) {
        animateX(durationMillis);
    }

    public Highlight[] getHighlighted() {
        return indicesToHighlight;
    }

    public boolean valuesToHighlight() {
        return indicesToHighlight != null && indicesToHighlight.length > 0 && indicesToHighlight[0] != null;
    }

    public void highlightValue(Highlight high, boolean callListener) {
        Entry e = null;
        if (high == null || mData == null) {
            indicesToHighlight = null;
        } else {
            IDataSet<? extends Entry> set = mData.getDataSetByIndex(high.getDataSetIndex());
            e = set == null ? null : set.getEntryForXValue(high.getX(), high.getY(), com.github.mikephil.charting.data.DataSet.Rounding.CLOSEST);
            indicesToHighlight = e == null ? null : new Highlight[]{high};
        }
        if (callListener && selectionListener != null) {
            if (valuesToHighlight() && e != null) {
                selectionListener.onValueSelected(e, high);
            } else {
                selectionListener.onNothingSelected();
            }
        }
        invalidate();
    }

    public void highlightValue(Highlight high) {
        highlightValue(high, false);
    }

    public void highlightValue(float x, int dataSetIndex) {
        highlightValue(dataSetIndex < 0 ? null : new Highlight(x, dataSetIndex), true);
    }

    public void k(Highlight high, boolean callListener) {
        highlightValue(high, callListener);
    }

    /** The highlight for a touch at (x, y) in pixels, or null when nothing is near. */
    public abstract Highlight getHighlightByTouchPoint(float x, float y);

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || mData == null) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        // Any down, move or up may change the highlight, and there is no drag, pinch zoom,
        // double-tap or fling handling. In MPAndroidChart, touches go to the chart's touch
        // listener, and a highlight follows a tap.
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            if (highlightPerTap && mData.isHighlightEnabled()) {
                Highlight h = getHighlightByTouchPoint(event.getX(), event.getY());
                // Touching the value that is already highlighted keeps it highlighted here.
                // MPAndroidChart's touch listener instead clears the highlight when the same value
                // is tapped again.
                if (h == null || !h.equalTo(valuesToHighlight() ? indicesToHighlight[0] : null)) {
                    highlightValue(h, true);
                }
            }
            if (action == MotionEvent.ACTION_UP) {
                performClick();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) {
            if (noDataText != null && !noDataText.isEmpty()) {
                canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, infoPaint);
            }
            return;
        }
        drawChart(canvas);
        if (description.isEnabled() && description.getText() != null) {
            descPaint.setColor(description.getTextColor());
            descPaint.setTextSize(description.getTextSize());
            canvas.drawText(description.getText(), getWidth() - getPaddingRight() - 4f, getHeight() - getPaddingBottom() - 4f, descPaint);
        }
    }

    /** Draws the axes and the data. */
    protected abstract void drawChart(Canvas canvas);

    /** Draws the marker over a highlighted value that sits at (px, py). */
    protected void drawMarker(Canvas canvas, Entry e, Highlight h, float px, float py) {
        if (marker == null || !drawMarkers || e == null) {
            return;
        }
        h.setDraw(px, py);
        marker.a(e, h);
        marker.draw(canvas, px, py);
    }
}
