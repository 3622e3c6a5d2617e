/*
 * Holds what one sleep view shows, in two forms: total, awake, asleep, light and deep durations as
 * strings, a wakeupTimes count, start and end time strings and a list of SleepItemData segments,
 * plus ring_ prefixed int fields for deep, light, rapid and wake time and a total split into hours
 * and minutes. The string fields and the ring_ fields are stored apart, and nothing here keeps
 * them consistent or derives one from the other.
 */
package com.example.test.ui.model.chart.chart;

import java.util.List;

public class SleepChartData {

    /**
     * 睡眠总时长
     */
    private String totalTime;

    /**
     * 总清醒时间
     */
    private String wakeSleepTime;

    /**
     * 睡眠时长
     */
    private String sleepTime;

    /**
     * 浅睡时间
     */
    private String lightSleepTime;

    /**
     * 深睡时间
     */
    private String deepSleepTime;

    /**
     * 清醒次数
     */
    private int wakeupTimes;

    /**
     * 开始时间
     */
    private String startTime;

    /**
     * 结束时间
     */
    private String endTime;

    /**
     * 睡眠详情
     */
    private List<SleepItemData> items;


    /**
     * 戒指上的深睡眠时间
     */
    private int ring_deepSleepTime;
    /**
     * 戒指浅睡时间详情
     */

    private int ring_lightSleepTime;
    /**
     * 戒指的快速眼动时间
     */
    private int ring_rapidSleepTime;
    /**
     * 戒指上的清醒时间
     */
    private int ring_wakeSleepTime;

    /**
     * 戒指上的总小时时间
     */
    private int ring_totalHour;
    /**
     * 戒指上的总分钟时间
     */
    private int ring_totalMin;

    public String getDeepSleepTime() {
        return deepSleepTime;
    }

    public String getEndTime() {
        return endTime;
    }

    /**
     * Returns the SleepItemData list reference stored by setItems; each item carries its own
     * sleepType, startTime, duration and durationPercent.
     */
    public List<SleepItemData> getItems() {
        return items;
    }

    public String getLightSleepTime() {
        return lightSleepTime;
    }

    /**
     * The ring_ int fields read 0 until set, so a view cannot tell an unset value from a zero one.
     */
    public int getRing_deepSleepTime() {
        return ring_deepSleepTime;
    }

    public int getRing_lightSleepTime() {
        return ring_lightSleepTime;
    }

    public int getRing_rapidSleepTime() {
        return ring_rapidSleepTime;
    }

    /**
     * ring_totalHour and ring_totalMin are separate ints and nothing carries minutes over 59 into
     * hours: storing 7 hours 30 minutes means setting 7 and 30, while setting only ring_totalMin
     * to 450 reads back hour 0 and minute 450.
     */
    public int getRing_totalHour() {
        return ring_totalHour;
    }

    public int getRing_totalMin() {
        return ring_totalMin;
    }

    public int getRing_wakeSleepTime() {
        return ring_wakeSleepTime;
    }

    public String getSleepTime() {
        return sleepTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getTotalTime() {
        return totalTime;
    }

    public String getWakeSleepTime() {
        return wakeSleepTime;
    }

    /**
     * wakeupTimes is an int count kept apart from items; it is not counted from the awake segments
     * in the list.
     */
    public int getWakeupTimes() {
        return wakeupTimes;
    }

    public void setDeepSleepTime(String deepSleepTime) {
        this.deepSleepTime = deepSleepTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setItems(List<SleepItemData> items) {
        this.items = items;
    }

    public void setLightSleepTime(String lightSleepTime) {
        this.lightSleepTime = lightSleepTime;
    }

    public void setRing_deepSleepTime(int ring_deepSleepTime) {
        this.ring_deepSleepTime = ring_deepSleepTime;
    }

    public void setRing_lightSleepTime(int ring_lightSleepTime) {
        this.ring_lightSleepTime = ring_lightSleepTime;
    }

    public void setRing_rapidSleepTime(int ring_rapidSleepTime) {
        this.ring_rapidSleepTime = ring_rapidSleepTime;
    }

    public void setRing_totalHour(int ring_totalHour) {
        this.ring_totalHour = ring_totalHour;
    }

    public void setRing_totalMin(int ring_totalMin) {
        this.ring_totalMin = ring_totalMin;
    }

    public void setRing_wakeSleepTime(int ring_wakeSleepTime) {
        this.ring_wakeSleepTime = ring_wakeSleepTime;
    }

    public void setSleepTime(String sleepTime) {
        this.sleepTime = sleepTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTotalTime(String totalTime) {
        this.totalTime = totalTime;
    }

    public void setWakeSleepTime(String wakeSleepTime) {
        this.wakeSleepTime = wakeSleepTime;
    }

    public void setWakeupTimes(int wakeupTimes) {
        this.wakeupTimes = wakeupTimes;
    }
}
