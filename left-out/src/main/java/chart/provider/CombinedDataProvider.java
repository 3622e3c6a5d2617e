/*
 * Joins all five per-type providers and adds access to the combined data.
 */
package chart.provider;

import chartdata.CombinedData;

public interface CombinedDataProvider extends LineDataProvider,BarDataProvider,BubbleDataProvider,CandleDataProvider,ScatterDataProvider{

    CombinedData getCombinedData();

}
