/*
 * Groups the maximum, minimum and average Bo values as ints, the same trio BoChartData holds, but
 * without the current value, time range or chart points.
 */
package com.example.test.ui.model.chart.chart;

public class BoSumData {

    /**
     * 最大血氧值
     */
    private int maxBo;


    /**
     * 最小血氧值
     */
    private int minBo;

    /**
     * 平均血氧值
     */
    private int avgBo;

    public int getAvgBo() {
        return avgBo;
    }

    public int getMaxBo() {
        return maxBo;
    }

    public int getMinBo() {
        return minBo;
    }

    public void setAvgBo(int avgBo) {
        this.avgBo = avgBo;
    }

    public void setMaxBo(int maxBo) {
        this.maxBo = maxBo;
    }

    public void setMinBo(int minBo) {
        this.minBo = minBo;
    }
}
