/*
 * Routes sleep statistics results to SleepStatisticsFragment by the type given at construction.
 * Types 0, 2 and 3 show summary chart data, and 1 fills the day view. Any other type, including
 * the 4 used for the day chart's follow-up, sets mapped shapes on that chart. For type 1, the
 * items are converted through BasePresenter.runAsync with a TempRangeFunction built from the
 * chart's width and height, and a second callback carries the result.
 */
package app.presenter2

import android.view.View
import app.config.AppConfig
import app.device2.SleepStatisticsFragment
import app.geometry.ShapeState
import app.presenter2.TempRangeFunction
import app.mvp.base.BasePresenter
import app.presenter2.ReminderPresenter
import com.example.test.R
import com.example.test.ui.model.chart.chart.SleepChartData
import com.example.test.ui.model.chart.chart.SleepStaChartData

class SleepChartCallback(
    private val presenter: ReminderPresenter,
    private val type: Int
) : Function1<Any, Unit> {
    override fun invoke(data: Any) {
        when (type) {
            0, 2, 3 -> (presenter.view as SleepStatisticsFragment).showSleepData(data as SleepStaChartData)
            1 -> {
                val fragment = presenter.view as SleepStatisticsFragment
                // When the fragment has no binding, type 1 does nothing and the data is dropped.
                fragment.binding?.let { binding ->
                    val sleepData = data as SleepChartData
                    // Null or empty items hide the day chart and show the no-data text. The
                    // summary values below are still set, falling back to placeholders.
                    if (sleepData.items.isNullOrEmpty()) {
                        binding.tvDayNoData.visibility = View.VISIBLE
                        binding.llDay.visibility = View.GONE
                    } else {
                        binding.tvDayNoData.visibility = View.GONE
                        binding.llDay.visibility = View.VISIBLE
                        // The points are sized from the chart's width and height, so they are
                        // mapped in a posted task, which runs once the pending layout has given
                        // the chart its size (a chart not yet laid out reports 0 for both).
                        val chart = binding.daySleepChart
                        // 按图表尺寸换算睡眠数据，结果交由类型 4 的回调设置到图表
                        chart.post {
                            // The follow-up callback uses the fragment's presenter, cast to
                            // ReminderPresenter, not the presenter held here.
                            BasePresenter.runAsync(
                                sleepData.items,
                                TempRangeFunction(chart.width.toFloat(), chart.height.toFloat(), 1),
                                SleepChartCallback(fragment.presenter as ReminderPresenter, 4)
                            )
                        }
                        // The labels are set right away, before the posted mapping delivers the
                        // points.
                        binding.daySleepChart.leftLabel = sleepData.startTime
                        binding.daySleepChart.rightLabel = sleepData.endTime
                    }
                    // Null or empty durations show 00H00M and null or empty times show --:--.
                    binding.dvTotalTime.setValue(if (sleepData.sleepTime.isNullOrEmpty()) "00H00M" else sleepData.sleepTime)
                    binding.dvDeepSleep.setValue(if (sleepData.deepSleepTime.isNullOrEmpty()) "00H00M" else sleepData.deepSleepTime)
                    binding.dvLightSleep.setValue(if (sleepData.lightSleepTime.isNullOrEmpty()) "00H00M" else sleepData.lightSleepTime)
                    binding.dvSleep.setValue(if (sleepData.startTime.isNullOrEmpty()) "--:--" else sleepData.startTime)
                    binding.dvWake.setValue(if (sleepData.endTime.isNullOrEmpty()) "--:--" else sleepData.endTime)
                    // The feature flag decides whether the wake field shows a duration or a count.
                    // For example, 2 wakeups show 2 followed by the str_count text.
                    if (AppConfig.featureEnabled) {
                        binding.dvWakeTimes.setTitle(fragment.getString(R.string.str_wake_timelong))
                        binding.dvWakeTimes.setValue(if (sleepData.wakeSleepTime.isNullOrEmpty()) "00H00M" else sleepData.wakeSleepTime)
                    } else {
                        binding.dvWakeTimes.setTitle(fragment.getString(R.string.str_wake_times))
                        binding.dvWakeTimes.setValue(String.format("%d%s", sleepData.wakeupTimes, fragment.getString(R.string.str_count)))
                    }
                }
            }
            else -> (presenter.view as SleepStatisticsFragment).binding!!.daySleepChart.setData(data as MutableList<ShapeState>)
        }
    }
}
