/*
 * Supplies the y position where an MPAndroidChart line fill ends. The value is read from the left
 * axis of the chart given at construction, and the data set and provider passed in are ignored.
 * Each mode value, including any outside 0 to 16, takes the same path. The result therefore
 * depends only on the chart's left-axis state at the moment the fill is drawn.
 */
package app.sport;

import com.example.test.ui.sport.activity.SportNewRecordDetailActivity;
import com.example.test.ui.sport.activity.SportRecordDetailActivity;
import com.example.test.ui.testui.TRingBloodOxygenStatisticsActivity;
import com.example.test.ui.testui.TRingBloodPressureStatisticsActivity;
import com.example.test.ui.testui.TRingBloodSugarStatisticsActivity;
import com.example.test.ui.testui.TRingHeartRateStatisticsActivity;
import com.example.test.ui.testui.TRingStressStatisticsActivity;
import com.example.test.ui.testui.TRingTempStatisticsActivity;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.charts.LineChart;

import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/** Fill formatter that fills the line chart down to the minimum of its left axis. */
public final class ChartAxisMinProvider implements IFillFormatter {
    /**
     * Selects a branch in getFillLinePosition, but every branch returns the same value.
     */
    public final int mode;
    /**
     * Read on every call rather than cached, so axis changes made after construction show up in
     * later fills.
     */
    public final LineChart chart;

    /**
     * Any int is accepted as mode; none of them changes the result.
     */
    public ChartAxisMinProvider(LineChart lineChart, int mode) {
        this.mode = mode;
        this.chart = lineChart;
    }

    @Override
    public final float getFillLinePosition(ILineDataSet lineDataSet, LineDataProvider lineDataProvider) {
        BarLineChartBase chart;
        // All seventeen numbered cases and the default are identical. Adding a mode needs no new
        // case unless it is meant to return something different.
        switch (this.mode) {
            case 0:
                chart = this.chart;
                // The axis value is returned as is, with no clamping or offset applied here.
                return chart.getAxisLeft().B;
            case 1:
                chart = this.chart;
                return chart.getAxisLeft().B;
            case 2:
                chart = this.chart;
                return chart.getAxisLeft().B;
            case 3:
                chart = this.chart;
                return chart.getAxisLeft().B;
            case 4:
                chart = this.chart;
                return chart.getAxisLeft().B;
            case 5:
                chart = this.chart;
                return chart.getAxisLeft().B;
            case 6:
                chart = this.chart;
                return chart.getAxisLeft().B;
            case 7:
                chart = this.chart;
                return chart.getAxisLeft().B;
            case 8:
                chart = this.chart;
                return chart.getAxisLeft().B;
            case 9:
                chart = this.chart;
                return chart.getAxisLeft().B;
            case 10:
                chart = this.chart;
                return chart.getAxisLeft().B;
            case 11:
                chart = this.chart;
                return chart.getAxisLeft().B;
            case 12:
                chart = this.chart;
                return chart.getAxisLeft().B;
            case 13:
                chart = this.chart;
                return chart.getAxisLeft().B;
            case 14:
                chart = this.chart;
                return chart.getAxisLeft().B;
            case 15:
                chart = this.chart;
                return chart.getAxisLeft().B;
            case 16:
                chart = this.chart;
                return chart.getAxisLeft().B;
            // Modes below 0 or above 16 land here and still read the same left axis.
            default:
                chart = this.chart;
                return chart.getAxisLeft().B;
        }
    }
}
