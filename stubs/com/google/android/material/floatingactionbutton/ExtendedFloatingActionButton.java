// Stand-in for com.google.android.material (ExtendedFloatingActionButton): a button with an icon and text that
// can shrink to its icon alone (a square of the collapsed size).
package com.google.android.material.floatingactionbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class ExtendedFloatingActionButton extends Button {
    private boolean extended = true;

    public ExtendedFloatingActionButton(Context context) {
        this(context, null);
    }

    public ExtendedFloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        extendedPaddingStart = getPaddingStart();
        extendedPaddingEnd = getPaddingEnd();
    }

    private final int extendedPaddingStart;
    private final int extendedPaddingEnd;

    /** Start and end padding of the extended button: its padding when created. */
    public int getExtendedPaddingStart() {
        return extendedPaddingStart;
    }

    public int getExtendedPaddingEnd() {
        return extendedPaddingEnd;
    }

    /** Side of the shrunk button: 56dp. */
    public int getCollapsedSize() {
        return Math.round(56 * getResources().getDisplayMetrics().density);
    }

    /** Padding on each side of the icon when shrunk, centring a 24dp icon. */
    public int getCollapsedPadding() {
        return (getCollapsedSize() - Math.round(24 * getResources().getDisplayMetrics().density)) / 2;
    }

    public void shrink() {
        extended = false;
    }

    public void extend() {
        extended = true;
    }

    public boolean isExtended() {
        return extended;
    }
}
