/*
 * Carries one vaping record as four independent fields with no checks. Date and hour are not
 * derived from timeMills here, so they agree with it only if the filler sets them that way.
 */
package com.example.blesdk.bean.sync;

/** One vaping record: its time (seconds), day, hour and duration. */
public class VaperDetailItemBean {
    private long timeMills;
    private String date;
    private String hour;
    private int duration;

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

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
