/*
 * Holds a user's avatar string, nickname and activity figures: an int step count, float cal and
 * distance, and a unit string. Values go in through setters and come out through getters with no
 * checks or conversion, and toString prints every field.
 */
package com.example.test.ui.mine.model;

public class PersonalQrCodeBean {

    private String userAvatar;
    private String nickName;
    private int step;
    private float cal;
    private float distance;
    /**
     * Kept as free text. Nothing here ties it to distance or rescales distance when it changes.
     */
    private String unit;

    public float getCal() {
        return cal;
    }

    public float getDistance() {
        return distance;
    }

    public String getNickName() {
        return nickName;
    }

    public int getStep() {
        return step;
    }

    public String getUnit() {
        return unit;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setCal(float cal) {
        this.cal = cal;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    @Override
    public String toString() {
        // Quotes userAvatar and nickName but prints unit bare, so a null unit shows as null with
        // no quotes around it.
        return "PersonalQrCodeBean{" +
                "userAvatar='" + userAvatar + '\'' +
                ", nickName='" + nickName + '\'' +
                ", step=" + step +
                ", cal=" + cal +
                ", distance=" + distance +
                ", unit=" + unit +
                '}';
    }
}
