/*
 * Holds four int display settings (language, measure unit, temperature unit and timeFont) as plain
 * accessor pairs, and toString prints all of them.
 */
package com.example.blesdk.bean.function;

public class UnitBean {
    /**
     * 语言
     */
    private int lang;
    /**
     * 度量单位
     */
    private int measureUnit;
    /**
     * 温度单位
     */
    private int tempUnit;

    /**
     * Like the other three fields, this defaults to 0 on a new bean.
     */
    private int timeFont;

    public int getLang() {
        return lang;
    }

    public int getMeasureUnit() {
        return measureUnit;
    }

    public int getTempUnit() {
        return tempUnit;
    }

    public int getTimeFont() {
        return timeFont;
    }

    /**
     * Setters store any int without range checks, so validating the codes is left to whoever
     * builds or reads the bean.
     */
    public void setLang(int lang) {
        this.lang = lang;
    }

    public void setMeasureUnit(int measureUnit) {
        this.measureUnit = measureUnit;
    }

    public void setTempUnit(int tempUnit) {
        this.tempUnit = tempUnit;
    }

    public void setTimeFont(int timeFont) {
        this.timeFont = timeFont;
    }

    @Override
    public String toString() {
        return "UnitBean{" +
                "lang=" + lang +
                ", measureUnit=" + measureUnit +
                ", tempUnit=" + tempUnit +
                ", timeFont=" + timeFont +
                '}';
    }
}
