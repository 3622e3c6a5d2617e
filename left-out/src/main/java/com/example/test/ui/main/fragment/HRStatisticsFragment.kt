/*
 * Shows heart-rate statistics as a line chart with current, max, min and average readings, for one
 * of four periods picked by the "statistics_type" argument (0 to 3). initView sets up the chart
 * and picks its x-axis formatter. loadData wires the date selector so each chosen period asks the
 * presenter for data. The presenter answers through showHrChartData, which fills or clears the
 * chart and the value labels. Between registering in initView and unregistering in onDestroy, a
 * sync event reloads the current period.
 */
package com.example.test.ui.main.fragment

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.example.baselibrary.base.fragment.BaseFragment
import com.example.test.presenter.main.HrStatisticsPresenter
import com.example.test.ui.model.EventBusBeans
import com.example.test.ui.model.chart.chart.HrChartData
import com.example.test.ui.model.chart.formatter.DayFormatter
import com.example.test.ui.model.chart.formatter.MonthFormatter
import com.example.test.ui.model.chart.formatter.WeekFormatter
import com.example.test.ui.model.chart.formatter.YearFormatter
import com.example.test.ui.view.MyMarkerView
import com.example.test.utils.DateUtils
import com.example.test.utils.LogUtils
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.rw.revivalfit.R
import contract.HrStatisticsView
import databinding.FragmentHrStatisticsBinding
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import listener.DateSelectListener
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as its own chart selection listener and as the HrStatisticsView that the presenter calls
 * back.
 */
