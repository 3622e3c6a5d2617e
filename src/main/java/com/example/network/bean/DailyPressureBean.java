/*
 * Day record of pressure readings: Long id, Integer member id, date and creation time, String
 * device id, and a list of nested DailyPressureDetail points, each with an id, a link id, an
 * Integer timestamp and an Integer value. Accessors only store and return values, with no checks,
 * and every scalar field starts null. The list is created empty at construction, so entries can be
 * added through getDetails() at once.
 */
package com.example.network.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 每日压力数据 VO 对象
 */
public class DailyPressureBean {

    private Long id;
    private Integer memberId;
    private String deviceId;
    private Integer date;
    private Integer createTime;
    /**
     * getDetails returns this live list rather than a copy; after setDetails(null) the getter
     * returns null, so callers that iterate must handle that case.
     */
    private List<DailyPressureDetail> details = new ArrayList<>();

    public Integer getCreateTime() {
        return createTime;
    }

    public Integer getDate() {
        return date;
    }

    public List<DailyPressureDetail> getDetails() {
        return details;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public Long getId() {
        return id;
    }

    public Integer getMemberId() {
        return memberId;
    }

    public void setCreateTime(Integer createTime) {
        this.createTime = createTime;
    }

    public void setDate(Integer date) {
        this.date = date;
    }

    public void setDetails(List<DailyPressureDetail> details) {
        this.details = details;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMemberId(Integer memberId) {
        this.memberId = memberId;
    }

    @Override
    public String toString() {
        // The output label is DailyPressureVO rather than the class name, and it includes every
        // detail through DailyPressureDetail.toString.
        return "DailyPressureVO{" +
                "id=" + id +
                ", memberId=" + memberId +
                ", deviceId='" + deviceId + '\'' +
                ", date=" + date +
                ", createTime=" + createTime +
                ", details=" + details +
                '}';
    }

    public static class DailyPressureDetail {
        private Long id;
        /**
         * Nothing in this class copies the outer id here; it stays null until setDailyPressureId
         * is called.
         */
        private Long dailyPressureId;
        private Integer timestamp;
        /**
         * Boxed Integer with no range check; null means unset, and unboxing it then throws
         * NullPointerException.
         */
        private Integer value;

        public Long getDailyPressureId() {
            return dailyPressureId;
        }

        public Long getId() {
            return id;
        }

        public Integer getTimestamp() {
            return timestamp;
        }

        public Integer getValue() {
            return value;
        }

        public void setDailyPressureId(Long dailyPressureId) {
            this.dailyPressureId = dailyPressureId;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public void setTimestamp(Integer timestamp) {
            this.timestamp = timestamp;
        }

        public void setValue(Integer value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return "DailyPressureDetail{" +
                    "id=" + id +
                    ", dailyPressureId=" + dailyPressureId +
                    ", timestamp=" + timestamp +
                    ", value=" + value +
                    '}';
        }
    }
}
