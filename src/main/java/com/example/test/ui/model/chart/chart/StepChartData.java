/*
 * Holds what one step chart view reads: calorie and distance as floats, totalSteps, stepTarget,
 * stepTargetPercent and avgSteps as ints, start and end time strings, and a list of MPAndroidChart
 * BarEntry bars in steps. Every value is stored as set, and none is worked out from the others.
 */
package com.example.test.ui.model.chart.chart;

import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

public class StepChartData {

    /**
     * 消耗卡路里
     */
    private float calorie;

    /**
     * 总步数
     */
    private int totalSteps;

    /**
     * 里程
     */
    private float distance;

    /**
     * 目标步数
     */
    private int stepTarget;

    /**
     * 步数完成率
     */
    private int stepTargetPercent;

    /**
     * 平均步数
     */
    private int avgSteps;

    /**
     * 开始时间
     */
    private String startTime;

    /**
     * 结束时间
     */
    private String endTime;

    /**
     * 步数图表数据
     */
    private List<BarEntry> steps;

    public int getAvgSteps() {
        return avgSteps;
    }

    public float getCalorie() {
        return calorie;
    }

    public float getDistance() {
        return distance;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getStepTarget() {
        return stepTarget;
    }

    /**
     * stepTargetPercent is stored, not derived: with totalSteps 8000 and stepTarget 10000 the
     * field still reads 0 until setStepTargetPercent is called, for example with 80.
     */
    public int getStepTargetPercent() {
        return stepTargetPercent;
    }

    /**
     * Returns the BarEntry list reference set by setSteps, or null if it was never set.
     */
    public List<BarEntry> getSteps() {
        return steps;
    }

    public int getTotalSteps() {
        return totalSteps;
    }

    public void setAvgSteps(int avgSteps) {
        this.avgSteps = avgSteps;
    }

    public void setCalorie(float calorie) {
        this.calorie = calorie;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStepTarget(int stepTarget) {
        this.stepTarget = stepTarget;
    }

    public void setStepTargetPercent(int stepTargetPercent) {
        this.stepTargetPercent = stepTargetPercent;
    }

    public void setSteps(List<BarEntry> steps) {
        this.steps = steps;
    }

    public void setTotalSteps(int totalSteps) {
        this.totalSteps = totalSteps;
    }
}
