package app.dialog;

import android.content.Context;

import java.util.ArrayList;

/**
 * The settings a wheel picker dialog is built from: its texts and listeners, whether the wheels
 * loop (cyclic) and the title and divider show, the layout, the values offered with the one
 * selected, the items of a list picker and the unit shown after each date and time wheel.
 */
public class DatePickerConfig {
    public Context context;
    public boolean cancelable;
    public boolean canceledOnTouchOutside;
    public boolean showTitle;
    public boolean showDivider;
    public boolean wheelLoop;
    public int layoutResId;
    public int[] values;
    public int selectedIndex;
    public String confirmText;
    public String cancelText;
    public Object confirmListener;
    public Object cancelListener;
    public ArrayList<Object> items;
    public String yearUnit;
    public String monthUnit;
    public String dayUnit;
    public String hourUnit;
    public String minuteUnit;
    public String secondUnit;

    public boolean isCyclic() {
        return wheelLoop;
    }

    public void setCyclic(boolean cyclic) {
        wheelLoop = cyclic;
    }

    public boolean isShowTitle() {
        return showTitle;
    }

    public void setShowTitle(boolean show) {
        showTitle = show;
    }

    public boolean isShowDivider() {
        return showDivider;
    }

    public void setShowDivider(boolean show) {
        showDivider = show;
    }
}
