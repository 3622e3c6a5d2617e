/*
 * One indexed slice of step data carrying the step count, calories and distance for that slice. It
 * is the element type of the details lists in StepServerBean and StepServerDailyBean.
 */
package com.example.network.bean;

public class StepServerItemBean {

    /**
     * index is a plain int with no range check, so the order and bounds of the slices are up to
     * whoever fills the list.
     */
    private int index;
    private int step;
    private long cal;
    private long distance;

    public long getCal() {
        return cal;
    }

    public long getDistance() {
        return distance;
    }

    public int getIndex() {
        return index;
    }

    public int getStep() {
        return step;
    }

    public void setCal(long cal) {
        this.cal = cal;
    }

    public void setDistance(long distance) {
        this.distance = distance;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setStep(int step) {
        this.step = step;
    }

    @Override
    public String toString() {
        return "StepServerItemBean{" +
                "index=" + index +
                ", step=" + step +
                ", cal=" + cal +
                ", distance=" + distance +
                '}';
    }
}
