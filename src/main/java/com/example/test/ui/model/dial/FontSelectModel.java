/*
 * Holds one font option as an int font value, a color string and a selected flag, each set
 * independently.
 */
package com.example.test.ui.model.dial;

public class FontSelectModel {

    private int font;

    private String color;

    /**
     * Starts false; selecting this option does not clear any other instance.
     */
    private boolean isSelected;

    public String getColor() {
        return color;
    }

    public int getFont() {
        return font;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setFont(int font) {
        this.font = font;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
