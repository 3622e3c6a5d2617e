package com.example.network.bean;

import java.util.List;

/**
 * One day of heart rate as the server keeps it; date is the day's local timestamp in seconds, as text.
 */
public class HrServerDailyBean {

    private String memberId;
    private String deviceId;
    private String date;
    private List<HrServerItemBean> details;

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<HrServerItemBean> getDetails() {
        return details;
    }

    public void setDetails(List<HrServerItemBean> details) {
        this.details = details;
    }
}
