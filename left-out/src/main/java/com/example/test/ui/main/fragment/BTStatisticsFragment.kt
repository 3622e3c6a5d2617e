/*
 * Shows body-temperature statistics for a day, week, month or year as a line chart, together with
 * current, average, maximum and minimum readings. The period comes from the "statistics_type"
 * argument. initView styles the chart and fills the legend of temperature ranges in the user's
 * unit. loadData sets the date selector's mode and routes each selection to a
 * BTStatisticsPresenter request. The presenter answers through showTempDetail, which builds or
 * refreshes the chart's single dataset and the summary labels. A sync event of type 5 re-requests
 * the current period, and DateUtils.register in initView is paired with unregister in onDestroy.
 */
package com.example.test.ui.main.fragment

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.example.baselibrary.base.fragment.BaseFragment
import com.example.baselibrary.preseneter.BasePresenter
import com.example.database.table.User
import com.example.test.presenter.main.BTStatisticsPresenter
import com.example.test.ui.model.EventBusBeans
import com.example.test.ui.model.chart.chart.TempChartData
import com.example.test.ui.model.chart.formatter.DayFormatter
import com.example.test.ui.model.chart.formatter.MonthFormatter
import com.example.test.ui.model.chart.formatter.WeekFormatter
import com.example.test.ui.model.chart.formatter.YearFormatter
import com.example.test.ui.view.MyFloatMarkerView
import com.example.test.utils.DataCacheUtils
import com.example.test.utils.DateUtils
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IFillFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.google.android.gms.internal.mlkit_common.u_2
import com.rw.revivalfit.R
import databinding.FragmentBtStatisticsBinding
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import listener.DateSelectListener
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import view.BtStatisticsView

class BTStatisticsFragment : BaseFragment<FragmentBtStatisticsBinding>(), BtStatisticsView, OnChartValueSelectedListener {

    companion object {
        /**
         * Used when no argument is given: 0 is the day view, 1 week, 2 month and 3 year, as the
         * when branches in initView and onSyncEvent show.
         */
        const val DEFAULT_STATISTICS_TYPE = 0
    }

    /**
     * Read once on first access and then cached. Bundle.getInt returns 0 for a missing key, and a
     * missing Bundle falls back to the default. A value outside 0..3 matches no branch, so the
     * x-axis gets no period formatter and sync events request nothing.
     */
    val statisticsType: Int by lazy {
        arguments?.getInt("statistics_type") ?: DEFAULT_STATISTICS_TYPE
    }

    override fun initListeners() {

    }

    override fun createPresenter(): BasePresenter {
        // The presenter receives this fragment as its BtStatisticsView, and its results come back
        // through showTempDetail.
        return BTStatisticsPresenter(this)
    }

    override fun createLayoutView(): View? {
        // This is null if the binding has not been created yet.
        return binding?.root
    }

    override fun onPageShow() {
    }

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentBtStatisticsBinding {
        return FragmentBtStatisticsBinding.inflate(inflater, container, false)
    }

    override fun onValueSelected(e: Entry?, h: Highlight?) {
    }

    override fun onNothingSelected() {
    }

