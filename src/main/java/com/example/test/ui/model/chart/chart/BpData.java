package com.example.test.ui.model.chart.chart;

/**
 * One blood-pressure sample: systolic (sp) and diastolic (dp) values with the time they belong to.
 */
public class BpData {

    private int sp;

    private int dp;

    private long currentTime;

    public int getSp() {
        return sp;
    }

    public void setSp(int sp) {
        this.sp = sp;
    }

    public int getDp() {
        return dp;
    }

    public void setDp(int dp) {
        this.dp = dp;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }
}
