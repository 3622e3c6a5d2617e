/*
 * Adds access to scatter data on top of the visible-range provider.
 */
package chart.provider;

import chartdata.ScatterData;

public interface ScatterDataProvider  extends VisibleRangeDataProvider{

    ScatterData getScatterData();

}