    override fun initView() {
        // Must stay paired with DateUtils.unregister in onDestroy so the registration does not
        // outlive the fragment.
        DateUtils.register(this)
        binding?.chart1.let { chart ->
            if (chart != null) {
                chart.setOnChartValueSelectedListener(this)
                chart.setDrawGridBackground(false)
                chart.description.isEnabled = false
                chart.setTouchEnabled(true)
                chart.isDragEnabled = true
                chart.setScaleEnabled(false)
                chart.setPinchZoom(false)
                // The cast relies on requireActivityContext returning the host activity, so
                // initView must run while the fragment is attached.
                val mv = MyFloatMarkerView(requireActivityContext() as FragmentActivity)
                mv.setChartView(binding?.chart1) // For bounds control
                chart.marker = mv // Set the marker to the chart

                val xAxis = chart.xAxis
                xAxis.isGranularityEnabled = true
                xAxis.position = XAxis.XAxisPosition.BOTTOM
                xAxis.textColor = Color.WHITE
                xAxis.removeAllLimitLines()
                // The x-axis label formatter follows the period. Only the day view shows the
                // start/end time row (llTime), and showTempDetail may hide it again when there is
                // no usable data.
                when (statisticsType) {
                    0 -> {
                        binding?.llTime?.visibility = View.VISIBLE
                        xAxis.valueFormatter = DayFormatter(requireActivityContext())
                    }
                    1 -> {
                        xAxis.valueFormatter = WeekFormatter(requireActivityContext())
                    }
                    2 -> {
                        xAxis.valueFormatter = MonthFormatter(requireActivityContext())
                    }
                    3 -> {
                        xAxis.valueFormatter = YearFormatter(requireActivityContext())
                    }
                }

                val leftAxis = chart.axisLeft
                leftAxis.isGranularityEnabled = false
                leftAxis.removeAllLimitLines()

                // Only the left axis is drawn. Its maximum is fixed at 35 while its minimum is
                // left to the chart, and the fill formatter in showTempDetail reads that minimum
                // to fill down to the axis bottom.
                chart.axisRight.isEnabled = false

                leftAxis.labelCount = 6
                leftAxis.textColor = Color.WHITE
                leftAxis.axisMaximum = 35f
                leftAxis.labelPosition = YAxis.YAxisLabelPosition.OUTSIDE_CHART

                chart.setNoDataText(
                    getString(R.string.str_no_data)
                )
                chart.setNoDataTextColor(Color.WHITE)

                val l = chart.legend
                l.isEnabled = false

                chart.animateX(800)

                chart.invalidate()
            }
        }

        // The current-temperature label and its divider apply only to the day view. The other
        // periods hide them.
        if (statisticsType == 0){
            binding?.dvCurrentTemp?.visibility = View.VISIBLE
            binding?.currentLine?.visibility = View.VISIBLE
        }else{
            binding?.dvCurrentTemp?.visibility = View.GONE
            binding?.currentLine?.visibility = View.GONE
        }

        // With no logged-in user the four range tips keep their layout defaults. A tempUnit of 0
        // shows fixed Celsius ranges, and any other value converts each bound. Converted bounds
        // are truncated, not rounded, to one decimal: if toFahrenheit returned 98.78, then
        // 98.78*10 = 987.8, toInt gives 987, and 987/10 gives 98.7.
        val user = DataCacheUtils.getInstance()?.loggedUser
        if (user != null){
            if (user.tempUnit == 0){
                binding?.normalTempTips?.value = "36.0-37.0℃"
                binding?.slowTempTips?.value = "37.1-38℃"
                binding?.middleTempTips?.value = "38.1-39℃"
                binding?.highTempTips?.value = "39.1-41℃"
            }else{
                binding?.normalTempTips?.value = String.format(Locale.ENGLISH,"%.1f-%.1f℉", ((DateUtils.toFahrenheit(36f) *10).toInt()/10.0f), ((DateUtils.toFahrenheit(37f)*10).toInt()/10.0f))
                binding?.slowTempTips?.value = String.format(Locale.ENGLISH,"%.1f-%.1f℉", ((DateUtils.toFahrenheit(37.1f) *10).toInt()/10.0f), ((DateUtils.toFahrenheit(38f) *10).toInt()/10.0f))
                binding?.middleTempTips?.value = String.format(Locale.ENGLISH,"%.1f-%.1f℉", ((DateUtils.toFahrenheit(38.1f) *10).toInt()/10.0f), ((DateUtils.toFahrenheit(39f) *10).toInt()/10.0f))
                binding?.highTempTips?.value = String.format(Locale.ENGLISH,"%.1f-%.1f℉", ((DateUtils.toFahrenheit(39.1f) *10).toInt()/10.0f), ((DateUtils.toFahrenheit(41f) *10).toInt()/10.0f))
            }
        }
    }

    override fun initData() {

    }

