/*
 * Shows breathing statistics as a bar chart for a week, month or year, chosen by the
 * statistics_type argument (1, 2 or 3). loadData sets up the date selector, whose callbacks ask
 * the presenter for that period. The presenter replies through showBreatheChart, which either
 * refreshes the existing dataset or builds a new one, clears the chart when no item is above zero,
 * and fills the total and average labels. The onSyncEvent subscriber reloads the current period on
 * a type 7 sync, but only while the selector is showing the current period. DateUtils.register and
 * unregister are paired in initView and onDestroy.
 */
package com.example.test.ui.main.fragment

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.example.baselibrary.preseneter.BasePresenter
import com.example.test.presenter.main.BreatheStatisticsPresenter
import com.example.test.ui.XXBaseFragment
import com.example.test.ui.model.EventBusBeans
import com.example.test.ui.model.chart.chart.BreatheChartData
import com.example.test.ui.model.chart.formatter.MonthFormatter
import com.example.test.ui.model.chart.formatter.WeekFormatter
import com.example.test.ui.model.chart.formatter.YFormatter
import com.example.test.ui.model.chart.formatter.YearFormatter
import com.example.test.ui.view.MyMarkerView
import com.example.test.utils.DateUtils
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.google.android.gms.internal.mlkit_common.u_2
import com.rw.revivalfit.R
import view.BreatheStatisticsView
import databinding.FragmentBreatheStatisticsBinding
import listener.DateSelectListener
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class BreatheStatisticsFragment : XXBaseFragment<BreatheStatisticsPresenter, FragmentBreatheStatisticsBinding>(),
    BreatheStatisticsView, OnChartValueSelectedListener {
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentBreatheStatisticsBinding {
        return FragmentBreatheStatisticsBinding.inflate(inflater, container, false)
    }
    /**
     * Missing arguments or a missing key give 0. With 0, no x-axis formatter is set and
     * onSyncEvent matches no branch, so nothing reloads.
     */
    private val statisticsType by lazy {
        arguments?.getInt("statistics_type") ?: 0
    }

    /**
     * Sets up the chart once. showBreatheChart only swaps data and adjusts the left axis, so
     * styling, the marker and the no-data text all come from here.
     */
    override fun initView() {
        DateUtils.register(this)
        binding?.chart1?.apply {
            setOnChartValueSelectedListener(this@BreatheStatisticsFragment)
            setDrawBarShadow(false)
            setDrawValueAboveBar(true)
            description.isEnabled = false
            setDoubleTapToZoomEnabled(false)//禁止缩放
            setMaxVisibleValueCount(24)
            setScaleEnabled(false)
            setPinchZoom(false)
            setDrawGridBackground(false)
            xAxis.position = XAxis.XAxisPosition.BOTTOM//x轴文字的显示位置
            xAxis.r = false
            xAxis.f()
            xAxis.textColor = (Color.WHITE)
            // Each period type gets its own x-axis label formatter. Any other value keeps the
            // chart's default labels.
            when (statisticsType) {
                1 -> xAxis.valueFormatter = (WeekFormatter(this@BreatheStatisticsFragment.context))
                2 -> xAxis.valueFormatter = (MonthFormatter(this@BreatheStatisticsFragment.context))
                3 -> xAxis.valueFormatter = (YearFormatter(this@BreatheStatisticsFragment.context))
            }
            axisLeft.valueFormatter = (YFormatter(this@BreatheStatisticsFragment.context))//y轴数据formatter
            axisLeft.textColor = (Color.WHITE)//y轴文字颜色
            axisLeft.g(5)
            axisLeft.setPosition(
                YAxis.YAxisLabelPosition.OUTSIDE_CHART)//设置左边y轴上面的数据 在最左边 还是在图标柱状内
            axisLeft.H = (15f)
            axisLeft.e()
            axisRight.isEnabled = false //不显示右边的y轴
            //不显示最下面的表示的说明
            legend.isEnabled = false
            // 设置标记视图
            val mv: MarkerView = MyMarkerView(this@BreatheStatisticsFragment.context)
            // The marker is given a reference to the same chart it is set on.
            mv.chartView = binding?.chart1
            setMarker(mv)
            setNoDataText(getString(R.string.str_no_data))//没有数据时的提示文本
            setNoDataTextColor(Color.WHITE)//没有数据时的提示文本颜色
            g()
        }
    }

    /**
     * noEmpty is the first item whose e() is above 0f. It is null when items is null, empty, or
     * every item is at or below zero, and in that case the chart is treated as having no data.
     */
    override fun showBreatheChart(breatheChartData: BreatheChartData) {
        //更新图表开始
        binding?.chart1?.apply {
            //设置数据
            val noEmpty =
                breatheChartData.items?.firstOrNull { it.e() > 0f }
            // There are two paths. If the chart already holds data that passes the c() check, its
            // first dataset is reused and given the new items. Otherwise a new BarDataSet and
            // BarData are built.
            if (data != null && data.c() > 0) {
                if (breatheChartData.items != null && breatheChartData.items.isNotEmpty() && noEmpty != null) {
                    val breatheChart =
                        data.b(0)
                    (breatheChart as BarDataSet).a1(breatheChartData.items)
                    data.a()
                } else {
                    // Setting the data to null makes the chart show the no-data text and colour
                    // set in initView.
                    data = null
                }
                o()
            } else {
                if (breatheChartData.items != null && breatheChartData.items.isNotEmpty() && noEmpty != null) {
                    // This path runs only when the chart has no usable data yet. The colour and
                    // flags set here apply to the newly created dataset.
                    val breatheChart = BarDataSet(breatheChartData.items)
                    breatheChart.U0(this@BreatheStatisticsFragment.resources.getColor(R.color.color_3dc0d3))
                    breatheChart.j = false

                    breatheChart.b.clear()
                    breatheChart.b.add(Color.WHITE)

                    val datasets = ArrayList<IBarDataSet>()
                    datasets.add(breatheChart)

                    // create a data object with the datasets
                    val data = BarData(datasets)
                    data.j = 0.9f

                    // The new BarData wraps a single dataset, so the reuse path's b(0) finds it on
                    // the next update.
                    this.data = data
                    // Fits the x range so the first and last bars are shown at full width.
                    this.setFitBars(true)
                } else {
                    this.data = null
                    this.o()
                }
            }
            //设置数据结束
            binding?.chart1?.apply {
                // Chooses the left-axis setting from the largest e() value, and a null list falls
                // back to 1f. For example, a maximum of 4 gives g(3), and a maximum of 2 gives
                // g(5).
                val max: Float = breatheChartData.items?.maxOf {
                    it.e()
                } ?: 1f
                if (max >= 3f){
                    axisLeft.g(3)
                }else{
                    axisLeft.g(5)
                }
            }
            // Redraws the chart after the data and axis changes.
            invalidate()
        }
        // toInt drops any fraction, so a total of 12.7 is shown as "12 min". String.format uses
        // the device's default locale.
        binding?.dvCurrentTime?.setValue(
            String.format(
                "%d min",
                breatheChartData.totalTimes.toInt()
            )
        )
        binding?.dvAvgTime?.setValue(
            String.format(
                "%d min",
                breatheChartData.avgTimes.toInt()
            )
        )
    }


    override fun initData() {
    }

    /**
     * The mode is set from statisticsType and the listener is attached before initDate(), so any
     * selection that initDate reports already reaches the presenter.
     */
    override fun loadData() {
        binding?.viewDateSelect?.apply {
            setDateModel(statisticsType)
            setOnDateSelectedListener(object : DateSelectListener {
                override fun onWeekSelected(startDate: String?, endDate: String?) {
                    (getPresenter() as BreatheStatisticsPresenter).getWeekData(
                        startDate,
                        endDate
                    )
                }

                // Single-day selections make no request in this fragment.
                override fun onDateSelected(date: String) {
                }

                override fun onMonthSelected(month: String) {
                    (getPresenter() as BreatheStatisticsPresenter).getMonthData(
                        month
                    )
                }

                override fun onYearSelected(year: String) {
                    (getPresenter() as BreatheStatisticsPresenter).getYearData(year)
                }

            })
            initDate()
        }
    }

    override fun D0(){
    }

    override fun V0(){
    }

    override fun createPresenter(): BreatheStatisticsPresenter {
        return BreatheStatisticsPresenter(this)
    }

    override fun getHostContext(): Context? {
        return context
    }

    override fun createLayoutView(): View? {
        return binding?.root
    }

    override fun onDestroy() {
        super.onDestroy()
        DateUtils.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSyncEvent(syncEvent: EventBusBeans.SyncEvent) {
        // Refreshes only when the selector reports the current period, then rebuilds that period
        // from the present time instead of from the selector.
        if (binding?.viewDateSelect?.isCurrent() == true) {
            if (syncEvent.syncType == 7) {
                val calendar = Calendar.getInstance()
                when (statisticsType) {
                    1 -> {
                        val date = calendar.time
                        // Uses the bounds of the week that contains today. If either date fails to
                        // format to a non-null string, no request is sent.
                        val weekBegin: Date = DateUtils.getWeekBegin(date)
                        val weekEnd: Date = DateUtils.getWeekEnd(date)
                        val startDate: String? = DateUtils.formatDate(weekBegin.time)
                        val endDate: String? = DateUtils.formatDate(weekEnd.time)
                        if (startDate != null && endDate != null) {
                            (getPresenter() as BreatheStatisticsPresenter).getWeekData(
                                startDate,
                                endDate
                            )
                        }
                    }
                    2 -> {
                        val dateModel = calendar.timeInMillis
                        var month: String? = null
                        // Formats the present month with the yyyy/MM pattern. Locale.ENGLISH keeps
                        // the digits the same on any device locale. On an exception the error is
                        // logged, month stays null, and nothing is requested.
                        val sdf = SimpleDateFormat("yyyy/MM", Locale.ENGLISH)
                        try {
                            month = sdf.format(dateModel)
                        } catch (e: Exception) {
                            u_2.h0(u_2.c, "$dateModel date translate error $e")
                        }
                        if (month != null) {
                            (getPresenter() as BreatheStatisticsPresenter).getMonthData(month)
                        }
                    }
                    3 -> {
                        val dateModel = calendar.timeInMillis
                        var year: String? = null
                        // Same as the month branch, but with only the four-digit year. A
                        // formatting failure skips the request.
                        val sdf = SimpleDateFormat("yyyy", Locale.ENGLISH)
                        try {
                            year = sdf.format(dateModel)
                        } catch (e: Exception) {
                            u_2.h0(u_2.c, "$dateModel date translate error $e")
                        }
                        if (year != null) {
                            (getPresenter() as BreatheStatisticsPresenter).getYearData(year)
                        }
                    }
                }
            }
        }
    }
}
