/*
 * Contract mapping a touch position to a chart Highlight.
 */
package chart.highlight;

import com.github.mikephil.charting.highlight.Highlight;

public interface Highlighter {

    Highlight getHighlight(float x, float y);
}
