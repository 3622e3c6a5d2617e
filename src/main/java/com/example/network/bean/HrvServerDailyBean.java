package com.example.network.bean;

import java.util.List;

/**
 * One day of heart-rate variability as the server keeps it; date is the day's local timestamp in seconds, as text.
 */
public class HrvServerDailyBean {

    private String memberId;
    private String deviceId;
    private String date;
    private List<ItemBean> details;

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

    public List<ItemBean> getDetails() {
        return details;
    }

    public void setDetails(List<ItemBean> details) {
        this.details = details;
    }

    /**
     * One reading of a day: its local timestamp in seconds, as text, and the value.
     */
    public static class ItemBean {

        private String timestamp;
        private int value;

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }
}
