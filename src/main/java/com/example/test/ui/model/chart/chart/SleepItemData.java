/*
 * Describes one sleep segment: its type as one of the int constants below, a long start time, an
 * int duration and a double share of the total.
 */
package com.example.test.ui.model.chart.chart;

public class SleepItemData {

    /**
     * 睡眠类型值 0 清醒 1 浅睡 2 深睡 3 快速眼动
     */
    private int sleepType;

    /**
     * 开始时间
     */
    private long startTime;

    /**
     * 期间时长
     */
    private int duration;

    /**
     * 时长占比
     */
    private double durationPercent;

    /**
     * These four constants match the values listed for sleepType, but setSleepType accepts any
     * int, so other values pass through unchecked.
     */
    public static final int SLEEP_AWAKE = 0;
    public static final int SLEEP_LIGHT = 1;
    public static final int SLEEP_DEEP = 2;
    public static final int RAPID_EYE = 3;

    public int getDuration() {
        return duration;
    }

    public double getDurationPercent() {
        return durationPercent;
    }

    public int getSleepType() {
        return sleepType;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setDurationPercent(double durationPercent) {
        this.durationPercent = durationPercent;
    }

    public void setSleepType(int sleepType) {
        this.sleepType = sleepType;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    @Override
    public String toString() {
        // For sleepType 2 and duration 30 this gives " sleepType 2 duration 30", with a leading
        // space and without startTime or durationPercent.
        return " sleepType " + sleepType + " duration " + duration;
    }
}
