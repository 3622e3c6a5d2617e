/*
 * Holds one blood-oxygen reading as a plain mutable value. Setters fill it, and it travels inside
 * the items list of BloodOxySyncBean. Every field starts at its Java default (0 or null) until
 * set.
 */
package com.example.blesdk.bean.sync;

/**
 * @ClassName: BloodOxyItemBean
 * @Describe: 血氧单个参数
 */
public class BloodOxyItemBean {

    /**
     * A raw long time of the reading. Date and hour keep the same moment as separate strings, and
     * nothing here keeps the three in step.
     */
    private long timeMills;
    private String date;
    private String hour;
    private int bloodOxy;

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

    public int getBloodOxy() {
        return bloodOxy;
    }

    public void setBloodOxy(int bloodOxy) {
        this.bloodOxy = bloodOxy;
    }

    /**
     * Only the timestamp and the reading appear; date and hour never show in this text.
     */
    @Override
    public String toString() {
        return "BloodOxyItemBean{" +
                "timeMills=" + timeMills +
                ", bloodOxy=" + bloodOxy +
                '}';
    }
}
