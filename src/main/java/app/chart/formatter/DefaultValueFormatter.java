package app.chart.formatter;

import app.chart.axis.AxisBase;

import java.text.DecimalFormat;

/**
 * The formatter an axis builds for itself: decimalFormat shows decimals places after the point.
 */
public final class DefaultValueFormatter implements ValueFormatter {
    public int decimals;
    public DecimalFormat decimalFormat;

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        return this.decimalFormat.format(value);
    }
}
