/*
 * Mutable model for one message entry: an id, two int values res and strRes, and the flags isNext,
 * isSelected and isEnableSwitch, with no logic beyond get and set.
 */
package com.example.test.ui.device.model;

public class MessageModel {
    private int res;
    private int strRes;
    private int id;
    private boolean isNext;
    private boolean isSelected;
    private boolean isEnableSwitch;

    /**
     * Note the parameter order is id, res, strRes, while the fields are assigned in another order;
     * isNext stays false here.
     */
    public MessageModel(int id,int res, int strRes) {
        this.res = res;
        this.strRes = strRes;
        this.id = id;
    }

    /**
     * All fields stay at 0 or false.
     */
    public MessageModel() {
    }

    /**
     * Same as the three-argument form but also sets isNext; isSelected and isEnableSwitch start
     * false in every constructor.
     */
    public MessageModel(int id, int res, int strRes, boolean isNext) {
        this.res = res;
        this.strRes = strRes;
        this.id = id;
        this.isNext = isNext;
    }

    public int getId() {
        return id;
    }

    public int getRes() {
        return res;
    }

    public int getStrRes() {
        return strRes;
    }

    public boolean isEnableSwitch() {
        return isEnableSwitch;
    }

    public boolean isNext() {
        return isNext;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setEnableSwitch(boolean enableSwitch) {
        isEnableSwitch = enableSwitch;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNext(boolean next) {
        isNext = next;
    }

    public void setRes(int res) {
        this.res = res;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setStrRes(int strRes) {
        this.strRes = strRes;
    }
}
