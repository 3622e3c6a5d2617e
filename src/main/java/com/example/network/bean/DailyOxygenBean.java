/*
 * Day record of oxygen readings: Long id, Integer member id, date and creation time, String device
 * id, and a list of nested DailyOxygenDetail points. Each detail holds its own Long id, a Long
 * link id, an Integer timestamp and an Integer value, all starting null. The list alone is created
 * at construction, so the bean can be filled by adding to getDetails() before any setter runs.
 */
package com.example.network.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 每日血氧数据 VO 对象
 */
public class DailyOxygenBean {

    private Long id;
    private Integer memberId;
    private String deviceId;
    private Integer date;
    private Integer createTime;
    /**
     * Starts as an empty ArrayList; getDetails returns this list itself, so changes made through
     * it are changes to the bean, and setDetails swaps in the given reference.
     */
    private List<DailyOxygenDetail> details = new ArrayList<>();

    public Integer getCreateTime() {
        return createTime;
    }

    public Integer getDate() {
        return date;
    }

    public List<DailyOxygenDetail> getDetails() {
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

    public void setDetails(List<DailyOxygenDetail> details) {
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
        // The printed prefix is DailyOxygenVO, not the class name; each detail is appended through
        // its own toString.
        return "DailyOxygenVO{" +
                "id=" + id +
                ", memberId=" + memberId +
                ", deviceId='" + deviceId + '\'' +
                ", date=" + date +
                ", createTime=" + createTime +
                ", details=" + details +
                '}';
    }

    public static class DailyOxygenDetail {
        private Long id;
        /**
         * Not filled from the outer id by any code in this class; it holds whatever
         * setDailyOxygenId was last given, or null.
         */
        private Long dailyOxygenId;
        private Integer timestamp;
        /**
         * Boxed and unchecked: any Integer, including null, is accepted, and unboxing null throws
         * NullPointerException.
         */
        private Integer value;

        public Long getDailyOxygenId() {
            return dailyOxygenId;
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

        public void setDailyOxygenId(Long dailyOxygenId) {
            this.dailyOxygenId = dailyOxygenId;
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
            return "DailyOxygenDetail{" +
                    "id=" + id +
                    ", dailyOxygenId=" + dailyOxygenId +
                    ", timestamp=" + timestamp +
                    ", value=" + value +
                    '}';
        }
    }
}
