/*
 * Holds one day's readings for a member and device as a date string and a list of timestamped
 * float values in the nested ItemBean. The details list is stored by reference, so edits to the
 * list given to setDetails show through getDetails. It stays null until set.
 */
package com.example.network.bean;

import java.util.List;

public class SugarServerDailyBean {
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
        return "HrvServerDailyBean{" +
                "memberId='" + memberId + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", date='" + date + '\'' +
                ", details=" + details +
                '}';
    }

    public static class ItemBean {
        private String timestamp;
        /**
         * A float rather than the int used by the pressure bean's items, so fractional readings
         * keep their decimals. An unset value reads as 0.0.
         */
        private float value;

        public String getTimestamp() {
            return timestamp;
        }

        public float getValue() {
            return value;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public void setValue(float value) {
            this.value = value;
        }

        @Override
        public String toString() {
            // The value prints through Java's float-to-string conversion, so for example 5 prints
            // as "5.0".
            return "ItemBean{" +
                    "timestamp='" + timestamp + '\'' +
                    ", value=" + value +
                    '}';
        }
    }
}
