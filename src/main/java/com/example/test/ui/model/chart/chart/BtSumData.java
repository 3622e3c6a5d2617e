package com.example.test.ui.model.chart.chart;

/**
 * Body-temperature summary of one period (a month in the year view): highest, lowest and average,
 * in the user's unit. All three stay 0 for a period without readings.
 */
public class BtSumData {

    private float maxTemp;

    private float minTemp;

    private float avgTemp;

    public float getMaxTemp() {
        return maxTemp;
    }

    public void setMaxTemp(float maxTemp) {
        this.maxTemp = maxTemp;
    }

    public float getMinTemp() {
        return minTemp;
    }

    public void setMinTemp(float minTemp) {
        this.minTemp = minTemp;
    }

    public float getAvgTemp() {
        return avgTemp;
    }

    public void setAvgTemp(float avgTemp) {
        this.avgTemp = avgTemp;
    }
}
