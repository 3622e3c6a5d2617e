// Stand-in for MPAndroidChart's bar entry (com.github.PhilJay:MPAndroidChart): one bar, optionally
// stacked (the y value is then the sum of the stack).
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {
    private float[] yVals;

    public BarEntry(float x, float y) {
        super(x, y);
    }

    public BarEntry(float x, float y, Object data) {
        super(x, y, data);
    }

    public BarEntry(float x, float[] vals) {
        super(x, sum(vals));
        yVals = vals;
    }

    private static float sum(float[] vals) {
        float s = 0f;
        if (vals != null) {
            for (float v : vals) {
                s += v;
            }
        }
        return s;
    }

    public float[] getYVals() {
        return yVals;
    }

    public boolean isStacked() {
        return yVals != null;
    }
}
