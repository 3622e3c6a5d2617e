// Stand-in for MPAndroidChart's y axis (com.github.PhilJay:MPAndroidChart).
// J = label position and H = space above the data in percent of the range, the names the app's code writes.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public YAxisLabelPosition J = YAxisLabelPosition.OUTSIDE_CHART;
    public float H = 10f;
    protected float spaceBottom = 10f;
    private final AxisDependency axisDependency;
    private boolean inverted = false;

    public enum AxisDependency {
        LEFT, RIGHT
    }

    public enum YAxisLabelPosition {
        OUTSIDE_CHART, INSIDE_CHART
    }

    public YAxis() {
        this(AxisDependency.LEFT);
    }

    public YAxis(AxisDependency position) {
        axisDependency = position;
        yOffset = 0f;
    }

    public AxisDependency getAxisDependency() {
        return axisDependency;
    }

    public YAxisLabelPosition getLabelPosition() {
        return J;
    }

    public YAxisLabelPosition getPosition() {
        return J;
    }

    public void setPosition(YAxisLabelPosition position) {
        J = position;
    }

    public float getSpaceTop() {
        return H;
    }

    public void setSpaceTop(float percent) {
        H = percent;
    }

    public float getSpaceBottom() {
        return spaceBottom;
    }

    public void setSpaceBottom(float percent) {
        spaceBottom = percent;
    }

    public boolean isInverted() {
        return inverted;
    }

    public void setInverted(boolean enabled) {
        inverted = enabled;
    }

    @Override
    public void calculate(float dataMin, float dataMax) {
        float min = dataMin;
        float max = dataMax;
        boolean fixedMin = w || !Float.isNaN(A);
        if (fixedMin) {
            min = w ? B : A;
        }
        if (customAxisMax) {
            max = axisMaximum;
        }
        float range = Math.abs(max - min);
        if (range == 0f) {
            max += 1f;
            min -= 1f;
            range = 2f;
        }
        if (!fixedMin) {
            min -= range / 100f * spaceBottom;
        }
        if (!customAxisMax) {
            max += range / 100f * H;
        }
        B = min;
        axisMaximum = max;
        axisRange = Math.abs(max - min);
    }
}
