/*
 * Holds one heart-rate sample: a raw timestamp, its date and hour as strings and an int reading.
 * It sits in the items list of HeartRateSyncBean.
 */
package com.example.blesdk.bean.sync;

/**
 * @ClassName: HeartRateItemBean
 * @Describe: 心率单个参数
 */
public class HeartRateItemBean {


    /**
     * Raw timestamp, independent of the date and hour strings.
     */
    private long timeMills;
    private String date;
    private String hour;
    /**
     * Stored as passed, with no range check; it reads 0 until set.
     */
    private int hr;

    public long getTimeMills() {
        return timeMills;
    }

    public void setTimeMills(long timeMills) {
        this.timeMills = timeMills;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getHour() {
        return hour;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public int getHr() {
        return hr;
    }

    public void setHr(int hr) {
        this.hr = hr;
    }

    /**
     * Shows only timestamp and hr, omitting date and hour.
     */
    @Override
    public String toString() {
        return "HeartRateItemBean{" +
                "timeMills=" + timeMills +
                ", hr=" + hr +
                '}';
    }
}
