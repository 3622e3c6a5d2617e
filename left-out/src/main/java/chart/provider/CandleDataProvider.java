/*
 * Adds access to candle data on top of the visible-range provider.
 */
package chart.provider;

import chartdata.CandleData;

public interface CandleDataProvider  extends VisibleRangeDataProvider{

    CandleData getCandleData();

}
