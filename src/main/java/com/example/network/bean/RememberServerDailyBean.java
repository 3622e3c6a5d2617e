/*
 * Holds one day's readings for a member and device as a date string and a list of items, each
 * keyed by an hour index and carrying an int value. The details list is stored by reference and
 * stays null until setDetails is called.
 */
package com.example.network.bean;

import java.util.List;

public class RememberServerDailyBean {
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
        /**
         * Boxed Integer, so an item without an hour index reads as null. Unboxing it in arithmetic
         * or as a list index without a check throws NullPointerException.
         */
        private Integer hourIndex;
        /**
         * Primitive int, so a missing value defaults to 0 and cannot be told apart from a real
         * zero.
         */
        private int value;

        public Integer getHourIndex() {
            return hourIndex;
        }

        public int getValue() {
            return value;
        }

        public void setHourIndex(Integer hourIndex) {
            this.hourIndex = hourIndex;
        }

        public void setValue(int value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return "ItemBean{" +
                    "hourIndex=" + hourIndex +
                    ", value=" + value +
                    '}';
        }
    }
}
