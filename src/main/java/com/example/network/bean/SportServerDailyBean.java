/*
 * Holds one sport record for a member and device. It carries a timestamp, type and source codes,
 * and totals for time, distance, steps and calories. It also holds lists of samples (heart rates,
 * km and mile paces, step frequencies, locations), avg/max/min summary values, a view type and a
 * newSportHrs string. Every field is independent: no method computes a total or summary from the
 * lists, so setting a list leaves the matching average, maximum and minimum unchanged. Lists are
 * stored by reference and are null until set.
 */
package com.example.network.bean;

import java.util.List;

public class SportServerDailyBean {
    private String memberId;
    private String deviceId;
    /**
     * from and type are plain int codes here. Nothing in this class maps them to meanings or
     * checks their range.
     */
    private int from;
    /**
     * Stored as a 32-bit int, so it holds at most 2147483647. Its unit is not fixed by this class.
     */
    private int timestamp;
    private int type;
    private int totalTime;
    private int totalDistance;
    private int totalStep; // 步数
    private int totalCal; // 卡路里
    private List<SportHrServerItemBean> heartRates; // 心率
    /**
     * kmPaces and milePaces share the item type SportPacesServerItemBean, so the list an item sits
     * in, not the item itself, tells which of the two series it belongs to.
     */
    private List<SportPacesServerItemBean> kmPaces; // 配速
    private List<SportPacesServerItemBean> milePaces; // 里程配速
    private List<SportStepFreServerItemBean> stepFrequencies; // 步频
    private List<SportLatLngServerItemBean> locations; // 轨迹路径
    /**
     * The summary values are boxed Long, so each reads null when absent, unlike the int totals
     * above that default to 0. Unboxing one without a null check throws NullPointerException.
     */
    private Long avgHr;
    private Long avgPace; // 配速
    private Long avgSteps;
    private Long maxHr;
    private Long maxPace;
    private Long maxSteps;
    private Long minHr;
    private Long minPace;
    private Long minSteps;

    /**
     * viewType is boxed and may be null. newSportHrs is a plain string kept apart from the
     * heartRates list, and no code here parses it or keeps the two in step.
     */
    private Integer viewType;
    private String newSportHrs;

    public Long getAvgHr() {
        return avgHr;
    }

    public Long getAvgPace() {
        return avgPace;
    }

    public Long getAvgSteps() {
        return avgSteps;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getFrom() {
        return from;
    }

    public List<SportHrServerItemBean> getHeartRates() {
        return heartRates;
    }

    public List<SportPacesServerItemBean> getKmPaces() {
        return kmPaces;
    }

    public List<SportLatLngServerItemBean> getLocations() {
        return locations;
    }

    public Long getMaxHr() {
        return maxHr;
    }

    public Long getMaxPace() {
        return maxPace;
    }

    public Long getMaxSteps() {
        return maxSteps;
    }

    public String getMemberId() {
        return memberId;
    }

    public List<SportPacesServerItemBean> getMilePaces() {
        return milePaces;
    }

    public Long getMinHr() {
        return minHr;
    }

    public Long getMinPace() {
        return minPace;
    }

    public Long getMinSteps() {
        return minSteps;
    }

    public String getNewSportHrs() {
        return newSportHrs;
    }

    public List<SportStepFreServerItemBean> getStepFrequencies() {
        return stepFrequencies;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public int getTotalCal() {
        return totalCal;
    }

    public int getTotalDistance() {
        return totalDistance;
    }

    public int getTotalStep() {
        return totalStep;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public int getType() {
        return type;
    }

    public Integer getViewType() {
        return viewType;
    }

    public void setAvgHr(Long avgHr) {
        this.avgHr = avgHr;
    }

    public void setAvgPace(Long avgPace) {
        this.avgPace = avgPace;
    }

    public void setAvgSteps(Long avgSteps) {
        this.avgSteps = avgSteps;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public void setHeartRates(List<SportHrServerItemBean> heartRates) {
        this.heartRates = heartRates;
    }

    public void setKmPaces(List<SportPacesServerItemBean> kmPaces) {
        this.kmPaces = kmPaces;
    }

    public void setLocations(List<SportLatLngServerItemBean> locations) {
        this.locations = locations;
    }

    public void setMaxHr(Long maxHr) {
        this.maxHr = maxHr;
    }

    public void setMaxPace(Long maxPace) {
        this.maxPace = maxPace;
    }

    public void setMaxSteps(Long maxSteps) {
        this.maxSteps = maxSteps;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setMilePaces(List<SportPacesServerItemBean> milePaces) {
        this.milePaces = milePaces;
    }

    public void setMinHr(Long minHr) {
        this.minHr = minHr;
    }

    public void setMinPace(Long minPace) {
        this.minPace = minPace;
    }

    public void setMinSteps(Long minSteps) {
        this.minSteps = minSteps;
    }

    public void setNewSportHrs(String newSportHrs) {
        this.newSportHrs = newSportHrs;
    }

    public void setStepFrequencies(List<SportStepFreServerItemBean> stepFrequencies) {
        this.stepFrequencies = stepFrequencies;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public void setTotalCal(int totalCal) {
        this.totalCal = totalCal;
    }

    public void setTotalDistance(int totalDistance) {
        this.totalDistance = totalDistance;
    }

    public void setTotalStep(int totalStep) {
        this.totalStep = totalStep;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setViewType(Integer viewType) {
        this.viewType = viewType;
    }

    @Override
    public String toString() {
        // Log output covers the identity fields, the totals and the five lists only. The
        // avg/max/min values, viewType and newSportHrs do not appear, so read them through their
        // getters when debugging.
        return "SportServerDailyBean{" +
                "memberId='" + memberId + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", from=" + from +
                ", timestamp=" + timestamp +
                ", type=" + type +
                ", totalTime=" + totalTime +
                ", totalDistance=" + totalDistance +
                ", totalStep=" + totalStep +
                ", totalCal=" + totalCal +
                ", heartRates=" + heartRates +
                ", kmPaces=" + kmPaces +
                ", milePaces=" + milePaces +
                ", stepFrequencies=" + stepFrequencies +
                ", locations=" + locations +
                '}';
    }
}