    override fun showTempDetail(btChartData: TempChartData) {
        // useful is true only when items is non-empty and at least one y is above zero. For
        // example, items with y values [0, 0, 0] give hadData = null and useful = false, so an
        // all-zero series is treated like no data.
        val hadData = btChartData.items?.firstOrNull{
            it.y > 0
        }
        val useful = (btChartData.items.isNullOrEmpty() || hadData == null).not()
        if (statisticsType == 0) {
            if (useful){
                binding?.llTime?.visibility = View.VISIBLE
            }else{
                binding?.llTime?.visibility = View.GONE
            }
        }
        // When the chart already has a dataset, its values are replaced in place so the styling
        // set below is kept. Otherwise chart.data is set to null, which makes the chart show its
        // no-data text. notifyDataChanged recalculates the data's min/max, and
        // notifyDataSetChanged recalculates the chart's axes and layout from it.
        binding?.chart1?.let { chart ->
            if (chart.data != null && chart.data.dataSetCount > 0){
                if (useful) {
                    val set = chart.data.getDataSetByIndex(0) as LineDataSet
                    set.values = btChartData.items
                    chart.data.notifyDataChanged()

                } else {
                    chart.data = null
                }
                chart.notifyDataSetChanged()
            } else {
                // This path runs on first use or after data was cleared. It builds the one styled
                // dataset that later calls update through getDataSetByIndex(0).
                if (useful) {

                    // create a dataset and give it a type
                    val set = LineDataSet(btChartData.items)
                    set.mode = LineDataSet.Mode.CUBIC_BEZIER
                    set.cubicIntensity = 0.2f
                    set.setDrawFilled(true)
                    set.setDrawCircles(false)
                    set.lineWidth = 2f
                    set.circleRadius = 4f
                    set.setCircleColor(Color.WHITE)

                    set.highLightColor = Color.rgb(244, 117, 117)

                    set.color = resources.getColor(R.color.color_94ff4c)
                    set.fillColor = resources.getColor(R.color.color_94ff4c)
                    set.fillAlpha = 60
                    set.setDrawHorizontalHighlightIndicator(false)
                    // fill down to the bottom of the left axis
                    set.fillFormatter = IFillFormatter { _, _ -> chart.axisLeft.axisMinimum }

                    val dataSets = ArrayList<ILineDataSet>()
                    dataSets.add(set) // add the data sets

                    // create a data object with the data sets
                    val data = LineData(dataSets)
                    data.setValueTextSize(9f)
                    data.setDrawValues(false)

                    // set data
                    chart.data = data
                } else {
                    chart.data = null
                    chart.notifyDataSetChanged()
                }
            }
            chart.invalidate()
        }
        // Only the unit suffix depends on the user's setting. The temperatures are displayed as
        // received from btChartData. A suffix of ℉ requires tempUnit == 1 exactly.
        var tempUnit = "℃"
        val user: User? = DataCacheUtils.getInstance()?.getLoggedUser()
        if (user != null && user.tempUnit == 1) {
            tempUnit = "℉"
        }
        // A value of exactly 0 is treated as "no reading" and shown as "-- ℃" or "-- ℉". Other
        // values are truncated to one decimal: 36.78*10 = 367.8, toInt gives 367, and 367/10 gives
        // 36.7, which is shown as "36.7℃".
        val currentTemp: String = if (btChartData.currentTemp == 0f) {
            "-- $tempUnit"
        } else {
            String.format(
                Locale.ENGLISH,
                "%.1f%s", ((btChartData.currentTemp * 10).toInt() / 10.0f), tempUnit
            )
        }

        // Same zero check and truncation as the current temperature, written with times/div.
        val maxTemp: String = if (btChartData.maxTemp == 0f) {
            "-- $tempUnit"
        } else {
            String.format(
                Locale.ENGLISH,
                "%.1f%s", btChartData.maxTemp.times(10).toInt().div(10.0f), tempUnit
            )
        }
        val minTemp = if (btChartData.minTemp == 0f){
            "-- $tempUnit"
        }else{
            String.format(Locale.ENGLISH,
                "%.1f%s", ((btChartData.minTemp * 10).toInt() / 10.0f), tempUnit)
        }
        val avgTemp: String = if (btChartData.avgTemp == 0f) {
            "-- $tempUnit"
        } else {
            String.format(
                Locale.ENGLISH,
                "%.1f%s", btChartData.avgTemp.times(10).toInt().div(10.0f), tempUnit
            )
        }

        binding?.dvCurrentTemp?.value = currentTemp
        binding?.dvAvgTemp?.value = avgTemp
        binding?.dvMaxTemp?.value = maxTemp
        binding?.dvMinTemp?.value = minTemp

        // In day view, both times are first reset to the full-day range. Non-null times from the
        // data then override them, so values left over from an earlier result never remain on
        // screen.
        if (statisticsType == 0) {
            binding?.startTime?.text = "00:00"
            binding?.endTime?.text = "24:00"
            btChartData.startTime?.let {
                binding?.startTime?.text = it
            }
            btChartData.endTime?.let {
                binding?.endTime?.text = it
            }
        }
    }

    /**
     * If the fragment is not attached, activity is null and the cast throws. Callers must
     * therefore run only while the fragment is attached.
     */
    override fun requireActivityContext(): Context = activity as Context

    /**
     * Undoes the DateUtils.register call made in initView.
     */
    override fun onDestroy() {
        super.onDestroy()
        DateUtils.unregister(this)
    }

