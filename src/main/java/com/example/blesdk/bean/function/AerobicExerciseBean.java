/*
 * A plain holder of the aerobic exercise reminder's values. Every field is an int that starts at
 * 0, and each setter stores its value unchecked, so a lower rate above the upper one or an hour
 * past 23 passes straight through.
 */
package com.example.blesdk.bean.function;

/** The aerobic exercise reminder settings: time, heart rate band, durations and vibrations. */
public class AerobicExerciseBean {
    /**
     * The start time is kept as an hour and a minute in two separate fields.
     */
    private int exerciseHour;
    private int exerciseMinute;
    /**
     * These are the two edges of the heart rate band; nothing here keeps lower below upper.
     */
    private int lowerHeartRate;
    private int upperHeartRate;
    /**
     * Each edge has its own duration and vibration count, laid out lower first, then upper.
     */
    private int lowerHeartRateDuration;
    private int lowerHeartRateVibrationCount;
    private int upperHeartRateDuration;
    private int upperHeartRateVibrationCount;
    /**
     * This is a separate duration, apart from the two per-edge durations.
     */
    private int duration;

    public int getExerciseHour() {
        return exerciseHour;
    }

    public void setExerciseHour(int exerciseHour) {
        this.exerciseHour = exerciseHour;
    }

    public int getExerciseMinute() {
        return exerciseMinute;
    }

    public void setExerciseMinute(int exerciseMinute) {
        this.exerciseMinute = exerciseMinute;
    }

    public int getLowerHeartRate() {
        return lowerHeartRate;
    }

    public void setLowerHeartRate(int lowerHeartRate) {
        this.lowerHeartRate = lowerHeartRate;
    }

    public int getUpperHeartRate() {
        return upperHeartRate;
    }

    public void setUpperHeartRate(int upperHeartRate) {
        this.upperHeartRate = upperHeartRate;
    }

    public int getLowerHeartRateDuration() {
        return lowerHeartRateDuration;
    }

    public void setLowerHeartRateDuration(int lowerHeartRateDuration) {
        this.lowerHeartRateDuration = lowerHeartRateDuration;
    }

    public int getLowerHeartRateVibrationCount() {
        return lowerHeartRateVibrationCount;
    }

    public void setLowerHeartRateVibrationCount(int lowerHeartRateVibrationCount) {
        this.lowerHeartRateVibrationCount = lowerHeartRateVibrationCount;
    }

    public int getUpperHeartRateDuration() {
        return upperHeartRateDuration;
    }

    public void setUpperHeartRateDuration(int upperHeartRateDuration) {
        this.upperHeartRateDuration = upperHeartRateDuration;
    }

    public int getUpperHeartRateVibrationCount() {
        return upperHeartRateVibrationCount;
    }

    public void setUpperHeartRateVibrationCount(int upperHeartRateVibrationCount) {
        this.upperHeartRateVibrationCount = upperHeartRateVibrationCount;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
