/*
 * Declares one callback that takes a chart Entry and its Highlight.
 */
package app.chart.axis;

import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.data.Entry;

public interface OnValueSelectedListener {
    void onValueSelected(Entry entry, Highlight highlight);
}
