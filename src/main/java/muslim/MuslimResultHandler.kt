package muslim

import app.mvp.base.BasePresenter
import com.example.test.ui.model.chart.chart.StepChartData
import com.example.test.ui.testui.TRingMuslinStatisticsActivity
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet

/**
 * Shows a day's prayer counts (the StepChartData that ChartDataLoader(7) builds) on the Muslim
 * statistics screen: the total in tvStepNum and one bar per count; no counts clear the chart.
 */
class MuslimResultHandler(private val presenter: BasePresenter, private val kind: Int) : (Any?) -> Any {
    override fun invoke(input: Any?): Any {
        val data = input as StepChartData
        val activity = presenter.baseView as TRingMuslinStatisticsActivity
        val binding = activity.binding
        binding.tvStepNum.text = data.totalSteps.toString()
        val chart = binding.chart
        val steps = data.steps
        if (steps.isNullOrEmpty()) {
            chart.data = null
        } else {
            chart.data = BarData(BarDataSet(steps, ""))
            chart.setFitBars(true)
        }
        chart.invalidate()
        return Unit
    }
}
