/*
 * Day record of variability readings: identifiers, an Integer date and creation time, and a list
 * of nested DailyHrvDetail points, each an Integer timestamp and value plus a Long link id. Every
 * field is a boxed type that starts null except the list, which starts empty, so entries can be
 * appended through the getter right after construction.
 */
package com.example.network.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 每日心率变异 VO 对象
 */
public class DailyHrvBean {

    private Long id;
    private Integer memberId;
    private String deviceId;
    private Integer date;
    private Integer createTime;
    /**
     * An empty ArrayList by default, so getDetails is non-null unless setDetails(null) is called;
     * the getter returns the live list, not a copy.
     */
    private List<DailyHrvDetail> details = new ArrayList<>();

    public Integer getCreateTime() {
        return createTime;
    }

    public Integer getDate() {
        return date;
    }

    public List<DailyHrvDetail> getDetails() {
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

    public void setDetails(List<DailyHrvDetail> details) {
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
        // Output starts with DailyHrvVO{ and prints each detail through DailyHrvDetail.toString,
        // so a long list gives a long log line.
        return "DailyHrvVO{" +
                "id=" + id +
                ", memberId=" + memberId +
                ", deviceId='" + deviceId + '\'' +
                ", date=" + date +
                ", createTime=" + createTime +
                ", details=" + details +
                '}';
    }

    public static class DailyHrvDetail {
        private Long id;
        /**
         * Nothing here copies the outer id into this field; it stays null until setDailyHrvId is
         * called.
         */
        private Long dailyHrvId;
        private Integer timestamp;
        /**
         * Boxed Integer: null means never set, and unboxing it to int throws NullPointerException.
         */
        private Integer value;

        public Long getDailyHrvId() {
            return dailyHrvId;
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

        public void setDailyHrvId(Long dailyHrvId) {
            this.dailyHrvId = dailyHrvId;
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
            return "DailyHrvDetail{" +
                    "id=" + id +
                    ", dailyHrvId=" + dailyHrvId +
                    ", timestamp=" + timestamp +
                    ", value=" + value +
                    '}';
        }
    }
}
