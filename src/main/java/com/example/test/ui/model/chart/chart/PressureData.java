/*
 * Carries one pressure reading as an int with the userId and mac it belongs to and a long
 * currentTime.
 */
package com.example.test.ui.model.chart.chart;

public class PressureData {
    /**
     * 用户id
     */
    private String userId;

    /**
     * 手环mac
     */
    private String mac;

    /**
     * 当前时间
     */
    private long currentTime;

    /**
     * 压力value
     */
    private int pressure;

    public long getCurrentTime() {
        return currentTime;
    }

    public String getMac() {
        return mac;
    }

    /**
     * Reads 0 until setPressure runs, and no setter limits the value's range.
     */
    public int getPressure() {
        return pressure;
    }

    public String getUserId() {
        return userId;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setPressure(int pressure) {
        this.pressure = pressure;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
