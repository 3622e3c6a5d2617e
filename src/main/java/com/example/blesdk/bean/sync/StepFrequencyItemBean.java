/*
 * Mutable pair of an int timeMin and an int step-frequency value, stored without checks.
 */
package com.example.blesdk.bean.sync;

public class StepFrequencyItemBean {
    private int timeMin;
    private int stepFrequency;

    public int getStepFrequency() {
        return stepFrequency;
    }

    public int getTimeMin() {
        return timeMin;
    }

    public void setStepFrequency(int stepFrequency) {
        this.stepFrequency = stepFrequency;
    }

    public void setTimeMin(int timeMin) {
        this.timeMin = timeMin;
    }

    @Override
    public String toString() {
        return "StepFrequencyItemBean{" +
                "timeMin=" + timeMin +
                ", stepFrequency=" + stepFrequency +
                '}';
    }
}
