/*
 * Shows blood pressure statistics for one kind of period, picked by the "statistics_type"
 * argument, as a two-line chart with summary readings in mmHg. A date selector view picks the
 * period and passes it to BPStatisticsPresenter. The presenter answers through showBpChartData,
 * which fills or clears the chart and writes the summary texts. A sync event with type 2 sends the
 * same request again for the current day, week, month or year, but only while the selector shows
 * the current period. The DateUtils registration made in initView is removed in onDestroy, and
 * each view access goes through a nullable cast of the binding, so a null binding skips it.
 */
package com.example.test.ui.main.fragment

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.util.LogUtils
import com.example.baselibrary.base.fragment.BaseFragment
import com.example.baselibrary.preseneter.BasePresenter
import com.example.test.presenter.main.BPStatisticsPresenter
import com.example.test.ui.model.EventBusBeans
import com.example.test.ui.model.chart.chart.BpChartData
import com.example.test.ui.model.chart.formatter.DayFormatter
import com.example.test.ui.model.chart.formatter.MonthFormatter
import com.example.test.ui.model.chart.formatter.WeekFormatter
import com.example.test.ui.model.chart.formatter.YearFormatter
import com.example.test.ui.view.MyMarkerView
import com.example.test.utils.DateUtils
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IFillFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.rw.revivalfit.R
import e5.FragmentBpStatisticsBinding
import listener.DateSelectListener
import view.BpStatisticsView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Serves as the BpStatisticsView that the presenter reports to and as the chart's selection
 * listener; both selection callbacks are empty, so picking a point does nothing beyond what the
 * chart and its marker draw.
 */
