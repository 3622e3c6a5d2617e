/*
 * Pairs one float temperature with a long time value; both default to zero and are set
 * independently.
 */
package com.example.test.ui.model.chart.chart;

public class TempData {

    private float temp;

    private long currentTime;

    public long getCurrentTime() {
        return currentTime;
    }

    public float getTemp() {
        return temp;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public void setTemp(float temp) {
        this.temp = temp;
    }
}
