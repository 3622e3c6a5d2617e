/*
 * Holds one color option as a string plus a selected flag, which default to null and false.
 */
package com.example.test.ui.model.dial;

public class ColorSelectModel {

    private String color;

    private boolean isSelected;

    public String getColor() {
        return color;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
