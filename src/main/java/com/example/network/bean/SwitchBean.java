/*
 * A single named parameter held as a pair of strings. Both name and value are kept as raw text, so
 * any parsing of the value into a number or flag is left to the caller.
 */
package com.example.network.bean;

public class SwitchBean {
    private String paraName;
    private String paraValue;

    public String getParaName() {
        return paraName;
    }

    public String getParaValue() {
        return paraValue;
    }

    public void setParaName(String paraName) {
        this.paraName = paraName;
    }

    public void setParaValue(String paraValue) {
        this.paraValue = paraValue;
    }

    @Override
    public String toString() {
        return "SwitchBean{" +
                "paraName='" + paraName + '\'' +
                ", paraValue='" + paraValue + '\'' +
                '}';
    }
}
