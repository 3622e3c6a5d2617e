/*
 * Record of one sport session. It holds a start time, an int sportType, stored totals for
 * duration, distance, steps and calories, and four lists of per-session series: metric pace,
 * imperial pace, step frequency and heart rate. The totals are plain fields that no method
 * computes from the lists. Each list setter keeps the caller's reference, and any list may be
 * null.
 */
package com.example.blesdk.bean.sync;

import java.util.List;

public class SportItemBean {
    private long sportTime;
    /**
     * Stored as a primitive int, so an unset value reads as 0. This differs from NewSportBean,
     * which keeps its sport type as a nullable Integer.
     */
    private int sportType;
    private long totalSportTime;
    private int totalDistance;
    private int totalStep;
    private int totalCalorie;
    /**
     * The metric and imperial pace lists are separate fields; nothing here keeps their lengths or
     * indexes in step.
     */
    private List<MetricPaceItemBean> metricPaceItems;
    private List<ImperialPaceItemBean> imperialPaceItems;
    private List<StepFrequencyItemBean> stepFrequencyItems;
    private List<SportHrItemBean> sportHrItems;

    public List<ImperialPaceItemBean> getImperialPaceItems() {
        return imperialPaceItems;
    }

    public List<MetricPaceItemBean> getMetricPaceItems() {
        return metricPaceItems;
    }

    public List<SportHrItemBean> getSportHrItems() {
        return sportHrItems;
    }

    public long getSportTime() {
        return sportTime;
    }

    public int getSportType() {
        return sportType;
    }

    public List<StepFrequencyItemBean> getStepFrequencyItems() {
        return stepFrequencyItems;
    }

    public int getTotalCalorie() {
        return totalCalorie;
    }

    public int getTotalDistance() {
        return totalDistance;
    }

    public long getTotalSportTime() {
        return totalSportTime;
    }

    public int getTotalStep() {
        return totalStep;
    }

    /**
     * Keeps the caller's list reference, so later changes to the list show through the getter.
     */
    public void setImperialPaceItems(List<ImperialPaceItemBean> imperialPaceItems) {
        this.imperialPaceItems = imperialPaceItems;
    }

    public void setMetricPaceItems(List<MetricPaceItemBean> metricPaceItems) {
        this.metricPaceItems = metricPaceItems;
    }

    public void setSportHrItems(List<SportHrItemBean> sportHrItems) {
        this.sportHrItems = sportHrItems;
    }

    public void setSportTime(long sportTime) {
        this.sportTime = sportTime;
    }

    public void setSportType(int sportType) {
        this.sportType = sportType;
    }

    public void setStepFrequencyItems(List<StepFrequencyItemBean> stepFrequencyItems) {
        this.stepFrequencyItems = stepFrequencyItems;
    }

    public void setTotalCalorie(int totalCalorie) {
        this.totalCalorie = totalCalorie;
    }

    public void setTotalDistance(int totalDistance) {
        this.totalDistance = totalDistance;
    }

    public void setTotalSportTime(long totalSportTime) {
        this.totalSportTime = totalSportTime;
    }

    public void setTotalStep(int totalStep) {
        this.totalStep = totalStep;
    }

    @Override
    public String toString() {
        // Concatenating the lists calls List.toString, which prints each element's own toString. A
        // null list prints as null.
        return "SportItemBean{" +
                "sportTime=" + sportTime +
                ", sportType=" + sportType +
                ", totalSportTime=" + totalSportTime +
                ", totalDistance=" + totalDistance +
                ", totalStep=" + totalStep +
                ", totalCalorie=" + totalCalorie +
                ", metricPaceItems=" + metricPaceItems +
                ", imperialPaceItems=" + imperialPaceItems +
                ", stepFrequencyItems=" + stepFrequencyItems +
                ", sportHrItems=" + sportHrItems +
                '}';
    }
}
