/*
 * Describes one selectable background option, which carries both a URL string and a resource id,
 * along with a dial type and a selected flag.
 */
package com.example.test.ui.model.dial;

public class BackgroundSelectModel {

    private String url;

    private int resId;

    /**
     * Starts false and setSelected writes it directly; this class enforces no single selection
     * across options.
     */
    private boolean isSelected;

    private int dialType;

    public int getDialType() {
        return dialType;
    }

    public int getResId() {
        return resId;
    }

    public String getUrl() {
        return url;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setDialType(int dialType) {
        this.dialType = dialType;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
