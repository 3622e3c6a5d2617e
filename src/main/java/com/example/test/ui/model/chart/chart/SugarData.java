/*
 * Pairs one float sugar value with a long currentTime; both read 0 until set, and neither is
 * checked.
 */
package com.example.test.ui.model.chart.chart;

public class SugarData{

    /**
     * 血糖数值
     */
    private float sugar;

    /**
     * 当前时间
     */
    private long currentTime;

    public long getCurrentTime() {
        return currentTime;
    }

    public float getSugar() {
        return sugar;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public void setSugar(float sugar) {
        this.sugar = sugar;
    }
}
