// Stand-in for MPAndroidChart's x axis (com.github.PhilJay:MPAndroidChart).
// I = position and H = avoid first/last label clipping, the names the app's code writes.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    public XAxisPosition I = XAxisPosition.TOP;
    public boolean H = false;

    public enum XAxisPosition {
        TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE
    }

    public XAxis() {
        yOffset = dp(4f);
    }

    public XAxisPosition getPosition() {
        return I;
    }

    public void setPosition(XAxisPosition position) {
        I = position;
    }

    public void setAvoidFirstLastClipping(boolean enabled) {
        H = enabled;
    }

    public boolean isAvoidFirstLastClippingEnabled() {
        return H;
    }
}
