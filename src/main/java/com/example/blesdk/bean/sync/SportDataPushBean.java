/*
 * Holds one live sport snapshot as five plain int fields, each with a getter and setter. Nothing
 * here checks or converts a value, so any range or unit rule belongs to the code that fills the
 * bean.
 */
package com.example.blesdk.bean.sync;

/**
 * Live figures that the ring pushes during a sport: time (s), steps, distance (m), calories and
 * heart rate, read from one push packet.
 */
public class SportDataPushBean {
    /**
     * Each field keeps its leading t in its accessor names, so they read as gettActivityTime and
     * settActivityTime rather than getActivityTime.
     */
    private int tActivityTime;
    private int tActivitySteps;
    private int tActivityDistance;
    private int tActivityCalorie;
    private int tActivityHr;

    public int gettActivityTime() {
        return tActivityTime;
    }

    public void settActivityTime(int tActivityTime) {
        this.tActivityTime = tActivityTime;
    }

    public int gettActivitySteps() {
        return tActivitySteps;
    }

    public void settActivitySteps(int tActivitySteps) {
        this.tActivitySteps = tActivitySteps;
    }

    public int gettActivityDistance() {
        return tActivityDistance;
    }

    public void settActivityDistance(int tActivityDistance) {
        this.tActivityDistance = tActivityDistance;
    }

    public int gettActivityCalorie() {
        return tActivityCalorie;
    }

    public void settActivityCalorie(int tActivityCalorie) {
        this.tActivityCalorie = tActivityCalorie;
    }

    public int gettActivityHr() {
        return tActivityHr;
    }

    public void settActivityHr(int tActivityHr) {
        this.tActivityHr = tActivityHr;
    }

    @Override
    public String toString() {
        // The labels drop the tActivity prefix, and distance and time are printed raw, with no
        // units.
        return "SportDataPushBean{time=" + tActivityTime + ", steps=" + tActivitySteps + ", distance="
                + tActivityDistance + ", calorie=" + tActivityCalorie + ", hr=" + tActivityHr + '}';
    }
}
