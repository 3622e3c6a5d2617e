/*
 * Pairs display text with a check flag and an int optionValue, which can only be given through the
 * two-argument constructor; the no-argument form leaves it at 0.
 */
package com.example.test.ui.device.model;

public class OptionModel {
    private String optionStr;
    private boolean isCheck;
    /** The value the option stands for, such as a reminder mode. */
    private int optionValue;

    public OptionModel() {
    }

    /**
     * isCheck starts false in both constructors and changes only through setCheck.
     */
    public OptionModel(String optionStr, int optionValue) {
        this.optionStr = optionStr;
        this.optionValue = optionValue;
    }

    public String getOptionStr() {
        return optionStr;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setOptionStr(String optionStr) {
        this.optionStr = optionStr;
    }
}
