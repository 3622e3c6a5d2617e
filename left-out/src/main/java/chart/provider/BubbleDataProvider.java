/*
 * Adds access to bubble data on top of the visible-range provider.
 */
package chart.provider;

import chartdata.BubbleData;

public interface BubbleDataProvider  extends VisibleRangeDataProvider{

    BubbleData getBubbleData();
}
