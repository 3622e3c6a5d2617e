/*
 * Holds one day's step totals for a member and device (step count, calories and distance) together
 * with a list of StepServerItemBean entries. The totals are stored as given rather than summed
 * from the list, so they can disagree with the items unless the caller sets both.
 */
package com.example.network.bean;

import java.util.List;

public class StepServerDailyBean {
    private String memberId;
    private String deviceId;
    private String date;
    /**
     * step is an int while cal and distance are long, so the three totals have different ranges.
     * step overflows past 2147483647 where the other two do not.
     */
    private int step;
    private long cal;
    private long distance;
    private List<StepServerItemBean> details;

    public long getCal() {
        return cal;
    }

    public String getDate() {
        return date;
    }

    public List<StepServerItemBean> getDetails() {
        return details;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public long getDistance() {
        return distance;
    }

    public String getMemberId() {
        return memberId;
    }

    public int getStep() {
        return step;
    }

    public void setCal(long cal) {
        this.cal = cal;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDetails(List<StepServerItemBean> details) {
        this.details = details;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDistance(long distance) {
        this.distance = distance;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setStep(int step) {
        this.step = step;
    }

    @Override
    public String toString() {
        return "StepServerDailyBean{" +
                "memberId='" + memberId + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", date='" + date + '\'' +
                ", step=" + step +
                ", cal=" + cal +
                ", distance=" + distance +
                ", details=" + details +
                '}';
    }
}
