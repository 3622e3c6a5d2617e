/*
 * Mutable day record with member and device ids, a text date and a list of BpServerItemBean
 * readings, exposed through getters, setters and toString. Nothing is defaulted, so all four
 * fields are null until set.
 */
package com.example.network.bean;

import java.util.List;

public class BpServerDailyBean {
    private String memberId;
    private String deviceId;

    private String date;
    /**
     * The setter keeps the caller's list reference itself, so later changes to that list show
     * through getDetails and toString.
     */
    private List<BpServerItemBean> details;

    public String getDate() {
        return date;
    }

    public List<BpServerItemBean> getDetails() {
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

    public void setDetails(List<BpServerItemBean> details) {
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
        return "BpServerDailyBean{" +
                "memberId='" + memberId + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", date='" + date + '\'' +
                ", details=" + details +
                '}';
    }
}
