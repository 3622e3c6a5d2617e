/*
 * Each field is set and read only through its own getter and setter, with no checks. Sizes and
 * colour stay 0 until set, and the drawables and text stay null.
 */
package app.grid;

import android.graphics.drawable.Drawable;

/** One swipe menu action: its background, icon, words, text colour and size in pixels (-1 fills the row). */
public class SwipeMenuItem {
    private Drawable background;
    private Drawable icon;
    /**
     * The value is stored as given; -1 is not turned into a size here.
     */
    private int width;
    private int height;
    /**
     * This is a colour int, left at 0 unless setTextColor is called.
     */
    private int textColor;
    private String text;

    public Drawable getBackground() {
        return background;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
