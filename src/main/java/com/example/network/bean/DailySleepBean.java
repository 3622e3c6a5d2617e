/*
 * Day sleep record: identifiers, an Integer date, Integer totalTime, startTime, endTime and
 * createTime, and a list of nested DailySleepDetail entries, each with an index, period and type.
 * No method works out totalTime from startTime and endTime or from the details; every value is
 * stored exactly as set. All scalar fields are boxed and start null, while the details list starts
 * empty so entries can be added through the getter.
 */
package com.example.network.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 每日睡眠数据 VO 对象
 */
public class DailySleepBean {

    private Long id;
    private Integer memberId;
    private String deviceId;
    private Integer date;
    /**
     * Stored independently of startTime and endTime, and no setter checks them against each other,
     * so start 100 and end 400 can still carry a total of 50; callers must keep the three
     * consistent.
     */
    private Integer totalTime;
    private Integer startTime;
    private Integer endTime;
    private Integer createTime;
    /**
     * Starts as an empty ArrayList; getDetails returns this same list, so adding through it
     * changes the bean, and setDetails replaces the reference.
     */
    private List<DailySleepDetail> details = new ArrayList<>();

    public Integer getCreateTime() {
        return createTime;
    }

    public Integer getDate() {
        return date;
    }

    public List<DailySleepDetail> getDetails() {
        return details;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public Integer getEndTime() {
        return endTime;
    }

    public Long getId() {
        return id;
    }

    public Integer getMemberId() {
        return memberId;
    }

    public Integer getStartTime() {
        return startTime;
    }

    public Integer getTotalTime() {
        return totalTime;
    }

    public void setCreateTime(Integer createTime) {
        this.createTime = createTime;
    }

    public void setDate(Integer date) {
        this.date = date;
    }

    public void setDetails(List<DailySleepDetail> details) {
        this.details = details;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setEndTime(Integer endTime) {
        this.endTime = endTime;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMemberId(Integer memberId) {
        this.memberId = memberId;
    }

    public void setStartTime(Integer startTime) {
        this.startTime = startTime;
    }

    public void setTotalTime(Integer totalTime) {
        this.totalTime = totalTime;
    }

    @Override
    public String toString() {
        // The printed prefix is DailySleepVO, and the three time fields appear in the order total,
        // start, end.
        return "DailySleepVO{" +
                "id=" + id +
                ", memberId=" + memberId +
                ", deviceId='" + deviceId + '\'' +
                ", date=" + date +
                ", totalTime=" + totalTime +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", createTime=" + createTime +
                ", details=" + details +
                '}';
    }

    public static class DailySleepDetail {
        private Long id;
        /**
         * Not filled from the outer id by any code in this class; it holds what setDailySleepId
         * was given, or null.
         */
        private Long dailySleepId;
        /**
         * index, period and type are boxed Integers with no range or uniqueness checks; the list
         * keeps entries in the order they were added, not sorted by index.
         */
        private Integer index;
        private Integer period;
        private Integer type;

        public Long getDailySleepId() {
            return dailySleepId;
        }

        public Long getId() {
            return id;
        }

        public Integer getIndex() {
            return index;
        }

        public Integer getPeriod() {
            return period;
        }

        public Integer getType() {
            return type;
        }

        public void setDailySleepId(Long dailySleepId) {
            this.dailySleepId = dailySleepId;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public void setIndex(Integer index) {
            this.index = index;
        }

        public void setPeriod(Integer period) {
            this.period = period;
        }

        public void setType(Integer type) {
            this.type = type;
        }

        @Override
        public String toString() {
            return "DailySleepDetail{" +
                    "id=" + id +
                    ", dailySleepId=" + dailySleepId +
                    ", index=" + index +
                    ", period=" + period +
                    ", type=" + type +
                    '}';
        }
    }
}
