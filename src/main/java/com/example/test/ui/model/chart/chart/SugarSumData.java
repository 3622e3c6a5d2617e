/*
 * Holds max, min and average sugar floats behind plain getters and setters.
 */
package com.example.test.ui.model.chart.chart;

public class SugarSumData {


    /**
     * Each starts at 0.0f, so an unset value reads as zero; nothing enforces min <= avg <= max.
     */
    private float maxSugar;

    private float minSugar;

    private float avgSugar;

    public float getAvgSugar() {
        return avgSugar;
    }

    public float getMaxSugar() {
        return maxSugar;
    }

    public float getMinSugar() {
        return minSugar;
    }

    public void setAvgSugar(float avgSugar) {
        this.avgSugar = avgSugar;
    }

    public void setMaxSugar(float maxSugar) {
        this.maxSugar = maxSugar;
    }

    public void setMinSugar(float minSugar) {
        this.minSugar = minSugar;
    }
}
