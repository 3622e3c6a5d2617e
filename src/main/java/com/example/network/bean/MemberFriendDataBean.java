/*
 * Groups one member's daily health summaries in one holder. Each metric sits in its own nested
 * bean, and a plain sport target number sits beside them. Every field is set and read on its own
 * through its accessor pair. Nothing is filled by default, so any metric not supplied stays null
 * and callers must check each getter before use.
 */
package com.example.network.bean;

public class MemberFriendDataBean {
    private BpServerDailyBean bloodPressure; // 血压相关数据
    private DailyHeartRateBean heartRate; // 心率相关数据
    private DailyHrvBean hrv; // HRV相关数据
    private DailyOxygenBean oxygen; // 血氧相关数据
    private DailyPressureBean pressure; // 压力相关数据
    private DailySleepBean sleep; // 睡眠相关数据
    /**
     * Boxed Integer rather than int, so an absent target reads as null instead of 0. Unboxing it
     * into an int without a check throws NullPointerException.
     */
    private Integer sportTarget; // 运动目标数据
    private DailyStepBean step; // 步数相关数据
    private DailySugarBean sugar; // 血糖相关数据

    public BpServerDailyBean getBloodPressure() {
        return bloodPressure;
    }

    public void setBloodPressure(BpServerDailyBean bloodPressure) {
        this.bloodPressure = bloodPressure;
    }

    public DailyHeartRateBean getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(DailyHeartRateBean heartRate) {
        this.heartRate = heartRate;
    }

    public DailyHrvBean getHrv() {
        return hrv;
    }

    public void setHrv(DailyHrvBean hrv) {
        this.hrv = hrv;
    }

    public DailyOxygenBean getOxygen() {
        return oxygen;
    }

    public void setOxygen(DailyOxygenBean oxygen) {
        this.oxygen = oxygen;
    }

    public DailyPressureBean getPressure() {
        return pressure;
    }

    public void setPressure(DailyPressureBean pressure) {
        this.pressure = pressure;
    }

    public DailySleepBean getSleep() {
        return sleep;
    }

    public void setSleep(DailySleepBean sleep) {
        this.sleep = sleep;
    }

    public Integer getSportTarget() {
        return sportTarget;
    }

    public void setSportTarget(Integer sportTarget) {
        this.sportTarget = sportTarget;
    }

    public DailyStepBean getStep() {
        return step;
    }

    public void setStep(DailyStepBean step) {
        this.step = step;
    }

    public DailySugarBean getSugar() {
        return sugar;
    }

    public void setSugar(DailySugarBean sugar) {
        this.sugar = sugar;
    }

    @Override
    public String toString() {
        // Prints the fields in a different order from their declaration, starting with step. Each
        // nested value is rendered by its own toString, and a null field appears as the text
        // "null".
        return "MemberFriendDataBean{" +
                "step=" + step +
                ", heartRate=" + heartRate +
                ", sleep=" + sleep +
                ", oxygen=" + oxygen +
                ", bloodPressure=" + bloodPressure +
                ", hrv=" + hrv +
                ", pressure=" + pressure +
                ", sugar=" + sugar +
                ", sportTarget=" + sportTarget +
                '}';
    }
}
