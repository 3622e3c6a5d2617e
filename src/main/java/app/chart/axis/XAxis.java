/*
 * Adds the label position, the first/last clipping flag and the label dimensions to the shared
 * axis state.
 */
package app.chart.axis;

import com.github.mikephil.charting.components.XAxis.XAxisPosition;

public final class XAxis extends AxisBase {
    public XAxisPosition position;
    public boolean avoidFirstLastClipping;
    public int labelHeight;
    public int labelWidth;
}
