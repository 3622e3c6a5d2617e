/*
 * Groups the maximum, minimum and average values of Sp and Dp as six ints, matching the summary
 * fields of BpChartData without its current values, time range or point lists.
 */
package com.example.test.ui.model.chart.chart;

public class BpSumData {

    /**
     * 最大收缩压
     */
    private int maxSp;


    /**
     * 最小收缩压
     */
    private int minSp;

    /**
     * 平均收缩压
     */
    private int avgSp;

    /**
     * 最大舒张压
     */
    private int maxDp;

    /**
     * 最小舒张压
     */
    private int minDp;

    /**
     * 平均舒张压
     */
    private int avgDp;

    /**
     * Every field starts at 0 and is returned as last set; no setter checks that a minimum stays
     * at or below its maximum or that the average lies between them.
     */
    public int getAvgDp() {
        return avgDp;
    }

    public int getAvgSp() {
        return avgSp;
    }

    public int getMaxDp() {
        return maxDp;
    }

    public int getMaxSp() {
        return maxSp;
    }

    public int getMinDp() {
        return minDp;
    }

    public int getMinSp() {
        return minSp;
    }

    public void setAvgDp(int avgDp) {
        this.avgDp = avgDp;
    }

    public void setAvgSp(int avgSp) {
        this.avgSp = avgSp;
    }

    public void setMaxDp(int maxDp) {
        this.maxDp = maxDp;
    }

    public void setMaxSp(int maxSp) {
        this.maxSp = maxSp;
    }

    public void setMinDp(int minDp) {
        this.minDp = minDp;
    }

    public void setMinSp(int minSp) {
        this.minSp = minSp;
    }
}
