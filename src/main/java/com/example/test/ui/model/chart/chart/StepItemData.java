package com.example.test.ui.model.chart.chart;

/**
 * Steps, calories and distance of one part of a day. The time holds the part's index as text, or
 * the hour key when parts are summed per hour.
 */
public class StepItemData {

    private String time;

    private int steps;

    private int calorie;

    private int distance;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getSteps() {
        return steps;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public int getCalorie() {
        return calorie;
    }

    public void setCalorie(int calorie) {
        this.calorie = calorie;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }
}
