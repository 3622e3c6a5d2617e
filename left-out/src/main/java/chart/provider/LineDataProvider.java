/*
 * Adds access to line chart data on top of the visible-range provider.
 */
package chart.provider;

import chartdata.LineChartData;

public interface LineDataProvider extends VisibleRangeDataProvider{

    LineChartData getLineData();

}
