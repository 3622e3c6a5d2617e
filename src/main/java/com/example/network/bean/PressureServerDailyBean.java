/*
 * Carries one day's readings for a member and device as a date string plus a list of timestamped
 * int values held in the nested ItemBean. setDetails stores the list reference as is, so later
 * changes to that list show through getDetails. The list is null until it is set.
 */
package com.example.network.bean;

import java.util.List;

public class PressureServerDailyBean {
    private String memberId;
    private String deviceId;
    private String date;
    private List<ItemBean> details;

    public String getDate() {
        return date;
    }

    public List<ItemBean> getDetails() {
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

    public void setDetails(List<ItemBean> details) {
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
        // Each element of details is rendered by ItemBean.toString inside the list's own bracketed
        // form, and a null list prints as "null".
        return "HrvServerDailyBean{" +
                "memberId='" + memberId + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", date='" + date + '\'' +
                ", details=" + details +
                '}';
    }

    /**
     * One reading. value is a primitive int, so a reading with no value stays 0, while timestamp
     * is kept as the raw string with no parsing.
     */
    public static class ItemBean {
        private String timestamp;
        private int value;

        public String getTimestamp() {
            return timestamp;
        }

        public int getValue() {
            return value;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public void setValue(int value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return "ItemBean{" +
                    "timestamp='" + timestamp + '\'' +
                    ", value=" + value +
                    '}';
        }
    }
}
