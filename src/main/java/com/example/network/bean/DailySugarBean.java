/*
 * Day record of sugar readings: Long id, Integer member id, date and creation time, String device
 * id, and a list of nested DailySugarDetail points. Unlike the other detail types, each point
 * keeps its value as a BigDecimal, paired with an Integer timestamp and a Long link id. Scalar
 * fields start null; the list starts empty so entries can be added through getDetails() right
 * after construction.
 */
package com.example.network.bean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 每日血糖数据 VO 对象
 */
public class DailySugarBean {

    private Long id;
    private Integer memberId;
    private String deviceId;
    private Integer date;
    private Integer createTime;
    /**
     * getDetails returns this same list, so changes made through it reach the bean; after
     * setDetails(null) it returns null.
     */
    private List<DailySugarDetail> details = new ArrayList<>();

    public Integer getCreateTime() {
        return createTime;
    }

    public Integer getDate() {
        return date;
    }

    public List<DailySugarDetail> getDetails() {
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

    public void setDetails(List<DailySugarDetail> details) {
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
        // Printed under the label DailySugarVO, with each detail appended through
        // DailySugarDetail.toString.
        return "DailySugarVO{" +
                "id=" + id +
                ", memberId=" + memberId +
                ", deviceId='" + deviceId + '\'' +
                ", date=" + date +
                ", createTime=" + createTime +
                ", details=" + details +
                '}';
    }

    public static class DailySugarDetail {
        private Long id;
        /**
         * Not filled from the outer id by any code in this class; it stays null until
         * setDailySugarId is called.
         */
        private Long dailySugarId;
        private Integer timestamp;
        /**
         * BigDecimal keeps its scale: equals treats 5.6 and 5.60 as different while compareTo
         * treats them as equal, and toString can print exponent form, e.g. 1E+1.
         */
        private BigDecimal value;

        public Long getDailySugarId() {
            return dailySugarId;
        }

        public Long getId() {
            return id;
        }

        public Integer getTimestamp() {
            return timestamp;
        }

        public BigDecimal getValue() {
            return value;
        }

        public void setDailySugarId(Long dailySugarId) {
            this.dailySugarId = dailySugarId;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public void setTimestamp(Integer timestamp) {
            this.timestamp = timestamp;
        }

        public void setValue(BigDecimal value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return "DailySugarDetail{" +
                    "id=" + id +
                    ", dailySugarId=" + dailySugarId +
                    ", timestamp=" + timestamp +
                    ", value=" + value +
                    '}';
        }
    }
}
