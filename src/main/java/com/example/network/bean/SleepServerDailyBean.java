/*
 * Describes one day's sleep for a member and device: a date string, a total time, start and end
 * times as long values, and a list of SleepServerItemBean segments. No method here derives
 * totalTime from the start and end pair or from the segments, so changing one does not update the
 * others. The segment list is stored by reference and is null until set.
 */
package com.example.network.bean;

import java.util.List;

public class SleepServerDailyBean {
    private String memberId;
    private String deviceId;
    private String date;
    /**
     * All three time fields are primitives, so any that is absent defaults to 0 rather than null.
     */
    private int totalTime;
    private long startTime;
    private long endTime;
    private List<SleepServerItemBean> details;

    public String getDate() {
        return date;
    }

    public List<SleepServerItemBean> getDetails() {
        return details;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getMemberId() {
        return memberId;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDetails(List<SleepServerItemBean> details) {
        this.details = details;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    @Override
    public String toString() {
        return "SleepServerDailyBean{" +
                "memberId='" + memberId + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", date='" + date + '\'' +
                ", totalTime=" + totalTime +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", details=" + details +
                '}';
    }
}