class BPStatisticsFragment : BaseFragment(), OnChartValueSelectedListener,
    BpStatisticsView {

    /**
     * The presenter receives this fragment as its view, which is how showBpChartData gets called.
     */
    override fun createPresenter(): BasePresenter {
        return BPStatisticsPresenter(this)
    }


    /**
     * Read once, on first use; it is 0 when the bundle or the key is missing. Values 0 to 3 select
     * day, week, month and year handling in every method; any other value gets no axis formatter,
     * no sync request and no time row.
     */
    private val statisticsType: Int by lazy {
        arguments?.getInt("statistics_type") ?: 0
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): Any {
        // The binding is inflated without attaching it to the container, because the fragment
        // framework attaches the returned root itself.
        return FragmentBpStatisticsBinding.inflate(inflater, container, false)
    }

    override fun createLayoutView(): View? {
        // Returns null if the binding has not been created yet.
        return (binding as FragmentBpStatisticsBinding?)?.root
    }

    override fun getHostContext(): Context {
        // Casting a null activity throws, so this works only while the fragment is attached.
        return activity as Context
    }

    override fun initView() {
        //注册异步监听
        DateUtils.register(this)
        (binding as FragmentBpStatisticsBinding?)?.chart1?.apply {
            //设置监听
            this.setOnChartValueSelectedListener(this@BPStatisticsFragment)
            //设置背景
            this.setDrawGridBackground(false)
            //关闭描述
            val description = this.description
            // The chart is set up once here: touch and drag are on, scaling and pinch zoom are
            // off, and the marker view is bound to this chart.
            description.isEnabled = false
            //设置是否可以触摸
            this.setTouchEnabled(true)
            //设置上下左右都可以拖动
            this.isDragEnabled = true
            //是否可以缩放 x和y轴, 默认是true
            this.setScaleEnabled(false)
            //设置标记图
            val myMarkerView = MyMarkerView(hostContext)
            myMarkerView.chartView = (binding as FragmentBpStatisticsBinding?)?.chart1
            this.marker = myMarkerView
            //设置是否可以拉伸
            //若是false只能分别x轴和y轴单独拉伸
            this.setPinchZoom(false)
            xAxis.apply {
                position = XAxis.XAxisPosition.BOTTOM
                // -0x1 is the ARGB int 0xFFFFFFFF, which is opaque white, the same colour as the
                // no-data text below.
                textColor=-0x1
                setDrawGridLines(true)
                setDrawAxisLine(true)
            }
            // 按统计类型设置X轴格式
            when(statisticsType) {
                // Only the day type shows the time-range row at start; showBpChartData hides it
                // again when either line has no reading above zero.
                0 -> {
                    (binding as FragmentBpStatisticsBinding?)?.llTime?.visibility=View.VISIBLE
                    xAxis.valueFormatter = DayFormatter(hostContext)
                }
                1 -> {
                    xAxis.valueFormatter = WeekFormatter(hostContext)
                }
                2 -> {
                    xAxis.valueFormatter = MonthFormatter(hostContext)
                }
                3 -> {
                    xAxis.valueFormatter = YearFormatter(hostContext)
                }
            }

            axisLeft.apply {
                // Grid lines are off for the left axis but on for the x axis, so only vertical
                // guide lines are drawn.
                setDrawGridLines(false)
                setDrawAxisLine(true)

            }
            // hide right axis
            axisRight.isEnabled = false
            // spaceBottom is a percentage of the axis range, so for readings from 60 to 140 (a
            // range of 80) about 24 extra units are left below the lowest point.
            axisLeft.apply {
                textColor=-0x1
                // Six labels are requested without forcing the count, so the library may choose a
                // nearby count that gives round steps.
                setLabelCount(6, false);
                //y轴显示在图表内部还是外部
                this.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
                //底部上去一点
                this.spaceBottom = 30f
            }
            // This text is drawn whenever the chart data is null, which showBpChartData sets when
            // there is nothing positive to plot.
            this.setNoDataText(getString(R.string.str_no_data))
            this.setNoDataTextColor(Color.WHITE)
            this.legend.isEnabled = false
            this.animateX(1000)
            this.invalidate()
        }
        // The current-reading field and its divider are shown only for the day type, because only
        // the day's sync and summary are about the present moment.
        if (statisticsType == 0) {
            (binding as FragmentBpStatisticsBinding?)?.dvCurrentBp?.visibility=View.VISIBLE
            (binding as FragmentBpStatisticsBinding?)?.currentLine?.visibility=View.VISIBLE
        }else {
            (binding as FragmentBpStatisticsBinding?)?.dvCurrentBp?.visibility=View.GONE
            (binding as FragmentBpStatisticsBinding?)?.currentLine?.visibility=View.GONE

        }


    }

    override fun initData() {
    }

    override fun onValueSelected(e: Entry?, h: Highlight?) {
    }

    override fun onNothingSelected() {
    }

    /**
     * Each kind of selection is sent to the matching presenter request; the date model is set from
     * statisticsType first, so the selector works in the right mode.
     */
    override fun loadData() {
        (binding as FragmentBpStatisticsBinding?)?.viewDateSelect?.apply {
            setDateModel(statisticsType)
            setOnDateSelectedListener(object : DateSelectListener {
                override fun onDateSelected(date: String) {
                    (presenter as BPStatisticsPresenter).getDayBpDetail(date)
                }

                override fun onWeekSelected(startDate: String?, endDate: String?) {
                    (presenter as BPStatisticsPresenter).getWeekBpDetail(startDate,endDate)
                }

                override fun onMonthSelected(month: String) {
                    (presenter as BPStatisticsPresenter).getMonthBpDetail(month)
                }

                override fun onYearSelected(year: String) {
                    (presenter as BPStatisticsPresenter).getYearBpDetail(year)
                }
            })
            // The listener is attached before this call, so any selection the view reports while
            // loading already reaches the presenter.
            loadData()
        }
    }

    /**
     * EventBus delivers the event on the main thread, so the presenter requests and later view
     * updates start on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSyncEvent(syncEvent: EventBusBeans.SyncEvent) {
        // This is false when the binding or the selector is null, so a missing view skips the
        // refresh.
        val currentSelectView = (binding as FragmentBpStatisticsBinding?)?.viewDateSelect?.isCurrentDate() == true
        // The refresh runs only if the selector shows the current period and syncType is 2; other
        // sync types, or a past period on screen, leave the chart as it is.
        if (currentSelectView&&syncEvent.syncType==2) {
            when (statisticsType) {
                0 -> {
                    val instance = Calendar.getInstance()
                    val currentDate = instance.timeInMillis
                    // Formats the current time as a four-digit year, two-digit month and two-digit
                    // day, separated by slashes.
                    var simpleDateFormat = SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH)
                    var stringDate: String?=null
                    try {
                        stringDate = simpleDateFormat.format(currentDate)
                    }catch (e:Exception) {
                        LogUtils.i("$currentDate date translate error ${e.toString()}")
                    }

                    // stringDate stays null only if formatting threw and was logged; in that case
                    // no request is sent.
                    if (stringDate!=null) {
                        (presenter as BPStatisticsPresenter).getDayBpDetail(stringDate)

                    }

                }
                1 -> {
                    val instance = Calendar.getInstance()
                    val today = instance.time

                    val calendar = Calendar.getInstance(Locale.ENGLISH)
                    // 本周第一天
                    calendar.time = today
                    // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so the actual minimum
                    // moves the calendar to the Sunday of this week and the maximum below moves it
                    // to Saturday. On a Wednesday, that is three days back, then three days
                    // forward. The time of day stays as it was.
                    calendar[Calendar.DAY_OF_WEEK] = calendar.getActualMinimum(Calendar.DAY_OF_WEEK)
                    val weekStartTime = calendar.time
                    // 本周最后一天
                    calendar.time = today
                    calendar[Calendar.DAY_OF_WEEK] = calendar.getActualMaximum(Calendar.DAY_OF_WEEK)
                    val weekEndTime = calendar.time

                    // 换成合适的日期格式
                    val weekStartTimeStr = DateUtils.formatTime(weekStartTime.time)
                    // DateUtils.formatTime takes epoch milliseconds.
                    val weekEndTimeStr = DateUtils.formatTime(weekEndTime.time)
                    // The week request is sent only when both ends could be formatted.
                    if (weekStartTimeStr!=null&&weekEndTimeStr!=null) {
                        (presenter as BPStatisticsPresenter).getWeekBpDetail(weekStartTimeStr,weekEndTimeStr)

                    }
                }
                2 -> {
                    val instance = Calendar.getInstance()
                    val currentDate = instance.timeInMillis
                    // The month and year branches differ from the day branch only in the pattern,
                    // "yyyy/MM" or "yyyy", and in the presenter method they call.
                    var simpleDateFormat = SimpleDateFormat("yyyy/MM", Locale.ENGLISH)
                    var stringDate:String? = null
                    try {
                        stringDate= simpleDateFormat.format(currentDate)
                    }catch (e:java.lang.Exception) {
                        LogUtils.i("$currentDate date translate error ${e.toString()}")

                    }
                    if (stringDate!=null) {
                        (presenter as BPStatisticsPresenter).getMonthBpDetail(stringDate)

                    }
                }
                3 -> {
                    val instance = Calendar.getInstance()
                    val currentDate = instance.timeInMillis
                    var simpleDateFormat = SimpleDateFormat("yyyy", Locale.ENGLISH)
                    var stringDate:String? =null

                    try {
                        stringDate= simpleDateFormat.format(currentDate)
                    }catch (e:java.lang.Exception) {
                        LogUtils.i("$currentDate date translate error ${e.toString()}")

                    }
                    if (stringDate!=null) {
                        (presenter as BPStatisticsPresenter).getYearBpDetail(stringDate)

                    }
                }
            }
        }
    }

    /**
     * Sets the day type's time-row visibility, then updates the datasets in place, builds two new
     * styled datasets, or clears the chart. Last, it writes all the summary values.
     */
    override fun showBpChartData(bpChartData: BpChartData) {
        when(statisticsType) {
            // The time row is visible only when both itemDps and itemSps have an entry with y
            // above zero; lists that are null, empty or all zeros hide it.
            0 ->
                if (bpChartData.itemDps?.firstOrNull { entry ->
                        entry.y > 0
                    } != null&&bpChartData.itemSps?.firstOrNull { entry ->
                        entry.y > 0
                    }!=null && !bpChartData.itemDps.isNullOrEmpty() && !bpChartData.itemSps.isNullOrEmpty()) {
                    (binding as FragmentBpStatisticsBinding?)?.llTime?.visibility=View.VISIBLE
                }else {
                    (binding as FragmentBpStatisticsBinding?)?.llTime?.visibility=View.GONE

                }


        }
        (binding as FragmentBpStatisticsBinding?)?.chart1?.apply {
            // Existing datasets are updated in place: index 0 holds systolic itemSps and index 1
            // holds diastolic itemDps, the order the build branch below creates, so their styling
            // is kept.
            if (data != null && data.getDataSetCount() > 0) {
                if (bpChartData.itemDps?.firstOrNull { entry ->
                        entry.y > 0
                    } !=null&&bpChartData.itemSps?.firstOrNull { entry ->
                            entry.y > 0
                        } !=null && !bpChartData.itemDps.isNullOrEmpty() && !bpChartData.itemSps.isNullOrEmpty()) {
                    val yValueSystolic = data.getDataSetByIndex(0) as LineDataSet
                    yValueSystolic.replaceEntries(bpChartData.itemSps)
                    val yValueRelaxed = data.getDataSetByIndex(1) as LineDataSet
                    yValueRelaxed.replaceEntries(bpChartData.itemDps)
                    // notifyDataChanged works out the data's min and max again, and the chart's
                    // notifyDataSetChanged then recomputes axes and offsets; invalidate draws only
                    // after both.
                    this.data.notifyDataChanged()
                }else {
                    // With the data cleared, the chart shows the no-data text, and the next call
                    // with readings goes to the build branch and styles new datasets.
                    this.data=null
                }
                this.notifyDataSetChanged()
            } else {
                if (bpChartData.itemDps?.firstOrNull { entry ->
                        entry.y > 0
                    }!=null&&bpChartData.itemSps?.firstOrNull { entry ->
                        entry.y > 0
                    }!=null) {
                    // The systolic set is created first and the diastolic set second, matching the
                    // indices the update branch reads.
                    if (!bpChartData.itemDps.isNullOrEmpty() && !bpChartData.itemSps.isNullOrEmpty()) {
                        //y轴的数据集合
                        val yValueSystolic = LineDataSet(bpChartData.itemSps, null)
                        // Cubic Bezier draws a smooth curve between readings; since value labels
                        // are off, the points appear only as circles and through the marker.
                        yValueSystolic.mode = LineDataSet.Mode.CUBIC_BEZIER
                        //绘制特殊点
                        yValueSystolic.setDrawCircles(true)
                        //圆的半径
                        yValueSystolic.circleRadius = 3f
                        //不绘制圆心
                        yValueSystolic.setDrawCircleHole(false)
                        //不显示特殊点的值
                        yValueSystolic.setDrawValues(false)
                        yValueSystolic.setLineWidth(2f)

                        //关闭横向高亮线
                        yValueSystolic.setDrawHorizontalHighlightIndicator(false)
                        //关闭纵向高亮线
                        yValueSystolic.setDrawVerticalHighlightIndicator(false)
                        yValueSystolic.highLightColor = Color.rgb(244, 117, 117)
                        // Systolic circles use color_d90fd2 and diastolic circles use
                        // color_29b7cb, so the two series can be told apart by their points.
                        yValueSystolic.setCircleColor(this@BPStatisticsFragment.resources.getColor(R.color.color_d90fd2))
                        yValueSystolic.circleHoleColor = this@BPStatisticsFragment.resources.getColor(R.color.color_d90fd2)

                        //是否填充
                        yValueSystolic.setDrawFilled(false)
                        yValueSystolic.fillAlpha = 60
                        //填充形状
                        yValueSystolic.setFillFormatter(object : IFillFormatter {
                            override fun getFillLinePosition(
                                dataSet: ILineDataSet?,
                                dataProvider: LineDataProvider?
                            ): Float {
                                return -75f
                            }
                        })

                        val yVals1RelaxedValue =
                            LineDataSet(bpChartData.itemDps, null)
                        //折线类型样式
                        yVals1RelaxedValue.mode = LineDataSet.Mode.CUBIC_BEZIER
                        //绘制特殊点
                        yVals1RelaxedValue.setDrawCircles(true)
                        //圆的半径
                        yVals1RelaxedValue.circleRadius = 3f
                        //不绘制圆心
                        yVals1RelaxedValue.setDrawCircleHole(false)
                        //不显示特殊点的值
                        yVals1RelaxedValue.setDrawValues(false)
                        yVals1RelaxedValue.setLineWidth(2f)

                        //关闭横向高亮线
                        yVals1RelaxedValue.setDrawHorizontalHighlightIndicator(false)
                        //关闭纵向高亮线
                        yVals1RelaxedValue.setDrawVerticalHighlightIndicator(false)
                        yVals1RelaxedValue.highLightColor = Color.rgb(244, 117, 117)
                        yVals1RelaxedValue.setCircleColor(this@BPStatisticsFragment.resources.getColor(R.color.color_29b7cb))
                        yVals1RelaxedValue.circleHoleColor = this@BPStatisticsFragment.resources.getColor(R.color.color_29b7cb)
                        //是否填充
                        yVals1RelaxedValue.setDrawFilled(false)
                        yVals1RelaxedValue.fillAlpha = 60
                        //填充形状
                        yVals1RelaxedValue.setFillFormatter(object : IFillFormatter {
                            override fun getFillLinePosition(
                                dataSet: ILineDataSet?,
                                dataProvider: LineDataProvider?
                            ): Float {
                                return -75f
                            }
                        })

                        //create LineData
                        val lineData: LineData = LineData(yValueSystolic, yVals1RelaxedValue)
                        lineData.setHighlightEnabled(true)
                        lineData.setDrawValues(false)
                        // setData also works out the chart's axis ranges from the new sets before
                        // the invalidate at the end.
                        this.setData(lineData)
                    }else {
                        this.data = null
                        this.notifyDataSetChanged()
                    }
                }else {
                    this.data = null
                    this.notifyDataSetChanged()
                }
            }
            this.invalidate()
        }
        // A zero means no reading: a currentSp of 0 gives "-- / -- mmHg" whatever currentDp is,
        // while 120 and 80 give "120/80 mmHg". The average uses the same rule, keyed on avgSp.
        val currentBp: String = if (bpChartData.currentSp==0) {
          "-- / --"
        }else {
            "${bpChartData.currentSp}/${bpChartData.currentDp}"
        }
        val avg: String = if (bpChartData.avgSp==0) {
            "-- / --"
        }else {
            "${bpChartData.avgSp}/${bpChartData.avgDp}"
        }
        // Each extreme is checked on its own, so a zero maximum shows "-- mmHg" while the other
        // values can still show numbers.
        val maxSpStr: String = if (bpChartData.maxSp==0) {
            "--"
        }else {
            "${bpChartData.maxSp}"
        }
        val minSpStr:String =if (bpChartData.minSp==0){
            "--"
        }else {
            "${bpChartData.minSp}"
        }
        val maxDpStr:String = if (bpChartData.maxDp==0) {
            "--"
        }else {
            "${bpChartData.maxDp}"
        }
        val minDpStr:String =if (bpChartData.minDp==0){
            "--"
        }else {
            "${bpChartData.minDp}"
        }


        (binding as FragmentBpStatisticsBinding?)?.dvCurrentBp?.setValue("$currentBp mmHg")
        (binding as FragmentBpStatisticsBinding?)?.dvAvgDp?.setValue("$avg mmHg")
        (binding as FragmentBpStatisticsBinding?)?.dvMaxBpSp?.setValue("$maxSpStr mmHg")
        (binding as FragmentBpStatisticsBinding?)?.dvMinBpSp?.setValue("$minSpStr mmHg")
        (binding as FragmentBpStatisticsBinding?)?.dvMaxBpDp?.setValue("$maxDpStr mmHg")
        (binding as FragmentBpStatisticsBinding?)?.dvMinBpDp?.setValue("$minDpStr mmHg")
        // For the day type, the labels are first reset to the whole day, so a null startTime or
        // endTime falls back to 00:00 or 24:00 rather than keeping the previous day's text.
        if (statisticsType==0) {
            (binding as FragmentBpStatisticsBinding?)?.startTime?.text="00:00"
            (binding as FragmentBpStatisticsBinding?)?.endTime?.text="24:00"
            if (bpChartData.startTime!=null) {
                (binding as FragmentBpStatisticsBinding?)?.startTime?.text=bpChartData.startTime

            }
            if (bpChartData.endTime!=null) {
                (binding as FragmentBpStatisticsBinding?)?.endTime?.text=bpChartData.endTime

            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Removes the DateUtils registration made in initView, after the base class has done its
        // own teardown.
        DateUtils.unregister(this)
    }
}
