/*
 * Shows breathing-session statistics as a bar chart for a week, month or year period and fills two
 * summary fields with total and average minutes. setupViews configures the chart once and picks
 * the x-axis formatter from dateModel. It also registers for EventBus events, which onDestroy
 * unregisters. initData hands the period to the dateSelect view, sets a listener and calls
 * notifyDateChanged. updateChart either builds a fresh BarDataSet or swaps the entries of the
 * existing one, and onSyncEvent requests a background reload when a sync of type 7 arrives while
 * the current period is shown.
 */
package app.device2

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import databinding.FragmentBreatheStatisticsBinding
import app.device.callback.CommonHelpers
import app.device.presenter.ChartDataTask
import app.device.presenter.PresenterFactory
import app.scan.TaggedDelegate
import app.mvp.base.BasePresenter
import app.presenter2.ActionDispatcher
import app.presenter2.BreatheChartCallback
import app.presenter2.SettingsPresenter
import base.BaseMvpFragment
import app.ui.contract.MuslinSyncView
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.example.test.R
import com.example.test.ui.model.EventBusBeans
import com.example.test.ui.model.chart.chart.BreatheChartData
import com.example.test.ui.model.chart.formatter.MonthFormatter
import com.example.test.ui.model.chart.formatter.WeekFormatter
import com.example.test.ui.model.chart.formatter.YFormatter
import com.example.test.ui.model.chart.formatter.YearFormatter
import com.example.test.ui.view.MyMarkerView
import com.example.test.utils.AppUtils
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.Entry
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.text.Format
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

/**
 * The value-selection callback Y is left empty, so selecting a bar triggers no extra work in this
 * class.
 */
