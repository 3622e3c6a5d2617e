package chart;

/**
 * Listener that the sleep bar charts (TRingSleepChartView, TRingSleepDetailChartView) tell when a
 * bar is touched or the touch ends; the charts hand the touched bar to its updateSleepStatus.
 */
public interface HealthDetailClickListener {
}
