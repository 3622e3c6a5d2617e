// Stand-in for MPAndroidChart's line data set (com.github.PhilJay:MPAndroidChart).
// Names the app's code writes: B = mode, G = cubic intensity, A = draw filled, I = draw circles,
// t = highlight colour, x = fill colour, y = fill alpha, v = draw horizontal highlight line,
// H = fill formatter; e1/b1/d1/c1 are the other build's no-argument setters.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/**
 * Several width and radius setters here keep the value as given where the library converts dp to
 * pixels, and the fill formatter starts out null.
 */
public class LineDataSet extends DataSet<Entry> implements ILineDataSet {
    public enum Mode {
        LINEAR, STEPPED, CUBIC_BEZIER, HORIZONTAL_BEZIER
    }

    public Mode B = Mode.LINEAR;
    public float G = 0.2f;
    public boolean A = false;
    public boolean I = true;
    public int t = Color.rgb(255, 187, 115);
    public int x = Color.rgb(140, 234, 255);
    public int y = 85;
    public boolean v = true;
    public IFillFormatter H;

    private float lineWidth = 2.5f;
    private float highlightLineWidth = 0.5f;
    private float circleRadius = 8f;
    private float circleHoleRadius = 4f;
    private boolean drawCircleHole = true;
    private boolean drawVerticalHighlightIndicator = true;
    private int circleColor = Color.rgb(140, 234, 255);

    public LineDataSet(List<Entry> values) {
        this(values, "");
    }

    public LineDataSet(List<Entry> values, String label) {
        super(values, label);
    }

    @Override
    public Mode getMode() {
        return B;
    }

    public void setMode(Mode mode) {
        B = mode;
    }

    @Override
    public float getCubicIntensity() {
        return G;
    }

    public void setCubicIntensity(float intensity) {
        G = Math.max(0.05f, Math.min(1f, intensity));
    }

    @Override
    public float getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(float width) {
        // The clamped width is kept without the library's dp-to-pixel conversion.
        lineWidth = Math.max(0.2f, Math.min(10f, width));
    }

    public float getHighlightLineWidth() {
        return highlightLineWidth;
    }

    public void setHighlightLineWidth(float width) {
        // Kept without the library's dp-to-pixel conversion.
        highlightLineWidth = width;
    }

    public int getHighLightColor() {
        return t;
    }

    public void setHighLightColor(int color) {
        t = color;
    }

    @Override
    public boolean isDrawFilledEnabled() {
        return A;
    }

    public void setDrawFilled(boolean filled) {
        A = filled;
    }

    @Override
    public int getFillColor() {
        return x;
    }

    public void setFillColor(int color) {
        x = color;
    }

    @Override
    public int getFillAlpha() {
        return y;
    }

    public void setFillAlpha(int alpha) {
        y = alpha;
    }

    @Override
    public boolean isDrawCirclesEnabled() {
        return I;
    }

    public void setDrawCircles(boolean enabled) {
        I = enabled;
    }

    @Override
    public float getCircleRadius() {
        return circleRadius;
    }

    public void setCircleRadius(float radius) {
        // Kept without the library's dp-to-pixel conversion.
        circleRadius = radius;
    }

    public float getCircleHoleRadius() {
        return circleHoleRadius;
    }

    public void setCircleHoleRadius(float radius) {
        // Kept without the library's dp-to-pixel conversion.
        circleHoleRadius = radius;
    }

    public void setDrawCircleHole(boolean enabled) {
        drawCircleHole = enabled;
    }

    public boolean isDrawCircleHoleEnabled() {
        return drawCircleHole;
    }

    public void setCircleColor(int color) {
        circleColor = color;
    }

    public int getCircleColor() {
        return circleColor;
    }

    public void setDrawHorizontalHighlightIndicator(boolean enabled) {
        v = enabled;
    }

    public boolean isHorizontalHighlightIndicatorEnabled() {
        return v;
    }

    public void setDrawVerticalHighlightIndicator(boolean enabled) {
        drawVerticalHighlightIndicator = enabled;
    }

    public boolean isVerticalHighlightIndicatorEnabled() {
        return drawVerticalHighlightIndicator;
    }

    /** Smooth curves at the usual intensity (the other build's name). */
    public void e1() {
        setCubicIntensity(0.2f);
    }

    /** Line width 2 (the other build's name). */
    public void b1() {
        setLineWidth(2f);
    }

    /** Highlight line width 2 (the other build's name). */
    public void d1() {
        setHighlightLineWidth(2f);
    }

    /** No value labels: text size 0 (the other build's name). */
    public void c1() {
        setValueTextSize(0f);
    }

    @Override
    public IFillFormatter getFillFormatter() {
        // Null unless set, and setFillFormatter accepts null; the library starts with its default
        // fill formatter and falls back to it when given null.
        return H;
    }

    public void setFillFormatter(IFillFormatter formatter) {
        H = formatter;
    }
}
