/*
 * Pairs a color string with a selected flag; both are plain fields with no checks, and the color
 * is stored exactly as given, null included.
 */
package com.example.test.ui.device.model;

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
