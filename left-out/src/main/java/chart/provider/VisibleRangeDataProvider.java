/*
 * Narrows getData to ChartData and adds the lowest and highest visible x.
 */
package chart.provider;

import chartdata.ChartData;

public interface VisibleRangeDataProvider extends ChartDataProvider{

    ChartData getData();
    
    float getHighestVisibleX();
    
    float getLowestVisibleX();

}
