// Stand-in for MPAndroidChart's selection listener (com.github.PhilJay:MPAndroidChart).
// The chart calls onValueSelected(entry, highlight); by default that hands on to Y(entry), the
// one-argument name that some of the app's listeners implement.
package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public interface OnChartValueSelectedListener {
    default void onValueSelected(Entry e, Highlight h) {
        Y(e);
    }

    default void Y(Entry e) {
    }

    default void onNothingSelected() {
    }
}