class BreatheStatisticsFragment :
    BaseMvpFragment<SettingsPresenter, FragmentBreatheStatisticsBinding>(), MuslinSyncView, OnChartValueSelectedListener {
    // Chart period: 1 = week, 2 = month, 3 = year
    private val dateModel by lazy(PresenterFactory(this, 14))

    override fun setupViews() {
        // Paired with unregisterEventBus in onDestroy; between the two, onSyncEvent can arrive,
        // and its binding null checks cover a missing view.
        AppUtils.registerEventBus(this)

        binding?.chart?.apply {
            setOnChartValueSelectedListener(this@BreatheStatisticsFragment)

            setDrawBarShadow(false)
            setDrawValueAboveBar(true)

            description.a = false

            setDoubleTapToZoomEnabled(false)

            // MPAndroidChart draws value labels only while fewer than this many entries are
            // visible.
            setMaxVisibleValueCount(24)

            setScaleEnabled(false)

            setPinchZoom(false)

            setDrawGridBackground(false)

            val xAxis = xAxis
            xAxis.I = XAxis.XAxisPosition.BOTTOM
            xAxis.r = false
            xAxis.g()

            xAxis.e = -1

            // Each period gets its own formatter, built with the fragment's context, which is null
            // if the fragment is detached.
            when ((dateModel as Number).toInt()) {
                1 -> {
                    xAxis.f = (WeekFormatter(this@BreatheStatisticsFragment.context))
                }

                2 -> {
                    xAxis.f =
                        (MonthFormatter(this@BreatheStatisticsFragment.context))
                }

                3 -> {
                    xAxis.f =
                        (YearFormatter(this@BreatheStatisticsFragment.context))
                }
            }
            axisLeft.f = YFormatter(this@BreatheStatisticsFragment.context)

            axisLeft.e = -1
            axisLeft.h(5, false)
            axisLeft.J = YAxis.YAxisLabelPosition.OUTSIDE_CHART
            axisLeft.H = 15f
            axisLeft.f(0f)

            axisRight.a = false

            legend.a = false

            val mv: MarkerView = MyMarkerView(this@BreatheStatisticsFragment.context, R.layout.custom_marker_view)
            mv.setChartView(binding?.chart) // For bounds control
            setMarker(mv)

            // This white text shows whenever chart data is null, which updateChart sets when no
            // item has a positive value.
            setNoDataText(getString(R.string.str_no_data))
            setNoDataTextColor(Color.WHITE)

            d()
        }
    }


    /**
     * Two paths: with no current data, or data.c() not positive, it builds a new BarDataSet from
     * items; otherwise it replaces the entries of dataset 0 and refreshes. In both paths data
     * becomes null when items is null, empty or has no e() above 0, so an all-zero period shows
     * the no-data text instead of flat bars.
     */
    fun updateChart(breatheChartData: BreatheChartData) {
        binding?.chart?.apply {
            if (data == null || data.c() <= 0) {
                // Example: e() values 0, 0, 2 pass and 0, 0, 0 fail; a null list also fails,
                // because == true turns a null result into false.
                val noNull =
                    (breatheChartData.items?.any { breatheChart -> breatheChart.e() > 0 } == true)
                if (!breatheChartData.items.isNullOrEmpty() && noNull) {
                    val set1 = BarDataSet(breatheChartData.items)
                    set1.l(this@BreatheStatisticsFragment.resources.getColor(R.color.color_3dc0d3))

                    set1.j = false

                    set1.n()

                    val dataSets = ArrayList<BarDataSet>()
                    dataSets.add(set1)

                    val barData = BarData(dataSets)
                    barData.j = 0.9f

                    data = barData
                    // Pads the x range by half a bar width at each end so the outer bars are not
                    // cut off.
                    this.setFitBars(true)
                } else {
                    this.data = null
                    this.m()
                }
            } else {
                val noNull =
                    (breatheChartData.items?.any { breatheChart -> breatheChart.e() > 0 } == true)
                if (!breatheChartData.items.isNullOrEmpty() && noNull) {

                    (this.data.b(0) as BarDataSet).m(breatheChartData.items)

                    this.data.a()
                } else {
                    // After clearing, the next call sees null data and takes the first branch,
                    // building a new set.
                    this.data = null
                }
                this.m()
            }

            binding?.chart?.apply {
                // A maximum e() of 3 or more takes h(3, false); anything lower takes h(5, false),
                // which matches the setup default. An empty or null list also takes h(5, false),
                // because it falls back to 1f.
                if ((breatheChartData.items?.maxOfOrNull { breatheChart -> breatheChart.e() }
                        ?: 1f) >= 3) {
                    axisLeft.h(3, false)
                } else {
                    axisLeft.h(5, false)
                }
            }

            // Redraws after either path, including the cleared case.
            invalidate()
        }
        // toInt truncates, so 12.9 shows as "12 min"; String.format uses the default locale.
        binding?.currentTime?.setValue(
            String.format(
                "%d min", breatheChartData.totalTimes.toInt()
            )
        )
        binding?.avgTime?.setValue(
            String.format(
                "%d min", breatheChartData.avgTimes.toInt()
            )
        )
    }

    /**
     * requireActivity throws if the fragment is not attached to an activity.
     */
    override fun getContext2(): Context = requireActivity()

    override fun Y(e: Entry) {

    }

    override fun createPresenter(): BasePresenter {
        return SettingsPresenter(this)
    }

    override fun getRootView(): View? {
            return binding?.root
        }

    override fun onDestroy() {
        super.onDestroy()
        AppUtils.unregisterEventBus(this)
    }

    /**
     * EventBus delivers this on the main thread, so the view updates started from here are on the
     * UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSyncEvent(syncEvent: EventBusBeans.SyncEvent) {

        // Elvis binds tighter than &&, so this reads as (isCurrentPeriod, or false without a
        // binding) and syncType == 7.
        if (binding?.dateSelect?.isCurrentPeriod() ?: false && syncEvent.syncType == 7) {
            val calendar = Calendar.getInstance()

            when ((dateModel as Number).toInt()) {
                1 -> {
                    val time = calendar.time
                    val locale = Locale.ENGLISH
                    // The week start comes from CommonHelpers.resolveDate with an English-locale
                    // calendar; the end is computed separately below.
                    val isoFirstDayInWeek =
                        CommonHelpers.resolveDate(Calendar.getInstance(locale), time, 7, 7, "getTime(...)")

                    val orCheckWeekDays = calendar.time
                    val calendar1 = Calendar.getInstance(locale)
                    calendar1.time = orCheckWeekDays
                    // DAY_OF_WEEK's actual maximum is 7 (Saturday in Calendar numbering). Setting
                    // it moves within the calendar's current week, so the end date depends on that
                    // calendar's first day of week.
                    calendar1[Calendar.DAY_OF_WEEK] =
                        calendar1.getActualMaximum(Calendar.DAY_OF_WEEK)
                    val lastDayOfWeek = calendar1.time

                    val firstDate =
                        AppUtils.formatDateSlash(isoFirstDayInWeek.time)
                    val endDate =
                        AppUtils.formatDateSlash(lastDayOfWeek.time)
                    // If either formatted date is null, no reload is requested.
                    if (firstDate != null && endDate != null) {
                        // The callback index 0 here, with 1 for month and 2 for year, tracks the
                        // period branch.
                        BasePresenter.doAsync(
                            firstDate, ChartDataTask(endDate, 6), BreatheChartCallback(presenter, 0)
                        )
                    }
                }

                2 -> {
                    val time = calendar.timeInMillis
                    // Builds a yyyy/MM key for the current month; a format failure is logged and
                    // skips the reload.
                    val format: Format = SimpleDateFormat("yyyy/MM", Locale.ENGLISH)
                    var orCheckWeekMonth: String? = null
                    try {
                        orCheckWeekMonth = format.format(time)
                    } catch (e: Exception) {
                        l6_2.c("$time date translate error ${e.message}")
                    }
                    if (orCheckWeekMonth != null) {
                        BasePresenter.doAsync(
                            orCheckWeekMonth,
                            ActionDispatcher(14),
                            BreatheChartCallback(presenter, 1)
                        )
                    }
                }

                3 -> {
                    val time = calendar.timeInMillis
                    // Builds a yyyy key for the current year; a failure is logged and no reload is
                    // requested.
                    val format: Format = SimpleDateFormat("yyyy", Locale.ENGLISH)
                    var orCheckWeekYear: String? = null
                    try {
                        orCheckWeekYear = format.format(time)
                    } catch (e: Exception) {
                        l6_2.c("$time date translate error ${e.message}")
                    }
                    if (orCheckWeekYear != null) {
                        BasePresenter.doAsync(
                            orCheckWeekYear,
                            ActionDispatcher(15),
                            BreatheChartCallback(presenter, 2)
                        )
                    }
                }
            }
        }
    }

    fun onReady() {

    }

    override fun inflateBinding(inflater: LayoutInflater, group: ViewGroup?): FragmentBreatheStatisticsBinding {
        return FragmentBreatheStatisticsBinding.inflate(inflater, group, false)
    }

    /**
     * The period is set before the listener and notifyDateChanged, so the selector knows its
     * period before any date notification.
     */
    override fun initData() {
        binding?.dateSelect?.apply {
            setDateModel((this@BreatheStatisticsFragment.dateModel as Number).toInt())
            setOnDateSelectedListener(TaggedDelegate(this@BreatheStatisticsFragment, 29))
            notifyDateChanged()
        }
    }
}
