/*
 * Shows heart-rate statistics for one kind of period, chosen by the "statistics_type" argument:
 * day (0), week (1), month (2) or year (3). The chart is a line chart, shown with current,
 * maximum, minimum and average readings. initView styles the chart and picks the x-axis formatter
 * for the mode, and loadData gives the date selector the same mode. Requests go through the
 * HomePresenter from createPresenter, and updateHrData draws an HrChartData into the chart and the
 * value views. Between initView and onDestroy the fragment is registered on EventBus, so a sync
 * event asks again for the current period's data.
 */
package app.device2

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import databinding.FragmentHrStatisticsBinding
import app.device.callback.CommonHelpers
import app.device.presenter.ChartDataTask
import app.mvp.base.BasePresenter
import app.presenter2.ChartDataLoader
import app.presenter2.HomePresenter
import app.presenter2.HrChartDispatcher
import app.sport.ChartAxisMinProvider
import app.ui.contract.CalorieSyncView
import app.base.BaseFragment
import com.github.mikephil.charting.data.LineData
import com.example.test.R
import com.example.test.ui.model.EventBusBeans
import com.example.test.ui.model.chart.chart.HrChartData
import com.example.test.ui.model.chart.formatter.DayFormatter
import com.example.test.ui.model.chart.formatter.MonthFormatter
import com.example.test.ui.model.chart.formatter.WeekFormatter
import com.example.test.ui.model.chart.formatter.YearFormatter
import com.example.test.ui.view.MyMarkerView
import com.example.test.utils.AppUtils
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import org.greenrobot.eventbus.Subscribe
import app.adapter2.DelegateAdapter
import java.text.Format
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import org.greenrobot.eventbus.ThreadMode

