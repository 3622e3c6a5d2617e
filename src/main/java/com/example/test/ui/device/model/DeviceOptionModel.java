/*
 * Mutable model for one option entry: an id, action and option type codes, int optionStr and
 * optionRes values, three flags and a hint string. The three constructors differ only in which of
 * id and optionType they set; everything not passed stays at the Java default of 0, false or null.
 */
package com.example.test.ui.device.model;

public class DeviceOptionModel {
    private int id;
    private int actionType;
    private int optionType;
    /**
     * Held as an int, unlike the String optionHint; setOptionStr stores whatever int it is given.
     */
    private int optionStr;
    private int optionRes;
    private boolean isChecked;
    private boolean isHighTips;
    private boolean isEnableSwitch;
    private String optionHint;

    /**
     * Leaves id at 0, so entries built this way all share id 0 unless setId is called.
     */
    public DeviceOptionModel(int optionType) {
        this.optionType = optionType;
    }

    public DeviceOptionModel(int id, int optionType) {
        this.id = id;
        this.optionType = optionType;
    }

    /**
     * Leaves optionType at 0 as well; DeviceInfoModel never uses this form, it always passes
     * through the two-argument constructor.
     */
    public DeviceOptionModel() {
    }

    public int getActionType() {
        return actionType;
    }

    public int getId() {
        return id;
    }

    public String getOptionHint() {
        return optionHint;
    }

    public int getOptionRes() {
        return optionRes;
    }

    public int getOptionStr() {
        return optionStr;
    }

    public int getOptionType() {
        return optionType;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public boolean isEnableSwitch() {
        return isEnableSwitch;
    }

    public boolean isHighTips() {
        return isHighTips;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setEnableSwitch(boolean enableSwitch) {
        isEnableSwitch = enableSwitch;
    }

    public void setHighTips(boolean highTips) {
        isHighTips = highTips;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOptionHint(String optionHint) {
        this.optionHint = optionHint;
    }

    public void setOptionRes(int optionRes) {
        this.optionRes = optionRes;
    }

    public void setOptionStr(int optionStr) {
        this.optionStr = optionStr;
    }

    public void setOptionType(int optionType) {
        this.optionType = optionType;
    }
}
