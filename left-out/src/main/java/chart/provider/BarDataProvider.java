/*
 * Supplies bar data plus shadow and value-above-bar flags, beyond visible-range access.
 */
package chart.provider;

import chartdata.BarData;

public interface BarDataProvider extends VisibleRangeDataProvider{

    BarData getBarData();
    
    boolean isShadowEnabled();
    
    boolean isValueAboveBarEnabled();

}
