package com.example.blesdk.bean.sync;

/**
 * One prayer-count record from the ring: time in seconds, the day and hour, the count so far.
 */
public class MuslimCountItemBean {
    private long timeMills;
    private String date;
    private String hour;
    private int count;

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

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
