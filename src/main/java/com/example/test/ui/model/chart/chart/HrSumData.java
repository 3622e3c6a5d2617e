/*
 * Groups the maximum, minimum and average Hr values as ints, the same trio HrChartData carries,
 * with no time range, current value or points.
 */
package com.example.test.ui.model.chart.chart;

public class HrSumData {


    /**
     * 最大心率
     */
    private int maxHr;

    /**
     *  最小心率
     */
    private int minHr;



    /**
     * 平均心率
     */
    private int avgHr;


    public int getAvgHr() {
        return avgHr;
    }


    public int getMaxHr() {
        return maxHr;
    }

    public int getMinHr() {
        return minHr;
    }


    public void setAvgHr(int avgHr) {
        this.avgHr = avgHr;
    }


    public void setMaxHr(int maxHr) {
        this.maxHr = maxHr;
    }

    public void setMinHr(int minHr) {
        this.minHr = minHr;
    }

}
