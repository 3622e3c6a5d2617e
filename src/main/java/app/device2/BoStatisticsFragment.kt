/*
 * Shows blood-oxygen statistics for one period type as a line chart plus current, average, max and
 * min value cards. The period type comes from the lazy periodType and drives most branches. Type 0
 * uses day labels, a start/end time row and the current-value card, while 1, 2 and 3 use week,
 * month and year labels. createBinding looks up the views, initView configures the chart and
 * registers for EventBus, and loadData wires the date selector. bindChartData pushes results into
 * the chart and cards, and onSyncEvent asks the presenter again for the present period after a
 * sync of type 3.
 */
package app.device2

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import app.base.BaseFragment
import app.binding2.BloodOxyItemMapper
import app.device2.StatisticsProvider
import app.device.callback.CommonHelpers
import reminder.ChartDataFunction
import app.dispatch3.ActionDispatcher
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import app.mvp.base.BasePresenter
import app.presenter2.BoChartCallback
import app.presenter2.ScreenPresenterC
import app.sport.ChartAxisMinProvider
import app.ui.contract.SportSyncView
import com.example.test.R
import com.example.test.ui.model.EventBusBeans
import com.example.test.ui.model.chart.chart.BoChartData
import com.example.test.ui.model.chart.formatter.DayFormatter
import com.example.test.ui.model.chart.formatter.MonthFormatter
import com.example.test.ui.model.chart.formatter.WeekFormatter
import com.example.test.ui.model.chart.formatter.YearFormatter
import com.example.test.ui.view.DataView
import com.example.test.ui.view.DateSelectView
import com.example.test.ui.view.MyMarkerView
import com.example.test.utils.AppUtils
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.google.android.gms.internal.mlkit_vision_barcode.te_2
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.device.presenter.ChartDataTask
import java.text.Format
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class BoStatisticsFragment : BaseFragment<ScreenPresenterC, BloodOxyItemMapper>(), SportSyncView, OnChartValueSelectedListener {

    /**
     * Resolved from StatisticsProvider on first access; getPeriodType expects the resolved value
     * to be a Number.
     */
    @JvmField
    val periodType: Lazy<Any?> = lazy(StatisticsProvider(this, 0))

    init {
        // This lazy value is created but never stored
        lazy(StatisticsProvider(this, 1))
    }

    fun getPeriodType(): Int {
        // Casts the lazy value to Number, so a value of another type, or null, fails here on every
        // call that needs the period type.
        return (periodType.value as Number).toInt()
    }

    override fun getRootView(): View? {
        return binding?.root
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): BloodOxyItemMapper {
        val view = inflater.inflate(R.layout.fragment_bo_statistics, container, false)
        // id is reassigned before every lookup, so when a lookup returns null the nested ifs fall
        // through with id still naming that view. The exception below then reports the first
        // missing one: a layout without end_time stops the chain there, and the message names
        // end_time.
        var id = R.id.chart1
        val chart = te_2.a(id, view) as LineChart?
        if (chart != null) {
            id = R.id.current_line
            val currentLine = te_2.a<View>(id, view)
            if (currentLine != null) {
                id = R.id.dv_avg_bo
                val dvAvgBo = te_2.a(id, view) as DataView?
                if (dvAvgBo != null) {
                    id = R.id.dv_current_bo
                    val dvCurrentBo = te_2.a(id, view) as DataView?
                    if (dvCurrentBo != null) {
                        id = R.id.dv_max_bo
                        val dvMaxBo = te_2.a(id, view) as DataView?
                        if (dvMaxBo != null) {
                            id = R.id.dv_min_bo
                            val dvMinBo = te_2.a(id, view) as DataView?
                            if (dvMinBo != null) {
                                id = R.id.end_time
                                val endTime = te_2.a(id, view) as TextView?
                                if (endTime != null) {
                                    id = R.id.line_sleep
                                    val lineSleep = te_2.a<View>(id, view)
                                    if (lineSleep != null) {
                                        id = R.id.ll_time
                                        val llTime = te_2.a(id, view) as LinearLayout?
                                        if (llTime != null) {
                                            id = R.id.start_time
                                            val startTime = te_2.a(id, view) as TextView?
                                            if (startTime != null) {
                                                id = R.id.view_date_select
                                                val dateSelectView = te_2.a(id, view) as DateSelectView?
                                                if (dateSelectView != null) {
                                                    // The root view is cast to NestedScrollView, so the
                                                    // layout's root must be of that type.
                                                    return BloodOxyItemMapper(
                                                        view as NestedScrollView, chart, currentLine, dvAvgBo,
                                                        dvCurrentBo, dvMaxBo, dvMinBo, endTime, lineSleep, llTime,
                                                        startTime, dateSelectView
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns the remembered id
        // into a readable resource name for the message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun getContext2(): Context {
        // Requires the fragment to be attached to an activity; with no activity the cast to
        // Context fails.
        return activity as Context
    }

    override fun createPresenter(): ScreenPresenterC {
        return ScreenPresenterC(this)
    }

    override fun initData() {
    }

    override fun loadData() {
        // Does nothing until the binding exists; the date model and the listener are both set
        // before notifyDateChanged runs.
        binding?.let { binding ->
            binding.dateSelectView.apply {
                setDateModel(getPeriodType())
                setOnDateSelectedListener(ActionDispatcher(this@BoStatisticsFragment, 4))
                notifyDateChanged()
            }
        }

    }


    override fun initView() {
        // Registration here is paired with unregistering in onDestroy, so onSyncEvent only
        // receives events between the two calls.
        AppUtils.registerEventBus(this)
        binding?.let { binding ->
            binding.chart.apply {
                setOnChartValueSelectedListener(this@BoStatisticsFragment)
                setDrawGridBackground(false)
                getDescription().setEnabled(false)
                setTouchEnabled(true)
                // Dragging is allowed while scaling and pinch zoom are off, so the user can pan
                // the chart but not zoom it.
                isDragEnabled = true
                setScaleEnabled(false)
                setPinchZoom(false)
                // The marker uses the custom_marker_view layout and is tied to this chart through
                // setChartView before being installed.
                val myMarkerView = MyMarkerView(getContext2(), R.layout.custom_marker_view)
                myMarkerView.setChartView(binding.chart)
                setMarker(myMarkerView)

                //获取x轴
                getXAxis().H = true
                getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM)
                getXAxis().e = -1
                getXAxis().f(0f)
                // Each period type picks its x-axis label formatter; a value outside 0 to 3 leaves
                // the formatter unchanged.
                when (getPeriodType()) {
                    3 -> {
                        getXAxis().setValueFormatter(
                            YearFormatter(getContext2())
                        )
                    }

                    2 -> {
                        getXAxis().setValueFormatter(
                            MonthFormatter(getContext2())
                        )
                    }

                    1 -> {
                        getXAxis().setValueFormatter(
                            WeekFormatter(getContext2())
                        )
                    }

                    0 -> {
                        // Only the day view shows the start and end time row here; bindChartData
                        // hides it again when no item has a positive e().
                        binding.llTime.visibility = View.VISIBLE                        // 按天计算右侧开始、结束时间
                        getXAxis().setValueFormatter(
                            DayFormatter(getContext2())
                        )
                    }
                }
                //获取左竖线
                val leftAxis = getAxisLeft()
                leftAxis.f(0f)
                // Only the left axis shows values; setLabelCount with false asks for about six
                // labels without forcing exactly six.
                getAxisRight().setEnabled(false)
                getAxisLeft().setLabelCount(6, false)
                getAxisLeft().e = -1
                getAxisLeft().setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
                getAxisLeft().B = 50f
                // Text drawn in white whenever the chart holds no data, including after
                // bindChartData clears it.
                setNoDataText(getString(R.string.str_no_data))
                setNoDataTextColor(Color.WHITE)
                getLegend().setEnabled(false)
                c(1000)
                invalidate()
            }
            // The current-value card and its divider appear only for a single day; other period
            // types remove them from the layout with GONE.
            if (getPeriodType() == 0) {
                binding.dvCurrentBo.visibility = View.VISIBLE
                binding.currentLine.visibility = View.VISIBLE
            } else {
                binding.dvCurrentBo.visibility = View.GONE
                binding.currentLine.visibility = View.GONE
            }
        }

    }


    override fun Y(e: Entry?) {

    }

    override fun onDestroy() {
        super.onDestroy()
        AppUtils.unregisterEventBus(this)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSyncEvent(syncEvent: EventBusBeans.SyncEvent) {
        // Refreshes only when the selector shows the current period and the sync type is 3; any
        // other event is ignored. Each branch builds its query key from the present time, not from
        // the selector's date, and passes the period type to BoChartCallback.
        if (binding?.dateSelectView?.isCurrentPeriod() == true && syncEvent.syncType == 3) {
            // 刷新当前选中日期的数据
            val calendar: Calendar = Calendar.getInstance()
            var selectedDate: String? = null
            when (getPeriodType()) {
                0 -> {
                    val timeInMillis = calendar.getTimeInMillis()
                    val format: Format = SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH)
                    try {
                        // Format.format takes the Long as epoch milliseconds; on failure the error
                        // is logged, selectedDate stays null and no query is sent.
                        selectedDate = format.format(timeInMillis)
                    } catch (e: Exception) {
                        l6_2.c(CommonHelpers.buildLogMessage(timeInMillis, " date translate error ", e.message))
                    }
                    if (selectedDate != null) {
                        val screenPresenter = presenter as ScreenPresenterC
                        BasePresenter.query(selectedDate, ChartDataFunction(16), BoChartCallback(screenPresenter, 0))
                    }
                }

                1 -> {
                    val time = calendar.getTime()
                    val locale = Locale.ENGLISH
                    // The week's start date comes from CommonHelpers.resolveDate applied to the
                    // present time.
                    val date = CommonHelpers.resolveDate(Calendar.getInstance(locale), time, 7, 7, "getTime(...)")
                    val time1 = calendar.getTime()
                    val endCalendar = Calendar.getInstance(locale)
                    endCalendar.setTime(time1)
                    // Setting DAY_OF_WEEK to its actual maximum, Saturday, moves the end date to
                    // the Saturday of the calendar's current week.
                    endCalendar.set(Calendar.DAY_OF_WEEK, endCalendar.getActualMaximum(Calendar.DAY_OF_WEEK))
                    val time2 = endCalendar.getTime()
                    val startDate = AppUtils.formatDateSlash(date.time)
                    val endDate = AppUtils.formatDateSlash(time2.time)
                    // Both ends must format; the start date is the query key while the end date
                    // travels inside ChartDataTask.
                    if (startDate != null && endDate != null) {
                        val screenPresenter = presenter as ScreenPresenterC
                        BasePresenter.query(startDate, ChartDataTask(endDate, 2), BoChartCallback(screenPresenter, 1))
                    }
                }

                2 -> {
                    val timeInMillis = calendar.getTimeInMillis()
                    // The month view queries by a yyyy/MM key, one month per request.
                    val format: Format = SimpleDateFormat("yyyy/MM", Locale.ENGLISH)
                    try {
                        selectedDate = format.format(timeInMillis)
                    } catch (e: Exception) {
                        l6_2.c(CommonHelpers.buildLogMessage(timeInMillis, " date translate error ", e.message))
                    }
                    if (selectedDate != null) {
                        val screenPresenter = presenter as ScreenPresenterC
                        BasePresenter.query(selectedDate, ChartDataFunction(17), BoChartCallback(screenPresenter, 2))
                    }
                }

                3 -> {
                    val timeInMillis = calendar.getTimeInMillis()
                    // The year view queries by a yyyy key, one year per request.
                    val format: Format = SimpleDateFormat("yyyy", Locale.ENGLISH)
                    try {
                        selectedDate = format.format(timeInMillis)
                    } catch (e: Exception) {
                        l6_2.c(CommonHelpers.buildLogMessage(timeInMillis, " date translate error ", e.message))
                    }
                    if (selectedDate != null) {
                        val screenPresenter = presenter as ScreenPresenterC
                        BasePresenter.query(selectedDate, ChartDataFunction(18), BoChartCallback(screenPresenter, 3))
                    }
                }
            }
        }
    }

    /**
     * 绑定血氧图表数据
     */
    fun bindChartData(boChartData: BoChartData) {
        // The time row is decided only for the day view. It shows when the list is non-empty and
        // at least one item has a positive e(); otherwise it is hidden.
        if (getPeriodType() == 0) {
            val validItem = boChartData.getItems()?.firstOrNull { it.e() > 0 }

            if (boChartData.getItems() != null && boChartData.getItems()!!.isNotEmpty() && validItem != null) {
                binding?.llTime?.visibility = View.VISIBLE
            } else {
                binding?.llTime?.visibility = View.GONE
            }
        }

        // 初始化血氧图表
        binding?.chart?.apply chart@{
            // 2. 判断数据是否存在
            val hasData = getData() != null && (getData() as LineData).c() > 0

            // 3. 计算有效数据点
            val validItem = boChartData.getItems()?.firstOrNull { it.e() > 0 }

            // If the chart already holds data with c() above zero, the first LineDataSet is reused
            // and its entries replaced; otherwise a styled data set is built from scratch. In both
            // branches an empty list, or one with no positive e(), sets the data to null, which
            // brings up the no-data text.
            if (hasData) {
                // 更新现有数据集
                ((getData() as LineData).b(0) as LineDataSet).let { dataSet ->
                    if (boChartData.getItems() != null && boChartData.getItems()!!.isNotEmpty() && validItem != null) {
                        // Entries are replaced in place, so the styling set up at first creation
                        // is kept.
                        dataSet.m(boChartData.getItems())
                        (getData() as LineData).a()
                    } else {
                        setData(null)
                    }
                    m()
                }
            } else {
                // 首次创建数据集

                // 5. 判断数据
                if (boChartData.getItems() != null && boChartData.getItems()!!.isNotEmpty() && validItem != null) {
                    // First creation: this styling is applied once and carried forward by later
                    // updates through the branch above.
                    LineDataSet(boChartData.getItems()).apply {
                        // 6. 配置数据集样式
                        mode = LineDataSet.Mode.CUBIC_BEZIER // 贝塞尔曲线平滑效果
                        G = 0.2f
                        A = true
                        I = false
                        this.t = CommonHelpers.setupColorStyle(this, 0xF4, 0x75, 0x75)
                        l(this@BoStatisticsFragment.resources.getColor(R.color.color_d42725))
                        this.x = this@BoStatisticsFragment.resources.getColor(R.color.color_d42725)
                        this.y = 6 * 10
                        v = false

                        H = ChartAxisMinProvider(
                            this@chart,
                            11
                        )

                        val lineData = LineData(this)
                        lineData.j()
                        lineData.i()
                        // Once this LineData is the chart's data, the next call finds hasData true
                        // and takes the update branch instead.
                        this@chart.setData(lineData)
                    }
                } else {
                    setData(null)
                    m()
                }

            }
            invalidate() // 7. 刷新图表
        }


        // 计算统计值
        val currentBo = if (boChartData.getCurrentBo() == 0) "--" else boChartData.getCurrentBo()
            .toString()
        // A zero statistic is shown as a dash pair, so a card reads "-- %" instead of "0 %"; a max
        // of 98 becomes "98 %".
        val maxBo = if (boChartData.getMaxBo() == 0) "--" else boChartData.getMaxBo().toString()
        val minBo = if (boChartData.getMinBo() == 0) "--" else boChartData.getMinBo().toString()
        val avgBo = if (boChartData.getAvgBo() == 0) "--" else boChartData.getAvgBo().toString()


        binding?.dvCurrentBo?.setValue("$currentBo %")
        binding?.dvAvgBo?.setValue("$avgBo %")
        binding?.dvMaxBo?.setValue("$maxBo %")
        binding?.dvMinBo?.setValue("$minBo %")

        if (getPeriodType() == 0) {
            // The day view starts with the full-day range 00:00 to 24:00 and replaces either end
            // only with a non-null time from the data, so a missing end time keeps 24:00.
            binding?.startTime?.text = "00:00"
            binding?.endTime?.text = "24:00"
            val startTime = boChartData.getStartTime()
            if (startTime != null) {
                binding?.startTime?.text = startTime
            }
            val endTime = boChartData.getEndTime()
            if (endTime != null) {
                binding?.endTime?.text = endTime
            }
        }
    }


}
