/*
 * Day activity record: day totals for step, cal and distance alongside identifiers, an Integer
 * date and creation time, and a list of nested DailyStepDetail entries carrying their own index,
 * step, cal and distance. Nothing here derives the day totals from the details or checks one
 * against the other; each value is stored as set. All scalar fields are boxed and start null, and
 * the details list starts empty so entries can be appended via the getter.
 */
package com.example.network.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 每日运动数据 VO 对象
 */
public class DailyStepBean {

    private Long id;
    private Integer memberId;
    private String deviceId;
    private Integer date;
    /**
     * Day totals are stored as given and no code sums the details into them: details with steps
     * 300 and 200 leave step null until setStep(500) is called.
     */
    private Integer step;
    private Integer cal;
    private Integer distance;
    private Integer createTime;
    /**
     * An empty ArrayList by default; getDetails returns this live list, not a copy, and setDetails
     * can replace it with any list or null.
     */
    private List<DailyStepDetail> details = new ArrayList<>();

    public Integer getCal() {
        return cal;
    }

    public Integer getCreateTime() {
        return createTime;
    }

    public Integer getDate() {
        return date;
    }

    public List<DailyStepDetail> getDetails() {
        return details;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public Integer getDistance() {
        return distance;
    }

    public Long getId() {
        return id;
    }

    public Integer getMemberId() {
        return memberId;
    }

    public Integer getStep() {
        return step;
    }

    public void setCal(Integer cal) {
        this.cal = cal;
    }

    public void setCreateTime(Integer createTime) {
        this.createTime = createTime;
    }

    public void setDate(Integer date) {
        this.date = date;
    }

    public void setDetails(List<DailyStepDetail> details) {
        this.details = details;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDistance(Integer distance) {
        this.distance = distance;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMemberId(Integer memberId) {
        this.memberId = memberId;
    }

    public void setStep(Integer step) {
        this.step = step;
    }

    @Override
    public String toString() {
        // Printed under the label DailyStepVO, with the day totals before the details list.
        return "DailyStepVO{" +
                "id=" + id +
                ", memberId=" + memberId +
                ", deviceId='" + deviceId + '\'' +
                ", date=" + date +
                ", step=" + step +
                ", cal=" + cal +
                ", distance=" + distance +
                ", createTime=" + createTime +
                ", details=" + details +
                '}';
    }

    public static class DailyStepDetail {
        private Long id;
        /**
         * No code here copies the outer id into this field; it stays null until setDailyStepId is
         * called.
         */
        private Long dailyStepId;
        /**
         * Only an Integer, with no ordering or uniqueness enforced, so two details may share one
         * index.
         */
        private Integer index;
        /**
         * Per-entry figures are boxed Integers; any that were never set are null, and unboxing
         * them throws NullPointerException.
         */
        private Integer step;
        private Integer cal;
        private Integer distance;

        public Integer getCal() {
            return cal;
        }

        public Long getDailyStepId() {
            return dailyStepId;
        }

        public Integer getDistance() {
            return distance;
        }

        public Long getId() {
            return id;
        }

        public Integer getIndex() {
            return index;
        }

        public Integer getStep() {
            return step;
        }

        public void setCal(Integer cal) {
            this.cal = cal;
        }

        public void setDailyStepId(Long dailyStepId) {
            this.dailyStepId = dailyStepId;
        }

        public void setDistance(Integer distance) {
            this.distance = distance;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public void setIndex(Integer index) {
            this.index = index;
        }

        public void setStep(Integer step) {
            this.step = step;
        }

        @Override
        public String toString() {
            return "DailyStepDetail{" +
                    "id=" + id +
                    ", dailyStepId=" + dailyStepId +
                    ", index=" + index +
                    ", step=" + step +
                    ", cal=" + cal +
                    ", distance=" + distance +
                    '}';
        }
    }
}
