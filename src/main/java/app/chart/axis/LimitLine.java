/*
 * Adds a label string and its paint alignment to the shared component styling.
 */
package app.chart.axis;

import android.graphics.Paint;

public final class LimitLine extends ComponentBase {
    public String label;
    public Paint.Align labelAlignment;
}
