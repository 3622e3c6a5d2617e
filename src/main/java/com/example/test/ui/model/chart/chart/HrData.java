/*
 * Pairs one Hr value with the long currentTime it belongs to; both read 0 until set.
 */
package com.example.test.ui.model.chart.chart;

public class HrData {

    /**
     * 心率数值
     */
    private int hr;

    /**
     * 当前心率对应的时间
     */
    private long currentTime;

    public long getCurrentTime() {
        return currentTime;
    }

    public int getHr() {
        return hr;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public void setHr(int hr) {
        this.hr = hr;
    }
}
