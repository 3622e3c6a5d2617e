/*
 * Holds one selectable text string, which is null until setSelectText is called.
 */
package com.example.test.ui.model;

public class SelectModel {

    private String selectText;

    public String getSelectText() {
        return selectText;
    }

    public void setSelectText(String selectText) {
        this.selectText = selectText;
    }
}
