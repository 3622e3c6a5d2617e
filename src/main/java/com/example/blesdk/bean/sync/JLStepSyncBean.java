/*
 * Mutable record of one step sample: a timestamp, step, calorie and distance counts, and hour and
 * date strings. The strings are stored as given and are never parsed or checked against time, so
 * the three time fields can disagree.
 */
package com.example.blesdk.bean.sync;

public class JLStepSyncBean {
    private long time;
    private int steps;
    private int calorie;
    private int distance;
    /**
     * Kept as free text; nothing here checks its format or whether it matches time.
     */
    private String hour;
    private String date;

    public int getCalorie() {
        return calorie;
    }

    public String getDate() {
        return date;
    }

    public int getDistance() {
        return distance;
    }

    public String getHour() {
        return hour;
    }

    public int getSteps() {
        return steps;
    }

    public long getTime() {
        return time;
    }

    public void setCalorie(int calorie) {
        this.calorie = calorie;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public String toString() {
        // The output labels steps, calorie and distance as totalSteps, totalCalorie and
        // totalDistance, and leaves out hour and date.
        return "StepSyncBean{" +
                "time=" + time +
                ", totalSteps=" + steps +
                ", totalCalorie=" + calorie +
                ", totalDistance=" + distance +
                '}';
    }
}
