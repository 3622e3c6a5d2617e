/*
 * Pie and radar highlighter built on a0_2; the constructor stores the chart and a new ArrayList in
 * inherited fields. The mode given at construction selects the branch of x(). Mode 0 works on the
 * chart as a PieChart. Any other value clears the list and works on it as a RadarChart, reading
 * its animator, slice angle, factor and data.
 */
package chart.highlight;

import com.github.mikephil.charting.highlight.Highlight;
import androidx.appcompat.app.a0_2;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.charts.PieRadarChartBase;
import com.github.mikephil.charting.charts.RadarChart;

import java.util.ArrayList;

import chart.utils.ChartUtils;

public final class PieRadarHighlighter extends a0_2 {
    public final int mode;

    public PieRadarHighlighter(PieRadarChartBase<?> chart, int mode) {
        super(0);
        this.mode = mode;
        this.b_3 = new ArrayList<>();
        this.a = chart;
    }

    @Override
    public final Highlight x() {
        switch (this.mode) {
            case 0: {
                ((PieChart) ((PieRadarChartBase<?>) this.a)).getData().getClass();
                throw new ClassCastException();
            }
            default: {
                ((ArrayList) this.b_3).clear();
                RadarChart radarchart = (RadarChart) ((PieRadarChartBase<?>) this.a);
                radarchart.getAnimator().getClass();
                radarchart.getAnimator().getClass();
                radarchart.getSliceAngle();
                radarchart.getFactor();
                ChartUtils.createPoint(0.0F, 0.0F);
                radarchart.getData().getClass();
                throw new ClassCastException();
            }

        }
    }
}
