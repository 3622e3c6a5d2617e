/*
 * Specializes the axis for vertical value scales. It pads the computed range by percentages at top
 * and bottom and measures the space its labels need. The layout checks needsOffset to decide
 * whether to reserve that space. The pinned-minimum rule from setAxisMinimum also holds here.
 */
package app.chart.axis;

import android.graphics.Paint;
import android.util.DisplayMetrics;

import app.chart.utils.NumberFormatUtils;
import com.github.mikephil.charting.components.YAxis.AxisDependency;
import com.github.mikephil.charting.components.YAxis.YAxisLabelPosition;

public final class YAxis extends AxisBase {
    public final boolean drawTopLabel = true;
    public final boolean drawBottomLabel = true;
    public float spacePercentTop = 10.0f;
    public final float spacePercentBottom = 10.0f;
    /**
     * An infinite value means no cap; getRequiredWidthSpace applies a cap only when this is
     * positive and finite.
     */
    public final float maxLabelWidth = Float.POSITIVE_INFINITY;
    public final AxisDependency axisDependency;
    public float minWidth = 0.0f;
    public YAxisLabelPosition labelPosition = YAxisLabelPosition.OUTSIDE_CHART;

    public YAxis(AxisDependency axisDependency) {
        this.axisDependency = axisDependency;
        // Here spaceRight acts as vertical padding, doubled in getRequiredHeightSpace, so zero
        // adds no extra height.
        this.spaceRight = 0.0f;
    }

    @Override
    public final void calculate(float f, float f2) {
        // With a pinned minimum above the data maximum, the maximum is rebuilt from f: f=4 gives 6
        // and f=-4 gives -2.
        if (f > f2 && this.customMinSet) {
            f2 = f < 0.0f ? f * 0.5f : f * 1.5f;
        }
        if (Math.abs(f2 - f) == 0.0f) {
            f2 += 1.0f;
            f -= 1.0f;
        }
        float abs = Math.abs(f2 - f);
        if (this.customMinSet) {
            this.axisMinimum = this.axisMinimum;
        } else {
            // For example, f=0 and f2=100 give abs=100; with 10% bottom and 10% top padding, the
            // minimum is -10, the maximum 110 and the range 120.
            this.axisMinimum = f - (abs / 100.0f) * this.spacePercentBottom;
        }
        this.axisMaximum = (abs / 100.0f) * this.spacePercentTop + f2;
        this.axisRange = Math.abs(this.axisMinimum - this.axisMaximum);
    }

    public final float getRequiredHeightSpace(Paint paint) {
        paint.setTextSize(this.textSize);
        return NumberFormatUtils.calcTextHeight(paint, getLongestLabel()) + (this.spaceRight * 2.0f);
    }

    public final float getRequiredWidthSpace(Paint paint) {
        paint.setTextSize(this.textSize);
        String longestLabel = getLongestLabel();
        DisplayMetrics displayMetrics = NumberFormatUtils.metrics;
        // The text width is truncated to whole pixels before the padding on both sides is added.
        float measureText = (float) ((int) paint.measureText(longestLabel));
        float f = this.spaceLeft;
        float f2 = (f * 2.0f) + measureText;
        float f3 = this.maxLabelWidth;
        float min = Math.min(f2, f3 > 0.0f && f3 != Float.POSITIVE_INFINITY ? NumberFormatUtils.convertDpToPixel(f3) : f2);
        return Math.max(0.0f, min);
    }

    public final boolean needsOffset() {
        // Reserves space only for enabled labels drawn outside the chart.
        return this.enabled && this.drawLabels && this.labelPosition == YAxisLabelPosition.OUTSIDE_CHART;
    }
}
