package com.lxj.xpopup.widget;

/**
 * Receives pinch-zoom steps: the factor to scale by, about the focus point.
 */
public interface d_2 {
    void onScale(float factor, float focusX, float focusY);
}
