/*
 * Shows sleep statistics either as a day view or as a bar chart with summary values, chosen by an
 * integer chart type that is read once, lazily, on first use. initView sets which views are
 * visible and, for any type other than 0, styles chart1's axes, marker and no-data text. loadData
 * gives the same type to the date selector and registers a listener on it. showSleepData takes a
 * SleepStaChartData, then updates the existing bar dataset in place, builds a new one, or clears
 * the chart, and fills the summary fields; chart styling is applied only in initView.
 */
package app.device2

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.adapter2.DelegateAdapter
import app.base.BaseFragment
import databinding.FragmentSleepStatisticsBinding
import app.config.AppConfig
import app.device.presenter.PresenterFactory
import app.presenter2.ReminderPresenter
import com.example.test.R
import com.example.test.ui.model.chart.chart.SleepStaChartData
import com.example.test.ui.model.chart.formatter.MonthFormatter
import com.example.test.ui.model.chart.formatter.WeekFormatter
import com.example.test.ui.model.chart.formatter.YearFormatter
import com.example.test.ui.view.MyMarkerView
import com.github.mikephil.charting.components.XAxis.XAxisPosition
import com.github.mikephil.charting.components.YAxis.YAxisLabelPosition
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import view.BaseView

class SleepStatisticsFragment: BaseFragment<ReminderPresenter, FragmentSleepStatisticsBinding>(), OnChartValueSelectedListener,
    BaseView {

    override fun getRootView(): View? {
        return binding?.root
    }

    override fun createPresenter() = ReminderPresenter(this)

    /**
     * Computed once and cached by lazy; the result is cast to Int, so a non-Int value throws
     * ClassCastException at first access, which happens in initView.
     */
    val chartType by lazy { PresenterFactory(this, 18).invoke() as Int }

    /**
     * The !! throws if the fragment is not attached to an activity when the context is requested.
     */
    override fun getContext2(): Context = activity!!

    override fun createBinding(inflater: LayoutInflater, viewGroup: ViewGroup?): FragmentSleepStatisticsBinding {
        return FragmentSleepStatisticsBinding.bind(inflater.inflate(R.layout.fragment_sleep_statistics, viewGroup, false))
    }

    override fun initView() {
        binding?.apply {
            // 0 is the day view, the other types show the bar chart statistics
            if (chartType == 0) {
                lineSleep.visibility = View.VISIBLE
                lineWake.visibility = View.VISIBLE

                dvSleep.visibility = View.VISIBLE
                dvWake.visibility = View.VISIBLE

                llDay.visibility = View.VISIBLE
                llStatistics.visibility = View.GONE
            }else{
                lineSleep.visibility = View.GONE
                lineWake.visibility = View.GONE

                dvSleep.visibility = View.GONE
                dvWake.visibility = View.GONE

                llDay.visibility = View.GONE
                llStatistics.visibility = View.VISIBLE

                chart1.apply {
                    setOnChartValueSelectedListener(this@SleepStatisticsFragment)
                    setDrawBarShadow(false)
                    setDrawValueAboveBar(true)
                    description.isEnabled = false
                    setDoubleTapToZoomEnabled(false)
                    setMaxVisibleValueCount(24)
                    setScaleEnabled(false)
                    setPinchZoom(false)
                    setDrawGridBackground(false)
                    xAxis.setPosition(XAxisPosition.BOTTOM)
                    xAxis.setDrawGridLines(false)
                    // Granularity 1 keeps axis labels at whole-number x steps, so the formatters
                    // receive integer positions rather than fractions.
                    xAxis.granularity = 1f
                    xAxis.textColor = -1

                    // There is no else branch, so a type outside 1 to 3 keeps the chart's default
                    // x formatter.
                    when (chartType) {
                        1 -> {
                            xAxis.valueFormatter = WeekFormatter(context2)
                        }
                        2 -> {
                            xAxis.valueFormatter = MonthFormatter(context2)
                        }
                        3 -> {
                            xAxis.valueFormatter = YearFormatter(context2)
                        }
                    }

                    axisLeft.setLabelCount(5, false)
                    axisLeft.textColor = -1
                    axisLeft.setPosition(YAxisLabelPosition.OUTSIDE_CHART)
                    axisLeft.spaceTop = 15f
                    // Pinning the minimum at 0 makes bars grow from zero instead of from the
                    // smallest value.
                    axisLeft.axisMinimum = 0f
                    axisRight.isEnabled = false
                    legend.isEnabled = false
                    val marker = MyMarkerView(context2, R.layout.custom_marker_view)
                    marker.chartView = binding?.chart1 // For bounds control
                    this.marker = marker
                    setNoDataText(getString(R.string.str_no_data))
                    setNoDataTextColor(-0x1)
                    // Clears any highlight so no marker is shown until the user taps a bar.
                    highlightValue(null)

                }
            }
        }
    }

    override fun initData() {
    }

    override fun loadData() {
        binding?.apply {
            viewDateSelect.setDateModel(chartType)
            viewDateSelect.setOnDateSelectedListener(DelegateAdapter(this@SleepStatisticsFragment, 11))
            viewDateSelect.notifyDateChanged()
        }
    }


    fun showSleepData(scd: SleepStaChartData) {
        binding?.apply {
            //图表
            if (chart1.data != null && chart1.data.dataSetCount > 0) {
                // Data counts only if at least one item has y above 0; for example, seven items
                // all at 0 clear the chart, and the no-data text appears instead of flat bars.
                if (!scd.items.isNullOrEmpty() && scd.items.any { it.y > 0 }) {
                    (chart1.data.getDataSetByIndex(0) as BarDataSet).values = scd.items
                    chart1.data.notifyDataChanged()

                } else {
                    // Dropping the data lets the next call take the else branch and build a fresh
                    // dataset.
                    chart1.data = null
                }
                chart1.notifyDataSetChanged()

            } else {
                if (!scd.items.isNullOrEmpty() && scd.items.any { it.y > 0 }) {
                    // create a dataset and give it a type
                    val set1 = BarDataSet(scd.items)
                    set1.color = resources.getColor(R.color.color_925ed2)
                    set1.setDrawValues(false)
                    set1.setValueTextColors(mutableListOf(Color.WHITE))
                    val dataSets = ArrayList<BarDataSet>()
                    dataSets.add(set1)
                    val data = BarData(dataSets)
                    chart1.data = data
                    chart1.setFitBars(true) // make the x-axis fit exactly all bars
                } else {
                    chart1.data = null
                }
            }
            // Redraw is requested in every branch, including after the data was set to null.
            chart1.invalidate()

            //统计数据
            dvTotalTime.setValue(scd.totalTime)
            dvDeepSleep.setValue(scd.deepTime)
            dvLightSleep.setValue(scd.lightTime)

            // When the flag is false, the tile shows a count, for example wakeTimes 3 is formatted
            // as 3 followed by the str_count text; %d throws IllegalFormatConversionException if
            // wakeTimes is not an integer type.
            if (!AppConfig.isShowWakeTimes) {
                dvWakeTimes.setTitle(getString(R.string.str_wake_times))
                dvWakeTimes.setValue(String.format("%d%s", scd.wakeTimes, getString(R.string.str_count)))
            } else {
                // When the flag is true, the same tile shows the wake duration under a different
                // title.
                dvWakeTimes.setTitle(getString(R.string.str_wake_timelong))
                dvWakeTimes.setValue(scd.wakeTime)
            }
        }
    }

    override fun Y(e: Entry?) {

    }
}
