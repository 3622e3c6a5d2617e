/*
 * Holds one int, totalBreatheTime, which reads 0 until setTotalBreatheTime is called.
 */
package com.example.test.ui.model.chart.chart;

public class BreatheSumData {
    /**
     * 合计时长
     */
    private int totalBreatheTime;

    public int getTotalBreatheTime() {
        return totalBreatheTime;
    }

    public void setTotalBreatheTime(int totalBreatheTime) {
        this.totalBreatheTime = totalBreatheTime;
    }

}
