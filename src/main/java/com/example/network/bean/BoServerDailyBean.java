/*
 * Mutable holder for one day of records: member and device identifiers, the date as text, and a
 * list of BoServerItemBean entries, with getters, setters and a toString for logging. No field has
 * a default, so each one stays null until its setter runs.
 */
package com.example.network.bean;

import java.util.List;

public class BoServerDailyBean {
    private String memberId;
    private String deviceId;
    private String date;
    /**
     * Starts null, unlike the ArrayList defaults in the Daily beans, so check it before iterating;
     * the setter stores the caller's list reference itself.
     */
    private List<BoServerItemBean> details;

    public String getDate() {
        return date;
    }

    public List<BoServerItemBean> getDetails() {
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

    public void setDetails(List<BoServerItemBean> details) {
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
        return "BoServerDailyBean{" +
                "memberId='" + memberId + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", date='" + date + '\'' +
                ", details=" + details +
                '}';
    }
}
