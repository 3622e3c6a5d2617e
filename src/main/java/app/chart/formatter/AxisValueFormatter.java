package app.chart.formatter;

/**
 * A value formatter written for one axis, so it can be set as that axis's formatter.
 */
public interface AxisValueFormatter extends ValueFormatter {
}
