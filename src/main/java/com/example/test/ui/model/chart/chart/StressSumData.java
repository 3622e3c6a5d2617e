/*
 * Groups the maximum, minimum and average stress values as ints, all 0 until set; its average
 * accessor is getAvgStress, unlike getAvgStree in StressChartData.
 */
package com.example.test.ui.model.chart.chart;

public class StressSumData {

    /**
     * 最大压力
     */
    private int maxStress;

    /**
     *  最小压力
     */
    private int minStress;

    /**
     * 平均压力
     */
    private int avgStress;

    public int getAvgStress() {
        return avgStress;
    }

    public int getMaxStress() {
        return maxStress;
    }

    public int getMinStress() {
        return minStress;
    }

    public void setAvgStress(int avgStress) {
        this.avgStress = avgStress;
    }

    public void setMaxStress(int maxStress) {
        this.maxStress = maxStress;
    }

    public void setMinStress(int minStress) {
        this.minStress = minStress;
    }
}
