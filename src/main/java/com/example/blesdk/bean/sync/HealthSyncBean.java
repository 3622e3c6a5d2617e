/*
 * Summarises what a health sync reports: a total entry count plus nine flags, one per kind of data
 * (step, sleep, heart rate, blood pressure, blood oxygen, body temperature, breathing, ECG,
 * sport). Each value is set through its own setter, and nothing ties the count to the flags. A
 * caller can read the flags to decide which kinds to fetch.
 */
package com.example.blesdk.bean.sync;

/**
 * @ClassName: HealthSyncBean
 * @Describe: 健康数据同步bean
 */
public class HealthSyncBean {
    //总的数据条目数
    private int totalDataCount;

    /**
     * Every flag starts false, so a bean built without setters reports no data of any kind.
     */
    private boolean isHasStepData;
    private boolean isHasSleepData;
    private boolean isHasHrData;
    private boolean isHasBloodPressData;
    private boolean isHasBloodOxyData;
    private boolean isHasBodyTempData;
    private boolean isHasBreatheData;
    private boolean isHasEcgData;
    private boolean isHasSportData;

    /**
     * Stored as given; a count of 0 with a flag set true, or the reverse, is not prevented.
     */
    public int getTotalDataCount() {
        return totalDataCount;
    }

    public void setTotalDataCount(int totalDataCount) {
        this.totalDataCount = totalDataCount;
    }

    /**
     * Getters keep the is prefix (isHasStepData) while setters drop it (setHasStepData); each pair
     * reads and writes the same field.
     */
    public boolean isHasStepData() {
        return isHasStepData;
    }

    public void setHasStepData(boolean hasStepData) {
        isHasStepData = hasStepData;
    }

    public boolean isHasSleepData() {
        return isHasSleepData;
    }

    public void setHasSleepData(boolean hasSleepData) {
        isHasSleepData = hasSleepData;
    }

    public boolean isHasHrData() {
        return isHasHrData;
    }

    public void setHasHrData(boolean hasHrData) {
        isHasHrData = hasHrData;
    }

    public boolean isHasBloodPressData() {
        return isHasBloodPressData;
    }

    public void setHasBloodPressData(boolean hasBloodPressData) {
        isHasBloodPressData = hasBloodPressData;
    }

    public boolean isHasBloodOxyData() {
        return isHasBloodOxyData;
    }

    public void setHasBloodOxyData(boolean hasBloodOxyData) {
        isHasBloodOxyData = hasBloodOxyData;
    }

    public boolean isHasBodyTempData() {
        return isHasBodyTempData;
    }

    public void setHasBodyTempData(boolean hasBodyTempData) {
        isHasBodyTempData = hasBodyTempData;
    }

    public boolean isHasBreatheData() {
        return isHasBreatheData;
    }

    public void setHasBreatheData(boolean hasBreatheData) {
        isHasBreatheData = hasBreatheData;
    }

    public boolean isHasEcgData() {
        return isHasEcgData;
    }

    public void setHasEcgData(boolean hasEcgData) {
        isHasEcgData = hasEcgData;
    }

    public boolean isHasSportData() {
        return isHasSportData;
    }

    public void setHasSportData(boolean hasSportData) {
        isHasSportData = hasSportData;
    }

    /**
     * All ten fields are printed, in the order they are declared.
     */
    @Override
    public String toString() {
        return "HealthSyncBean{" +
                "totalDataCount=" + totalDataCount +
                ", isHasStepData=" + isHasStepData +
                ", isHasSleepData=" + isHasSleepData +
                ", isHasHrData=" + isHasHrData +
                ", isHasBloodPressData=" + isHasBloodPressData +
                ", isHasBloodOxyData=" + isHasBloodOxyData +
                ", isHasBodyTempData=" + isHasBodyTempData +
                ", isHasBreatheData=" + isHasBreatheData +
                ", isHasEcgData=" + isHasEcgData +
                ", isHasSportData=" + isHasSportData +
                '}';
    }
}
