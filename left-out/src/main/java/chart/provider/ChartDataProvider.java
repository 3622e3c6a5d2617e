/*
 * Base contract: the chart data, y-axis bounds, maximum visible count and highlight distance.
 */
package chart.provider;

import chartdata.BaseData;

public interface ChartDataProvider {

    BaseData getData();

    float getMaxHighlightDistance();
    
    int getMaxVisibleCount();
    
    float getYChartMax();
    
    float getYChartMin();

}
