/*
 * Bar-chart highlighter whose behaviour depends on mode, which is fixed by the constructor used.
 * In mode 0 the provider is also treated as a BarDataProvider and a BarLineChartBase. Searches
 * then run over its bar data only and distance is measured horizontally. A hit in a stacked set
 * goes on to getClosestBarHighlight, with the touch converted to chart values. In mode 1,
 * getChartData, getDistance and getHighlight fall back to ChartHighlighter.
 */
package chart.highlight;

import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.DataSet;

import chart.data.BarDataSet;
import chart.data.ChartData;
import chart.provider.BarDataProvider;
import chart.provider.CombinedDataProvider;
import chart.provider.VisibleRangeDataProvider;
import chart.utils.PointD;

import java.util.ArrayList;
import java.util.List;

public class BarHighlighter extends ChartHighlighter {
    /**
     * Set to 0 when built from a VisibleRangeDataProvider and 1 when built from CombinedChart
     * instances; every override below branches on it.
     */
    public final int mode;

    public BarHighlighter(VisibleRangeDataProvider provider) {
        super(provider);
        this.mode = 0;
    }

    public BarHighlighter(CombinedChart chart, CombinedChart chart1) {
        super(chart);
        this.mode = 1;
        if (chart1.getBarData() != null) {
            new ArrayList<>();
        }
    }

    @Override
    public ChartData getChartData() {
        // In mode 0 the provider must also be a BarDataProvider, and its bar data replaces the
        // provider's general data, so only bar data sets are searched for candidates.
        if (mode == 0) return ((BarDataProvider) chart).getBarData();
        return super.getChartData();
    }

    @Override
    public List<Highlight> getEntriesForXValue(float f) {
        if (mode != 0) {
            entryBuffer.clear();
            ((CombinedDataProvider) chart).getCombinedData();
            throw null;
        }
        return super.getEntriesForXValue(f);
    }

    /**
     * Looks up the entry nearest to x in the set, passing y along. No entry gives null, and an
     * entry whose m() is null gives back the highlight that was passed in unchanged.
     */
    public Highlight getClosestBarHighlight(Highlight highlight, BarDataSet barDataSet, float x, float y) {
        final BarEntry entry = (BarEntry) barDataSet.getEntryForXValue(x, y, DataSet.Rounding.CLOSEST);
        if (entry != null) {
            if (entry.m() == null) return highlight;
            Range2[] ranges = entry.l();
            if (ranges.length > 0) {
                if (ranges.length == 0) {
                    ((BarLineChartBase) (BarDataProvider) chart).r(barDataSet.axisDependency);
                    Range2 range = ranges[0];
                    throw null;
                }
                if (ranges.length > 0) {
                    Range2 range = ranges[0];
                    throw null;
                }
                Range2 range = ranges[Math.max(ranges.length - 1, 0)];
                throw null;
            }
        }
        return null;
    }

    @Override
    public float getDistance(float f, float f2, float f3, float f4) {
        if (mode == 0) {
            // Only the first coordinates count: a touch at x 100 and a bar at x 130 are 30 apart
            // whatever their vertical positions.
            return Math.abs(f - f3);
        }
        return super.getDistance(f, f2, f3, f4);
    }

    @Override
    public Highlight getHighlight(float x, float y) {
        if (mode == 0) {
            Highlight high = super.getHighlight(x, y);
            if (high == null) return null;

            // Touch pixels become chart values through the left axis; stacked sets are refined
            // with these value coordinates, not with pixels.
            PointD pos = ((BarLineChartBase) chart).r(YAxis.AxisDependency.LEFT).getValuesByTouchPoint(x, y);

            BarDataSet barData = (BarDataSet) ((BarDataProvider) chart).getBarData().getDataSetByIndex(high.dataSetIndex);

            if (barData.isStacked()) {
                return getClosestBarHighlight(high, barData, (float) pos.x, (float) pos.y);
            } else {
                // Non-stacked sets return the point through PointD.recycle and keep the highlight
                // found by the base search.
                PointD.recycle(pos);
            }
            return high;
        }
        return super.getHighlight(x, y);
    }
}
