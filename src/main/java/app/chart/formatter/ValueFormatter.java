package app.chart.formatter;

import app.chart.axis.AxisBase;

/**
 * Turns an axis entry value into the label that the axis draws.
 */
public interface ValueFormatter {
    String getFormattedValue(float value, AxisBase axis);
}
