package com.example.blesdk.bean.sync;

/**
 * One blood sugar reading from the ring: time in seconds, the day and hour it falls in, the value.
 */
public class BloodSugarItemBean {
    private long timeMills;
    private String date;
    private String hour;
    private float sugar;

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

    public float getSugar() {
        return sugar;
    }

    public void setSugar(float sugar) {
        this.sugar = sugar;
    }
}
