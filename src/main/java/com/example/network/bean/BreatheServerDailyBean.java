/*
 * Mutable day record holding member and device ids, a date string and a list of
 * BreatheServerItemBean entries. Getters and setters only store and return references; toString
 * prints the list through the list's own toString.
 */
package com.example.network.bean;

import java.util.List;

public class BreatheServerDailyBean {
    private String memberId;
    private String deviceId;
    private String date;
    /**
     * No default, so getDetails returns null until setDetails is called; guard before looping over
     * it.
     */
    private List<BreatheServerItemBean> details;

    public String getDate() {
        return date;
    }

    public List<BreatheServerItemBean> getDetails() {
        return details;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDetails(List<BreatheServerItemBean> details) {
        this.details = details;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    @Override
    public String toString() {
        return "BreatheServerDailyBean{" +
                "memberId='" + memberId + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", date='" + date + '\'' +
                ", details=" + details +
                '}';
    }
}
