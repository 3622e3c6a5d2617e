/*
 * Holds one heart-rate-variability sample: a timestamp, date and hour strings and an int value. It
 * sits in the items list of HrvSyncBean.
 */
package com.example.blesdk.bean.sync;

/**
 * @ClassName: HrvItemBean
 * @Describe: 心率变异性单个参数
 */
public class HrvItemBean {


    /**
     * Raw timestamp; nothing keeps it consistent with date and hour.
     */
    private long timeMills;
    private String date;
    private String hour;
    /**
     * Stored as given, with no bounds check, and starts at 0.
     */
    private int hrv;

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

    public int getHrv() {
        return hrv;
    }

    public void setHrv(int hrv) {
        this.hrv = hrv;
    }

    /**
     * Prints the timestamp and hrv; date and hour are not included.
     */
    @Override
    public String toString() {
        return "HeartRateItemBean{" +
                "timeMills=" + timeMills +
                ", hrv=" + hrv +
                '}';
    }
}