class HrStatisticsFragment :
    BaseFragment<HomePresenter, FragmentHrStatisticsBinding>(),
    CalorieSyncView,
    OnChartValueSelectedListener {

    /**
     * Read on first use, so it must not be touched before arguments are set, because
     * requireArguments throws when there are none; any value outside 0..3 matches no branch below,
     * leaving the chart without a formatter and sync events unanswered.
     */
    val mode by lazy { requireArguments().getInt("statistics_type") }

    init {
        lazy { arguments }
    }

    /**
     * Valid only while attached: a detached fragment has a null activity and this cast then
     * throws.
     */
    override fun getContext2(): Context = activity as Context

    override fun createPresenter(): BasePresenter {
        return HomePresenter(this)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentHrStatisticsBinding {
        // attachToParent is false so the fragment host, not the inflater, adds the root view to
        // the container.
        return FragmentHrStatisticsBinding.inflate(inflater, container, false)
    }

    override fun getRootView(): View? {
        return binding?.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in initView so the bus holds no reference to a destroyed
        // fragment.
        AppUtils.unregisterEventBus(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSyncEvent(syncEvent: EventBusBeans.SyncEvent) {
        // Refreshes only when the selector shows the ongoing period and the sync type is 1; a sync
        // while the user browses a past period leaves that view alone.
        if (binding?.dateSelectView?.isCurrentPeriod() == true && syncEvent.syncType == 1) {
            val now = Calendar.getInstance()
            when (mode) {
                0 -> {
                    val timeInMillis = now.timeInMillis
                    // Format.format accepts the Long millis as a Number, giving for example
                    // "2024/03/15" for the day key.
                    val format: Format = SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH)
                    var date: String? = null
                    try {
                        date = format.format(timeInMillis)
                    } catch (e: Exception) {
                        l6_2.c("$timeInMillis date translate error ${e.message}")
                    }
                    if (date != null) {
                        val presenter = getPresenter()
                        presenter.subscribeData(date, ChartDataLoader(5), HrChartDispatcher(presenter, 3))
                    }
                }

                1 -> {
                    // first and last day of the current week
                    val weekStart = Calendar.getInstance(Locale.ENGLISH).run {
                        // Each copy starts from the same instant as now, so the week bounds and
                        // the sync time agree.
                        time = now.time
                        set(Calendar.DAY_OF_WEEK, getActualMinimum(Calendar.DAY_OF_WEEK))
                        time
                    }
                    val weekEnd = Calendar.getInstance(Locale.ENGLISH).run {
                        time = now.time
                        set(Calendar.DAY_OF_WEEK, getActualMaximum(Calendar.DAY_OF_WEEK))
                        time
                    }

                    val startStr = AppUtils.formatDateSlash(weekStart.time)
                    val endStr = AppUtils.formatDateSlash(weekEnd.time)

                    // Both ends must format, or no week request is made.
                    if (startStr != null && endStr != null) {
                        val presenter = getPresenter()
                        // Unlike the other modes, the week request carries the end date and a
                        // count of 7, matching the seven days from weekStart to weekEnd.
                        presenter.subscribeData(startStr, ChartDataTask(endStr, 7), HrChartDispatcher(presenter, 1))
                    }
                }

                2 -> {
                    val timeInMillis = now.timeInMillis
                    // The month key keeps only year and month, so any day in the month asks for
                    // the same data.
                    val format: Format = SimpleDateFormat("yyyy/MM", Locale.ENGLISH)
                    var date: String? = null
                    try {
                        date = format.format(timeInMillis)
                    } catch (e: Exception) {
                        l6_2.c("$timeInMillis date translate error ${e.message}")
                    }
                    if (date != null) {
                        val presenter = getPresenter()
                        presenter.subscribeData(date, ChartDataLoader(3), HrChartDispatcher(presenter, 0))
                    }
                }

                3 -> {
                    val timeInMillis = now.timeInMillis
                    // The year key is the four-digit year alone.
                    val format: Format = SimpleDateFormat("yyyy", Locale.ENGLISH)
                    var date: String? = null
                    try {
                        date = format.format(timeInMillis)
                    } catch (e: Exception) {
                        l6_2.c("$timeInMillis date translate error ${e.message}")
                    }
                    if (date != null) {
                        val presenter = getPresenter()
                        presenter.subscribeData(date, ChartDataLoader(4), HrChartDispatcher(presenter, 2))
                    }
                }
            }
        }
    }

    override fun initView() {
        // Registered here rather than in a constructor so events only arrive once the views this
        // method sets up exist; ThreadMode.MAIN on the handler keeps binding access on the UI
        // thread.
        AppUtils.registerEventBus(this)
        binding?.chart?.let { chart ->
            chart.setOnChartValueSelectedListener(this)

            chart.setDrawGridBackground(false)
            chart.description.isEnabled = false

            // enable touch gestures
            chart.setTouchEnabled(true)

            chart.setDragEnabled(true)
            // Dragging stays on but all zooming is off, so the user pans the chart at a fixed
            // scale.
            chart.setScaleEnabled(false)
            chart.setPinchZoom(false)


            // Set the marker to the chart
            val mv: MarkerView =
                MyMarkerView(getContext2(), R.layout.custom_marker_view)
            // The marker needs the chart reference to place itself when a value is selected.
            mv.chartView = binding?.chart
            chart.marker = mv

            chart.xAxis.position = XAxis.XAxisPosition.BOTTOM
            chart.xAxis.g()
            chart.xAxis.e = Color.WHITE

            when (mode) {
                0->{
                    // Day mode shows the start/end time row at first; updateHrData hides it again
                    // if the data has no value above zero.
                    binding?.llTime?.visibility = View.VISIBLE
                    chart.xAxis.valueFormatter = DayFormatter(getContext2())
                }
                1->{
                    chart.xAxis.valueFormatter = WeekFormatter(getContext2())
                }
                2->{
                    chart.xAxis.valueFormatter = MonthFormatter(getContext2())
                }
                3->{
                    chart.xAxis.valueFormatter = YearFormatter(getContext2())
                }
            }

            chart.axisLeft.f(0f)


            chart.axisRight.isEnabled = false

            chart.axisLeft.setLabelCount(6, false)
            chart.axisLeft.e = Color.WHITE
            chart.axisLeft.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
            chart.axisLeft.B = 30f
            // Shown whenever setData(null) leaves the chart empty in updateHrData.
            chart.setNoDataText(getString(R.string.str_no_data))
            chart.setNoDataTextColor(Color.WHITE)

            chart.legend.isEnabled = false

            chart.c(1000)

            chart.invalidate()
        }

        // The current-reading view and its divider only make sense for today, so other modes
        // remove them from layout with GONE.
        if (mode == 0) {
            binding?.dvCurrentHr?.visibility = View.VISIBLE
            binding?.currentLine?.visibility = View.VISIBLE
        } else {
            binding?.dvCurrentHr?.visibility = View.GONE
            binding?.currentLine?.visibility = View.GONE
        }
    }

    fun updateHrData(hrChartData: HrChartData) {
        if (mode == 0) {
            // Finds any entry whose e() is above zero; a list of only zero entries counts as
            // empty, just like a null or empty list.
            val hasValue = hrChartData.items?.firstOrNull { it.e() > 0f }

            if (!hrChartData.items.isNullOrEmpty() && hasValue != null) {
                binding?.llTime?.visibility = View.VISIBLE
            } else {
                binding?.llTime?.visibility = View.GONE
            }
        }


        binding?.chart?.run {
            // Reuses the existing data set when one exists, so only its entries change and the
            // styling set when it was built below is kept.
            if (data != null && data.dataSetCount > 0) {
                val set1 = data.getDataSetByIndex(0) as LineDataSet
                val hasValue = hrChartData.items?.firstOrNull { it.e() > 0f }

                if (!hrChartData.items.isNullOrEmpty() && hasValue != null) {
                    set1.setValues(hrChartData.items)
                    data.notifyDataChanged()
                } else {
                    (data as LineData).removeDataSet(set1)

                    setData(null)
                }

                m()
            } else {
                val hasValue = hrChartData.items?.firstOrNull { it.e() > 0f }

                if (!hrChartData.items.isNullOrEmpty() && hasValue != null) {
                    // create a dataset and give it a type
                    val set1 = LineDataSet(hrChartData.items)
                    set1.mode = LineDataSet.Mode.CUBIC_BEZIER
                    set1.cubicIntensity = 0.2f
                    set1.A = true
                    set1.I = false
                    // The fill colours come back from the helper that also receives the set, and
                    // are stored on it before the line colour is set.
                    val fillColors = CommonHelpers.setupColorStyle(set1, 244,117,117)
                    set1.t = fillColors
                    set1.setColor(resources.getColor(R.color.color_dc2641))
                    set1.x = resources.getColor(R.color.color_dc2641)
                    set1.fillAlpha = 60
                    set1.v = false
                    // The provider gets the chart and the value 16.
                    set1.H = ChartAxisMinProvider(this@run, 16)
                    // create a data object with the data sets
                    val data1 = LineData(set1)
                    data1.j()
                    data1.i()

                    // set data
                    setData(data1)
                } else {
                    setData(null)
                    m()
                }
            }

            invalidate()
        }

        // A zero reading is shown as "--", so a count of 0 gives "-- bpm" and 72 gives "72 bpm".
        val currentHr = if (hrChartData.currentHr == 0) "--" else hrChartData.currentHr.toString()
        val maxHr = if (hrChartData.maxHr == 0) "--" else hrChartData.maxHr.toString()
        val minHr = if (hrChartData.minHr == 0) "--" else hrChartData.minHr.toString()
        val avgHr = if (hrChartData.avgHr == 0) "--" else hrChartData.avgHr.toString()

        binding?.dvCurrentHr?.setValue("$currentHr bpm")
        binding?.dvMaxHr?.setValue("$maxHr bpm")
        binding?.dvMinHr?.setValue("$minHr bpm")
        binding?.dvAvgHr?.setValue("$avgHr bpm")

        when (mode) {
            0 -> {
                // The defaults are reset on every call so times from an earlier day do not stay
                // when the new data has null times; they are then replaced only by non-null
                // values.
                binding?.startTime?.text = "00:00"
                binding?.endTime?.text = "24:00"
                hrChartData.startTime?.let {
                    binding?.startTime?.text = it
                }
                hrChartData.endTime?.let {
                    binding?.endTime?.text = it
                }
            }

            else -> {}
        }
    }

    override fun Y(e: Entry) {

    }

    override fun loadData() {
        binding?.dateSelectView?.run {
            // The selector gets the same mode as the chart so its periods match the formatter
            // chosen in initView.
            setDateModel(mode)
            // The listener is set before notifyDateChanged is called, so if that call reports the
            // selected date it reaches this fragment.
            setOnDateSelectedListener(DelegateAdapter(this@HrStatisticsFragment, 10))
            notifyDateChanged()
        }
    }

    override fun initData() {

    }
}
