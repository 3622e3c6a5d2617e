/*
 * Holds the wearer's profile as plain fields for sending to the device, with no checks and no
 * toString. Age and the birthday fields are set separately and never derived from each other, so a
 * caller must keep them consistent.
 */
package com.example.blesdk.bean.function;

/**
 * The wearer's profile as the device takes it: name, gender (1 male, 0 otherwise), age, height
 * (cm) and weight (kg), daily step goal, birthday and measuring unit.
 */
public class PersonBean {
    /**
     * Starts null, as no default is given.
     */
    private String nickName;
    /**
     * Any value other than 1, including the default 0, counts as not male.
     */
    private int gender;
    private int age;
    /**
     * Height and weight are floats, so fractional values such as 172.5 cm are kept until the
     * sender converts them.
     */
    private float height;
    private float weight;
    /**
     * Defaults to 0 like every int field here. Nothing fills in a goal.
     */
    private int stepTarget;
    private int birthdayYear;
    private int birthdayMonth;
    private int birthdayDay;
    /**
     * Raw unit code. Its values are not interpreted in this class.
     */
    private int measureUnit;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public int getStepTarget() {
        return stepTarget;
    }

    public void setStepTarget(int stepTarget) {
        this.stepTarget = stepTarget;
    }

    public int getBirthdayYear() {
        return birthdayYear;
    }

    public void setBirthdayYear(int birthdayYear) {
        this.birthdayYear = birthdayYear;
    }

    public int getBirthdayMonth() {
        return birthdayMonth;
    }

    public void setBirthdayMonth(int birthdayMonth) {
        this.birthdayMonth = birthdayMonth;
    }

    public int getBirthdayDay() {
        return birthdayDay;
    }

    public void setBirthdayDay(int birthdayDay) {
        this.birthdayDay = birthdayDay;
    }

    public int getMeasureUnit() {
        return measureUnit;
    }

    public void setMeasureUnit(int measureUnit) {
        this.measureUnit = measureUnit;
    }
}
