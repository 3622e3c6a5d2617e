/*
 * Holds the JL layout of the women's health settings as plain fields. The defaults stand in when
 * nothing has been set: a reminder at 09:00, a 5-day period and a 28-day cycle. The date fields
 * and lastDays are set separately and nothing keeps them in step, so a caller that changes one
 * must also change the other.
 */
package com.example.blesdk.bean.function;

/**
 * 女性健康设置 in the JL ring's layout: the reminder time, how many days ahead the period and
 * ovulation reminders come, the last period's date (year as an offset from 2000) and the period and
 * cycle lengths. lastDays is that date in epoch seconds.
 */
public class JLWomenHealthBean {
    private boolean isOpen;
    /**
     * Together with remindMin, which defaults to 0, this gives the 09:00 default reminder time.
     */
    private int remindHour = 9;
    private int remindMin;
    private int periodDays;
    private int ovulateDays;
    /**
     * Stores the year minus 2000, not the full year. toString prints this offset unchanged before
     * the month and day.
     */
    private int lastPeriodY;
    private int lastPeriodM;
    private int lastPeriodD;
    private int periodDuration = 5;
    private int rangeDuration = 28;
    /**
     * A long, so epoch seconds fit without overflow. It defaults to 0 and is never derived from
     * the year, month and day fields here.
     */
    private long lastDays;

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public int getRemindHour() {
        return remindHour;
    }

    public void setRemindHour(int remindHour) {
        this.remindHour = remindHour;
    }

    public int getRemindMin() {
        return remindMin;
    }

    public void setRemindMin(int remindMin) {
        this.remindMin = remindMin;
    }

    public int getPeriodDays() {
        return periodDays;
    }

    public void setPeriodDays(int periodDays) {
        this.periodDays = periodDays;
    }

    public int getOvulateDays() {
        return ovulateDays;
    }

    public void setOvulateDays(int ovulateDays) {
        this.ovulateDays = ovulateDays;
    }

    public int getLastPeriodY() {
        return lastPeriodY;
    }

    public void setLastPeriodY(int lastPeriodY) {
        this.lastPeriodY = lastPeriodY;
    }

    public int getLastPeriodM() {
        return lastPeriodM;
    }

    public void setLastPeriodM(int lastPeriodM) {
        this.lastPeriodM = lastPeriodM;
    }

    public int getLastPeriodD() {
        return lastPeriodD;
    }

    public void setLastPeriodD(int lastPeriodD) {
        this.lastPeriodD = lastPeriodD;
    }

    public int getPeriodDuration() {
        return periodDuration;
    }

    public void setPeriodDuration(int periodDuration) {
        this.periodDuration = periodDuration;
    }

    public int getRangeDuration() {
        return rangeDuration;
    }

    public void setRangeDuration(int rangeDuration) {
        this.rangeDuration = rangeDuration;
    }

    public long getLastDays() {
        return lastDays;
    }

    public void setLastDays(long lastDays) {
        this.lastDays = lastDays;
    }

    @Override
    public String toString() {
        // Joins the three date fields with "/" into one lastPeriod entry rather than logging them
        // one by one.
        return "JLWomenHealthBean{isOpen=" + isOpen + ", remindHour=" + remindHour + ", remindMin=" + remindMin
                + ", periodDays=" + periodDays + ", ovulateDays=" + ovulateDays
                + ", lastPeriod=" + lastPeriodY + "/" + lastPeriodM + "/" + lastPeriodD
                + ", periodDuration=" + periodDuration + ", rangeDuration=" + rangeDuration
                + ", lastDays=" + lastDays + '}';
    }
}
