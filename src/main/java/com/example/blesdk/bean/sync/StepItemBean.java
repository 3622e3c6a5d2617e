/*
 * Mutable record of one step bucket: an index, step, calorie and distance counts, and a long
 * timestamp. Each setter stores its argument unchanged, and nothing here checks the index against
 * the timestamp.
 */
package com.example.blesdk.bean.sync;

public class StepItemBean {
    private int index;
    private int steps;
    private int calorie;
    private int distance;
    /**
     * This is the only field toString leaves out, so log lines show no time for the bucket.
     */
    private long timestamp;

    public int getCalorie() {
        return calorie;
    }

    public int getDistance() {
        return distance;
    }

    public int getIndex() {
        return index;
    }

    public int getSteps() {
        return steps;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setCalorie(int calorie) {
        this.calorie = calorie;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        return "StepItemBean{" +
                "index=" + index +
                ", steps=" + steps +
                ", calorie=" + calorie +
                ", distance=" + distance +
                '}';
    }
}
