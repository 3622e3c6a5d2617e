/*
 * Turns a touch position into the nearest highlightable chart entry. getHighlight converts the
 * touch pixel to an x value through the left axis. getClosestHighlight then gathers one Highlight
 * per entry at that x in every highlight-enabled data set, through getEntriesForXValue and
 * buildHighlights. It keeps the axis whose entries lie nearest vertically and picks the candidate
 * with the smallest getDistance below the chart's maximum highlight distance. Subclasses change
 * data source, distance and highlight building by overriding getChartData, getDistance and
 * buildHighlights.
 */
package chart.highlight;

import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;
import java.util.List;

import chart.data.BaseData;
import chart.data.ChartData;
import chart.data.ChartDataSetBase;
import chart.provider.VisibleRangeDataProvider;
import chart.utils.PointD;

public class ChartHighlighter implements Highlighter {
    /**
     * Smallest vertical pixel gap between pos and any highlight on the given axis; Float.MAX_VALUE
     * when none uses that axis, so such an axis loses to one that has candidates.
     */
    public static float getMinDistance(List<Highlight> closestValues, float pos, YAxis.AxisDependency axis) {
        float distance = Float.MAX_VALUE;

        for (int i = 0; i < closestValues.size(); i++) {
            Highlight high = closestValues.get(i);

            if (high.axis == axis) {
                float tempDistance = Math.abs(high.yPx - pos);
                if (tempDistance < distance) {
                    distance = tempDistance;
                }
            }
        }

        return distance;
    }
    public final VisibleRangeDataProvider chart;
    /**
     * Cleared and refilled by every getEntriesForXValue call and returned directly, so a caller's
     * list is overwritten by the next lookup.
     */
    public final ArrayList<Highlight> entryBuffer;

    public ChartHighlighter(VisibleRangeDataProvider provider) {
        this.entryBuffer = new ArrayList<>();
        this.chart = provider;
    }

    /**
     * Takes entries at exactly xVal; if there are none, the entry picked by rounding supplies its
     * h() value and all entries sharing it are used instead. Each becomes a Highlight with the
     * entry values, their pixel position on the set's axis and the set index; an empty list means
     * nothing lies near xVal.
     */
    public ArrayList<Highlight> buildHighlights(ChartDataSetBase dataSet, int dataSetIndex, float xVal, DataSet.Rounding rounding) {
        ArrayList<Highlight> highlights = new ArrayList<>();
        List<Entry> yVals = dataSet.getEntriesForXValue(xVal);
        if (yVals.size() == 0) {
            Entry candidate = dataSet.getEntryForXValue(xVal, Float.NaN, rounding);
            if (candidate != null) {
                yVals = dataSet.getEntriesForXValue(candidate.h());
            }
        }
        if (yVals.size() == 0) return highlights;

        for (Entry e : yVals) {
            PointD pixels = ((BarLineChartBase) chart).r(dataSet.axisDependency)
                    .getPixelForValues(e.h(), e.e());
            highlights.add(new Highlight(
                    e.h(), e.e(),
                    (float) pixels.x, (float) pixels.y,
                    dataSetIndex, dataSet.axisDependency));
        }
        return highlights;
    }

    public ChartData getChartData() {
        return chart.getData();
    }


    public float getDistance(float x1, float y1, float x2, float y2) {
        // Straight-line pixel distance, for example (0,0) to (3,4) gives 5; subclasses replace it
        // to measure along one coordinate only.
        return (float) Math.hypot(x1 - x2, y1 - y2);
    }


    public final Highlight getClosestHighlight(float xAxisVal, float x, float y) {
        List<Highlight> closestValues = getEntriesForXValue(xAxisVal);
        if (closestValues.isEmpty()) return null;

        float leftAxisMinDist = getMinDistance(closestValues, y, YAxis.AxisDependency.LEFT);
        float rightAxisMinDist = getMinDistance(closestValues, y, YAxis.AxisDependency.RIGHT);

        // The test is strict, so ties go to RIGHT: left 12 and right 30 picks LEFT, while 20 and
        // 20 picks RIGHT.
        YAxis.AxisDependency axis = leftAxisMinDist < rightAxisMinDist ? YAxis.AxisDependency.LEFT : YAxis.AxisDependency.RIGHT;

        // Starting from the chart's maximum highlight distance makes it a cutoff: a candidate must
        // be strictly closer, otherwise the method returns null.
        float minDistance = chart.getMaxHighlightDistance();

        int closestIndex = -1;
        for (int i = 0; i < closestValues.size(); i++) {
            Highlight high = closestValues.get(i);

            if (axis == null || high.axis == axis) {
                float cDistance = getDistance(x, y, high.xPx, high.yPx);
                if (cDistance < minDistance) {
                    minDistance = cDistance;
                    closestIndex = i;
                }
            }
        }

        return closestIndex == -1 ? null : closestValues.get(closestIndex);
    }

    public List<Highlight> getEntriesForXValue(float xVal) {
        // Always reuse list for better performance.
        entryBuffer.clear();

        BaseData chartData = getChartData();
        if (chartData == null) {
            return entryBuffer;
        }

        for (int i = 0, dataSetCount = chartData.getDataSetCount(); i < dataSetCount; i++) {
            ChartDataSetBase dataSet = chartData.getDataSetByIndex(i);
            if (dataSet.highlightEnabled) {
                entryBuffer.addAll(buildHighlights(dataSet, i, xVal, DataSet.Rounding.CLOSEST));
            }
        }

        return entryBuffer;
    }

    @Override
    public Highlight getHighlight(float x, float y) {
        final PointD pos = ((BarLineChartBase) chart).r(YAxis.AxisDependency.LEFT)
                .getValuesByTouchPoint(x, y);
        final float xVal = (float) pos.x;
        // Only the x value is kept; distances are measured afterwards with the raw pixel x and y.
        PointD.recycle(pos);

        return getClosestHighlight(xVal, x, y);
    }
}
