/*
 * Highlights bars laid out with swapped axes by reusing the base search with coordinates
 * exchanged. Touch x and y reach the value conversion and getClosestHighlight in reversed order,
 * and pos.y serves as the x value. Stacked sets are refined through getClosestBarHighlight.
 * Highlights keep entry values in base order, but their pixel positions are computed from those
 * values reversed. Distance counts one coordinate only.
 */
package chart.highlight;

import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;
import java.util.List;

import chart.data.BarDataSet;
import chart.data.BaseData;
import chart.data.ChartDataSetBase;
import chart.provider.BarDataProvider;
import chart.provider.VisibleRangeDataProvider;
import chart.utils.PointD;

public final class HorizontalBarHighlighter extends BarHighlighter {
    public HorizontalBarHighlighter(VisibleRangeDataProvider chart) {
        super(chart);
    }

    @Override
    public final ArrayList<Highlight> buildHighlights(ChartDataSetBase dataSet, int dataSetIndex, float xVal, DataSet.Rounding rounding) {

        ArrayList<Highlight> highlights = new ArrayList<>();


        List<Entry> yVals = dataSet.getEntriesForXValue(xVal);

        if (yVals.size() == 0) {
            Entry candidate = dataSet.getEntryForXValue(xVal, Float.NaN, rounding);
            if (candidate != null) {
                yVals = dataSet.getEntriesForXValue(candidate.h());
            }
        }

        if (yVals.size() == 0)
            return highlights;

        for (Entry e : yVals) {
            //获取点的位置
            PointD px = ((BarLineChartBase) (BarDataProvider) chart).r(dataSet.axisDependency)
                    .getPixelForValues(e.e(), e.h());

            // Values go to getPixelForValues as e() then h(), the reverse of the base class, while
            // the Highlight still stores h() then e().
            highlights.add(new Highlight(e.h(), e.e(), (float) px.x, (float) px.y, dataSetIndex, dataSet.axisDependency));
        }

        return highlights;
    }

    @Override
    public final float getDistance(float x1, float y1, float x2, float y2) {
        // Only the second coordinates count. Because getHighlight swaps its arguments, this
        // compares the touch's horizontal pixel with the highlight's yPx: 200 and 180 give 20.
        return Math.abs(y1 - y2);
    }

    @Override
    public final Highlight getHighlight(float x, float y) {
        BaseData barData = ((BarDataProvider) chart).getBarData();

        PointD pos = ((BarLineChartBase) chart).r(YAxis.AxisDependency.LEFT).getValuesByTouchPoint(y, x);

        Highlight high = getClosestHighlight((float) pos.y, y, x);
        if (high == null)
            return null;

        BarDataSet set = (BarDataSet) barData.getDataSetByIndex(high.dataSetIndex);

        if (set.isStacked()) {
            return getClosestBarHighlight(high, set, (float) pos.y, (float) pos.x);
        } else {
            PointD.recycle(pos);
            return high;
        }
    }

}