class HRStatisticsFragment : BaseFragment<FragmentHrStatisticsBinding, HrStatisticsPresenter>(),
    OnChartValueSelectedListener, HrStatisticsView {

    companion object {
        private const val DEFAULT_VALUE: Int = 0

    }

    /**
     * Read once, on first access. A missing bundle gives DEFAULT_VALUE, and a missing key also
     * gives 0 because Bundle.getInt defaults to 0, so both cases select type 0.
     */
    val statisticsType: Int by lazy { arguments?.getInt("statistics_type") ?: DEFAULT_VALUE }
    /**
     * Maps the type to a count: 0 gives 50, 1 gives 7, 2 gives the number of days in the current
     * month (for example 30 or 31), 3 gives 12, and any other value gives 50. The month length is
     * fixed when the value is first read.
     */
    private val maxBarCount: Int by lazy {
        when (statisticsType) {
            DEFAULT_VALUE -> {
                50
            }
            1 -> {
                6 + 1
            }
            2 -> {
                Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH)
            }
            3 -> {
                11 + 1
            }
            else -> 50
        }
    }


    override fun initView() {
        // Paired with unregisterEventBus in onDestroy, so onSyncEvent can only be delivered while
        // the fragment sits between those two calls.
        DateUtils.registerEventBus(this)
        binding?.chart1?.apply {
            setOnChartValueSelectedListener(this@HRStatisticsFragment)
            setDrawGridBackground(false)
            // disable description text
            description.a = false

            // enable touch gestures
            setTouchEnabled(true)

            // enable dragging
            isDragEnabled = true

            // disable scaling
            setScaleEnabled(false)

            //不可缩放
            setPinchZoom(false)

            //设置选中后的标记
            val marker = MyMarkerView(requireHostContext())
            // The marker is bound to this same chart before it is installed as the chart's marker.
            marker.setChartView(binding?.chart1)
            this.marker = marker


            //x轴的标记显示在底部
            xAxis.H = XAxis.XAxisPosition.BOTTOM
            xAxis.f()
            xAxis.e = Color.WHITE


            // Type 0 also makes llTime visible; other types leave llTime as the layout set it. A
            // type outside 0 to 3 keeps whatever formatter the axis already had.
            when (statisticsType) {
                0 -> {
                    xAxis.f = DayFormatter(requireHostContext())
                    binding?.llTime?.visibility = View.VISIBLE
                }
                1 -> {
                    xAxis.f = WeekFormatter(requireHostContext())
                }
                2 -> {
                    xAxis.f = MonthFormatter(requireHostContext())
                }
                3 -> {
                    xAxis.f = YearFormatter(requireHostContext())
                }
            }
            //右侧显示坐标轴不显示
            axisLeft.G = false
            axisLeft.e()
            axisRight.a = false

            axisLeft.g(6)
            axisLeft.e = Color.WHITE
            axisLeft.J = YAxis.YAxisLabelPosition.OUTSIDE_CHART
            axisLeft.A = 30f


            // The chart shows this text whenever showHrChartData sets its data to null.
            setNoDataText(getString(R.string.str_no_data))
            setNoDataTextColor(Color.WHITE)
            //不显示图例
            legend.a = false
            f(1000)
            invalidate()
        }


        // The current-heart-rate readout and currentLine appear only for type 0; every other type
        // hides them.
        if (statisticsType == DEFAULT_VALUE) {
            binding?.dvCurrentHr?.visibility = View.VISIBLE
            binding?.currentLine?.visibility = View.VISIBLE
        } else {
            binding?.dvCurrentHr?.visibility = View.GONE
            binding?.currentLine?.visibility = View.GONE
        }

    }

    /**
     * Delivered on the main thread, since the handler reads view state and starts presenter loads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSyncEvent(syncEvent: EventBusBeans.SyncEvent) {
        // Reloads only when the selector is on the current period and syncType is 1. A past period
        // or any other sync type is ignored, so a sync never replaces what the user is browsing.
        if (binding?.viewDateSelect?.isCurrentDate() == true && syncEvent.syncType == 1) {
            val calendar = Calendar.getInstance()
            when (statisticsType) {
                0 -> {
                    val timeInMillis = calendar.timeInMillis
                    // Produces year, month and day joined by slashes. If formatting throws, date
                    // stays null and no load starts.
                    val format = SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH)
                    var date: String? = null
                    try {
                        date = format.format(timeInMillis)
                    } catch (e: Exception) {
                        LogUtils.e(LogUtils.TAG, "$timeInMillis date translate error ${e.message}")
                    }
                    if (date != null) {
                        getPresenter().loadDayDetail(date)
                    }
                }
                1 -> {
                    // first and last day of the current week
                    val locale = Locale.ENGLISH
                    val startCalendar = Calendar.getInstance(locale)
                    startCalendar.time = calendar.time
                    // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so setting the minimum and
                    // maximum moves the two copies to the Sunday and Saturday of the current week.
                    // Each copy keeps the current time of day.
                    startCalendar.set(Calendar.DAY_OF_WEEK, startCalendar.getActualMinimum(Calendar.DAY_OF_WEEK))
                    val startDate = startCalendar.time
                    val endCalendar = Calendar.getInstance(locale)
                    endCalendar.time = calendar.time
                    endCalendar.set(Calendar.DAY_OF_WEEK, endCalendar.getActualMaximum(Calendar.DAY_OF_WEEK))
                    val endDate = endCalendar.time
                    val start = DateUtils.formatDate(startDate.time)
                    val end = DateUtils.formatDate(endDate.time)
                    // The week is requested only when both ends format to non-null strings.
                    if (start != null && end != null) {
                        getPresenter().loadWeekDetail(start, end)
                    }
                }
                2 -> {
                    val timeInMillis = calendar.timeInMillis
                    // The month key is the year and the two-digit month joined by a slash. A
                    // formatting failure skips the load, as in the day case.
                    val format = SimpleDateFormat("yyyy/MM", Locale.ENGLISH)
                    var month: String? = null
                    try {
                        month = format.format(timeInMillis)
                    } catch (e: Exception) {
                        LogUtils.e(LogUtils.TAG, "$timeInMillis date translate error ${e.message}")
                    }
                    if (month != null) {
                        getPresenter().loadMonthDetail(month)
                    }
                }
                3 -> {
                    val timeInMillis = calendar.timeInMillis
                    // The year key is the four-digit year alone, with the same skip on failure.
                    val format = SimpleDateFormat("yyyy", Locale.ENGLISH)
                    var year: String? = null
                    try {
                        year = format.format(timeInMillis)
                    } catch (e: Exception) {
                        LogUtils.e(LogUtils.TAG, "$timeInMillis date translate error ${e.message}")
                    }
                    if (year != null) {
                        getPresenter().loadYearDetail(year)
                    }
                }
            }
        }
    }

    override fun onReady() {

    }

    override fun onValueSelected(e: Entry?, h: Highlight?) {
    }

    override fun onNothingSelected() {
    }


    /**
     * setDateModel gets the same 0 to 3 type, so the selector's period matches the chart's
     * formatter. Each callback passes its period string unchanged to the matching presenter load.
     */
    override fun loadData() {
        binding?.viewDateSelect?.apply {
            setDateModel(statisticsType)
            setOnDateSelectedListener(object : DateSelectListener {
                override fun onWeekSelected(startDate: String?, endDate: String?) {
                    getPresenter().loadWeekDetail(startDate, endDate)
                }

                override fun onDateSelected(date: String) {
                    getPresenter().loadDayDetail(date)
                }

                override fun onMonthSelected(month: String) {
                    getPresenter().loadMonthDetail(month)

                }

                override fun onYearSelected(year: String) {
                    getPresenter().loadYearDetail(year)

                }

            })

            // Called only after the listener is attached.
            refresh()
        }
    }

    override fun createPresenter(): HrStatisticsPresenter {
        // The presenter holds this fragment as its view and reports results through
        // showHrChartData.
        return HrStatisticsPresenter(this)
    }

    override fun createLayoutView(): View? {
        // Returns the root of the binding made in createViewBinding, or null while no binding
        // exists.
        return binding?.root
    }

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentHrStatisticsBinding {
        // Inflates without attaching to container; the fragment host adds the returned root.
        return FragmentHrStatisticsBinding.inflate(inflater, container, false)
    }

    override fun requireHostContext(): Context {
        return activity as Context
    }

    override fun onDestroy() {
        super.onDestroy()
        DateUtils.unregisterEventBus(this)
    }

    /**
     * The same test, whether any item's e() exceeds zero, decides both the day view's time row and
     * whether the chart shows data. An empty, null or all-zero list therefore hides the row and
     * clears the chart.
     */
    override fun showHrChartData(hrChartData: HrChartData) {


        //当日
        if (statisticsType == 0) {
            //只要获取到的list中有一个对象的y轴有值那么就显示
            val firstOrNull = hrChartData.items?.firstOrNull {
                // A null or empty items list makes this null, which hides llTime.
                it.e() > 0f
            }
            if (hrChartData.items?.isNotEmpty() == true && firstOrNull != null) {
                binding?.llTime?.visibility = View.VISIBLE
            } else {
                binding?.llTime?.visibility = View.GONE
            }


        }


        binding?.chart1?.apply {
            // When the chart already holds data, the first set from b(0) is reused and only its
            // entries are replaced. The styling applied in the else branch on the first load is
            // kept.
            if (data != null &&
                data?.c()!! > 0
            ) {
                var set1: LineDataSet = data!!.b(0) as LineDataSet
                //将集合数据为空那么不显示图标

                val firstOrNull =
                    hrChartData.items?.firstOrNull {
                        it.e() > 0
                    }


                // With values, the list goes into the reused set. Without values, k(set1) is
                // called and data becomes null, so the no-data text from initView shows.
                if (hrChartData.items?.isNotEmpty() == true && firstOrNull != null) {
                    set1.a1(hrChartData.items)
                    data?.a()
                } else {
                    data?.k(set1)
                    data = null
                }

                o()
            } else {
                //将集合数据为空那么不显示图标
                val firstOrNull = hrChartData.items?.firstOrNull {
                    it.e() > 0
                }



                // create a dataset and give it a type
                if (hrChartData.items?.isNotEmpty() == true && firstOrNull != null) {
                    // On the first load with values, a new set is built and styled once; later
                    // loads go through the branch above.
                    val set1 = LineDataSet(hrChartData.items)
                    set1.B = LineDataSet.Mode.CUBIC_BEZIER //设置曲线为圆滑的线
                    set1.e1()

                    set1.A = true
                    set1.I = false
                    set1.b1()
                    set1.d1()
                    set1.c1()


                    set1.t = Color.rgb(244, 117, 117)
                    set1.U0(this@HRStatisticsFragment.resources.getColor(R.color.color_dc2641))
                    set1.x = this@HRStatisticsFragment.resources.getColor(R.color.color_dc2641)
                    set1.y = 60
                    set1.v = false
                    set1.H = FillFormatter(this, 1)
                    // create a data object with the data sets
                    val data = LineData(set1)
                    data.m()
                    data.l()
                    // set data
                    this.data = data
                } else {
                    // With no values and no earlier data, data stays null and the no-data text
                    // shows.
                    data = null
                    o()
                }

            }
            // Redraws after either branch, so the new data or the no-data text appears.
            invalidate()
        }

        // Zero counts as no reading and is shown as "--": a maxHr of 0 becomes "-- bpm", while 72
        // becomes "72 bpm".
        val currentHr = if (hrChartData.currentHr == 0) {
            "--"
        } else {
            hrChartData.currentHr.toString()
        }
        val maxHr = if (hrChartData.maxHr == 0) {
            "--"
        } else {
            hrChartData.maxHr.toString()
        }
        val minHr = if (hrChartData.minHr == 0) {
            "--"
        } else {
            hrChartData.minHr.toString()
        }
        val avgHr = if (hrChartData.avgHr == 0) {
            "--"
        } else {
            hrChartData.avgHr.toString()
        }

        binding?.dvCurrentHr?.setValue("${currentHr} bpm")
        binding?.dvMaxHr?.setValue("${maxHr} bpm")
        binding?.dvMinHr?.setValue("${minHr} bpm")
        binding?.dvAvgHr?.setValue("${avgHr} bpm")

        // Only type 0 fills the time row. It starts at 00:00 and 24:00, and a non-null startTime
        // or endTime from the data replaces its default.
        when (statisticsType) {
            0 -> {
                binding?.startTime?.setText("00:00")
                binding?.endTime?.setText("24:00")
                hrChartData.startTime?.let {
                    binding?.startTime?.setText(it)
                }
                hrChartData.endTime?.let {
                    binding?.endTime?.setText(it)
                }
            }
        }
    }
}
