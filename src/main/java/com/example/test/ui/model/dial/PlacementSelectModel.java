/*
 * Holds one selectable dial placement option. It carries an int placement, a font and a color
 * string, a selected flag, a background given as a resource id and as a URL, and a dial type. For
 * each of seven elements (week, day, date separator, month, hour, time separator and minute) it
 * also holds an X int, a Y int and a byte array. Every field has its own getter and setter, no
 * setter reads or changes another field, and no call order is required.
 */
package com.example.test.ui.model.dial;

public class PlacementSelectModel {

    /**
     * Placement is a bare int; no range is checked when it is set.
     */
    private int placement;

    /**
     * Starts false; selecting this option does not touch any other instance.
     */
    private boolean isSelected;

    /**
     * Font is a bare int with no range check.
     */
    private int font;

    /**
     * Kept as an unparsed String that stays null until setColor is called.
     */
    private String color;

    /**
     * X and Y ints for each element default to 0 until set, which cannot be told apart from an
     * explicit 0, 0.
     */
    private int weekX;

    private int weekY;

    /**
     * Each byte[] setter stores the caller's array itself and its getter returns that same array,
     * so a later change through either side shows in both; every array is null until set.
     */
    private byte[] weekData;

    private int dayX;

    private int dayY;

    private byte[] dayData;

    private int dateSeparatorX;

    private int dateSeparatorY;

    private byte[] dateSeparatorData;

    private int monthX;

    private int monthY;

    private byte[] monthData;

    private int hourX;

    private int hourY;

    private byte[] hourData;

    private int timeSeparatorX;

    private int timeSeparatorY;

    private byte[] timeSeparatorData;


    private int minuteX;

    private int minuteY;

    private byte[] minuteData;

    /**
     * Both background fields can be set at once, and this class does not choose between them.
     */
    private int backgroundResId;

    /**
     * Stored as given; no URL syntax is checked.
     */
    private String backgroundUrl;

    /**
     * The explicit 0 matches Java's default for int, so a new instance reports dial type 0 until
     * setDialType is called.
     */
    private int dialType = 0;

    public int getBackgroundResId() {
        return backgroundResId;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public String getColor() {
        return color;
    }

    public int getDateSeparatorX() {
        return dateSeparatorX;
    }

    public byte[] getDateSeparatorData() {
        return dateSeparatorData;
    }

    public int getDateSeparatorY() {
        return dateSeparatorY;
    }

    public int getDayX() {
        return dayX;
    }

    public int getDayY() {
        return dayY;
    }

    public byte[] getDayData() {
        return dayData;
    }

    public int getDialType() {
        return dialType;
    }

    public int getFont() {
        return font;
    }

    public int getHourX() {
        return hourX;
    }

    public int getHourY() {
        return hourY;
    }

    public byte[] getHourData() {
        return hourData;
    }

    public int getMinuteX() {
        return minuteX;
    }

    public int getMinuteY() {
        return minuteY;
    }

    public byte[] getMinuteData() {
        return minuteData;
    }

    public byte[] getMonthData() {
        return monthData;
    }

    public int getMonthX() {
        return monthX;
    }

    public int getMonthY() {
        return monthY;
    }

    public int getPlacement() {
        return placement;
    }

    public int getTimeSeparatorX() {
        return timeSeparatorX;
    }

    public int getTimeSeparatorY() {
        return timeSeparatorY;
    }

    public byte[] getTimeSeparatorData() {
        return timeSeparatorData;
    }

    public byte[] getWeekData() {
        return weekData;
    }

    public int getWeekX() {
        return weekX;
    }

    public int getWeekY() {
        return weekY;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setBackgroundResId(int backgroundResId) {
        this.backgroundResId = backgroundResId;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setDateSeparatorX(int dateSeparatorX) {
        this.dateSeparatorX = dateSeparatorX;
    }

    public void setDateSeparatorData(byte[] dateSeparatorData) {
        this.dateSeparatorData = dateSeparatorData;
    }

    public void setDateSeparatorY(int dateSeparatorY) {
        this.dateSeparatorY = dateSeparatorY;
    }

    public void setDayX(int dayX) {
        this.dayX = dayX;
    }

    public void setDayY(int dayY) {
        this.dayY = dayY;
    }

    public void setDayData(byte[] dayData) {
        this.dayData = dayData;
    }

    public void setDialType(int dialType) {
        this.dialType = dialType;
    }

    public void setFont(int font) {
        this.font = font;
    }

    public void setHourX(int hourX) {
        this.hourX = hourX;
    }

    public void setHourY(int hourY) {
        this.hourY = hourY;
    }

    public void setHourData(byte[] hourData) {
        this.hourData = hourData;
    }

    public void setMinuteX(int minuteX) {
        this.minuteX = minuteX;
    }

    public void setMinuteY(int minuteY) {
        this.minuteY = minuteY;
    }

    public void setMinuteData(byte[] minuteData) {
        this.minuteData = minuteData;
    }

    public void setMonthData(byte[] monthData) {
        this.monthData = monthData;
    }

    public void setMonthX(int monthX) {
        this.monthX = monthX;
    }

    public void setMonthY(int monthY) {
        this.monthY = monthY;
    }

    public void setPlacement(int placement) {
        this.placement = placement;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setTimeSeparatorX(int timeSeparatorX) {
        this.timeSeparatorX = timeSeparatorX;
    }

    public void setTimeSeparatorY(int timeSeparatorY) {
        this.timeSeparatorY = timeSeparatorY;
    }

    public void setTimeSeparatorData(byte[] timeSeparatorData) {
        this.timeSeparatorData = timeSeparatorData;
    }

    public void setWeekData(byte[] weekData) {
        this.weekData = weekData;
    }

    public void setWeekX(int weekX) {
        this.weekX = weekX;
    }

    public void setWeekY(int weekY) {
        this.weekY = weekY;
    }
}
