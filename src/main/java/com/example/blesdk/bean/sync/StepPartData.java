/*
 * Mutable record of one indexed step part: steps, cal and distance, stored as plain ints with no
 * checks. It has the same shape as StepItemBean, minus the timestamp.
 */
package com.example.blesdk.bean.sync;

public class StepPartData {
    private int index;
    private int steps;
    private int cal;
    private int distance;

    public int getCal() {
        return cal;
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

    public void setCal(int cal) {
        this.cal = cal;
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

    @Override
    public String toString() {
        return "StepPartData{" +
                "index=" + index +
                ", steps=" + steps +
                ", cal=" + cal +
                ", distance=" + distance +
                '}';
    }
}
