/*
 * Same shape as the other server day beans: text member id, device id and date plus a list of
 * BtServerItemBean readings, with plain accessors and a toString for logs.
 */
package com.example.network.bean;

import java.util.List;

public class BtServerDailyBean {
    private String memberId;
    private String deviceId;
    /**
     * The date is a String here, while the Daily beans use Integer dates, so moving values between
     * the two needs a conversion.
     */
    private String date;
    private List<BtServerItemBean> details;

    public String getDate() {
        return date;
    }

    public List<BtServerItemBean> getDetails() {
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

    public void setDetails(List<BtServerItemBean> details) {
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
        return "BtServerDailyBean{" +
                "memberId='" + memberId + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", date='" + date + '\'' +
                ", details=" + details +
                '}';
    }
}
