/*
 * Day record for heart rate: an outer bean with a Long id, Integer member id, date and creation
 * time, a String device id, and a list of nested DailyHeartRateDetail points, each holding an
 * Integer timestamp and value. The list is created empty with the bean, so callers can add to
 * getDetails() without calling the setter. All fields are boxed types that start null, and
 * unboxing an unset one into an int throws NullPointerException.
 */
package com.example.network.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 每日心率数据 VO 对象
 */
public class DailyHeartRateBean {

    private Long id;
    private Integer memberId;
    private String deviceId;
    private Integer date;
    private Integer createTime;
    /**
     * getDetails hands back this same list, not a copy, so adding through the getter changes the
     * bean; setDetails replaces the reference and can also set it to null.
     */
    private List<DailyHeartRateDetail> details = new ArrayList<>();

    public Integer getCreateTime() {
        return createTime;
    }

    public Integer getDate() {
        return date;
    }

    public List<DailyHeartRateDetail> getDetails() {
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

    public void setDetails(List<DailyHeartRateDetail> details) {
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
        // The printed prefix is DailyHeartRateVO rather than the class name, which matters when
        // searching logs for these objects.
        return "DailyHeartRateVO{" +
                "id=" + id +
                ", memberId=" + memberId +
                ", deviceId='" + deviceId + '\'' +
                ", date=" + date +
                ", createTime=" + createTime +
                ", details=" + details +
                '}';
    }

    public  static class DailyHeartRateDetail {
        private Long id;
        /**
         * Same Long type as the outer id, but nothing in this class copies the outer id into it;
         * it stays null until setDailyHeartRateId is called.
         */
        private Long dailyHeartRateId;
        private Integer timestamp;
        /**
         * Boxed Integer: null means it was never set, and reading it into an int then throws
         * NullPointerException.
         */
        private Integer value;

        public Long getDailyHeartRateId() {
            return dailyHeartRateId;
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

        public void setDailyHeartRateId(Long dailyHeartRateId) {
            this.dailyHeartRateId = dailyHeartRateId;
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
            return "DailyHeartRateDetail{" +
                    "id=" + id +
                    ", dailyHeartRateId=" + dailyHeartRateId +
                    ", timestamp=" + timestamp +
                    ", value=" + value +
                    '}';
        }
    }
}