    /**
     * Runs on the main thread, so it may touch views directly. It reloads data only when the date
     * selector reports the current period and syncType is 5, so a user browsing a past period is
     * not moved away from it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSyncEvent(syncEvent: EventBusBeans.SyncEvent) {
        val datePickerVisible: Boolean = binding?.viewDateSelect?.isCurrentDate() ?: false
        if (datePickerVisible && syncEvent.syncType == 5) {
            val nowTime = Calendar.getInstance()
            when(statisticsType) {
                1 -> {
                    // Moves copies of "now" to the smallest and largest DAY_OF_WEEK values of the
                    // calendar, keeping the time of day. Which week is covered depends on the
                    // locale's first day of the week. Both ends are formatted with
                    // DateUtils.formatTimestamp, and if either result is null no request is sent.
                    val startCalendar = Calendar.getInstance(Locale.ENGLISH).apply {
                        time = nowTime.time
                        set(Calendar.DAY_OF_WEEK, getActualMinimum(Calendar.DAY_OF_WEEK))
                    }
                    val startDate = startCalendar.time
                    val endCalendar = Calendar.getInstance(Locale.ENGLISH).apply {
                        time = nowTime.time
                        set(Calendar.DAY_OF_WEEK, getActualMaximum(Calendar.DAY_OF_WEEK))
                    }
                    val endDate = endCalendar.time
                    val startDateStr = DateUtils.formatTimestamp(startDate.time)
                    val endDateStr = DateUtils.formatTimestamp(endDate.time)
                    if (startDateStr != null && endDateStr != null){
                        getPresenter<BTStatisticsPresenter>().getWeekTempDetail(startDateStr, endDateStr)
                    }
                }
                // SimpleDateFormat.format accepts the Long millis here because DateFormat formats
                // a Number as epoch milliseconds. If formatting throws, dateStr stays null and no
                // request is sent.
                2 -> {
                    nowTime.run {
                        this.timeInMillis.let {
                            var dateStr: String? = null
                            try {
                                dateStr =
                                    SimpleDateFormat("yyyy/MM", Locale.ENGLISH).format(it)
                            } catch (e: Exception) {
                                u_2.h0(
                                    u_2.c,
                                    it.toString() + " date translate error " + e.message
                                )
                            }
                            if (dateStr != null){
                                getPresenter<BTStatisticsPresenter>().getMonthTempDetail(dateStr)
                            }
                        }
                    }
                }
                // Same flow as the month branch, but it formats only the year and asks for year
                // details.
                3 -> {
                    nowTime.run {
                        this.timeInMillis.let {
                            var dateStr: String? = null
                            try {
                                dateStr =
                                    SimpleDateFormat("yyyy", Locale.ENGLISH).format(it)
                            } catch (e: Exception) {
                                u_2.h0(
                                    u_2.c,
                                    it.toString() + " date translate error " + e.message
                                )
                            }
                            if (dateStr != null){
                                getPresenter<BTStatisticsPresenter>().getYearTempDetail(dateStr)
                            }
                        }
                    }
                }
                // Same flow again with a full year/month/day pattern, requesting the day's
                // details.
                0 -> {
                    nowTime.run {
                        this.timeInMillis.let {
                            var dateStr: String? = null
                            try {
                                dateStr =
                                    SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH).format(it)
                            } catch (e: Exception) {
                                u_2.h0(
                                    u_2.c,
                                    it.toString() + " date translate error " + e.message
                                )
                            }
                            if (dateStr != null){
                                getPresenter<BTStatisticsPresenter>().getDayTempDetail(dateStr)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * setDateModel sets the selector's period before the listener is attached. initDate runs last,
     * so any selection it reports already reaches the presenter. Each callback forwards the
     * selector's string straight to the matching presenter request, and the week range may be null
     * at either end.
     */
    override fun loadData() {
        binding?.viewDateSelect?.run {
            setDateModel(statisticsType)
            setOnDateSelectedListener(object : DateSelectListener {
                override fun onDateSelected(date: String) {
                    getPresenter<BTStatisticsPresenter>().getDayTempDetail(date)
                }

                override fun onWeekSelected(from: String?, to: String?) {
                    getPresenter<BTStatisticsPresenter>().getWeekTempDetail(from, to)
                }

                override fun onMonthSelected(month: String) {
                    getPresenter<BTStatisticsPresenter>().getMonthTempDetail(month)
                }

                override fun onYearSelected(year: String) {
                    getPresenter<BTStatisticsPresenter>().getYearTempDetail(year)
                }
            })
            initDate()
        }
    }
}
