/*
 * Shows blood sugar statistics for one period type (day, week, month or year, chosen by the
 * fragment argument) as a line chart plus current, average, maximum and minimum readouts in
 * mmol/L. initView configures the chart and its x-axis formatter for the period type, and loadData
 * wires the date selector so that each date choice calls the matching SugarStatisticsPresenter
 * query. The presenter answers through showSugarChartData, which either refills the existing data
 * set or builds a new one, and clears the chart when no item passes the validity check. A
 * main-thread sync event re-runs the query for the current date while the date selector is
 * selectable. DateUtils.register in initView is paired with DateUtils.unregister in onDestroy.
 */
package com.example.test.ui.main.fragment

import android.content.Context
import android.graphics.Color
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import com.example.baselibrary.base.fragment.BaseFragment
import com.example.baselibrary.preseneter.BasePresenter
import com.example.test.presenter.main.SugarStatisticsPresenter
import com.example.test.ui.model.EventBusBeans
import com.example.test.ui.model.chart.chart.SugarChartData
import com.example.test.ui.model.chart.formatter.DayFormatter
import com.example.test.ui.model.chart.formatter.MonthFormatter
import com.example.test.ui.model.chart.formatter.WeekFormatter
import com.example.test.ui.model.chart.formatter.YearFormatter
import com.example.test.ui.view.MyFloatMarkerView
import com.example.test.utils.DateUtils
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IFillFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.google.android.gms.internal.mlkit_common.u_2
import com.rw.revivalfit.R
import contract.SugarStatisticsView
import databinding.FragmentSugarStatisticsBinding
import listener.DateSelectListener
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements the view contract so the presenter can push chart data back, and the chart selection
 * listener, whose two callbacks are empty.
 */
class SugarStatisticsFragment : BaseFragment<SugarStatisticsView, FragmentSugarStatisticsBinding>(),
    SugarStatisticsView, OnChartValueSelectedListener {

    /**
     * Read once on first use and cached; with no arguments or no stored key the type falls back to
     * 0, the day view, and values outside 0 to 3 leave the x-axis without a period formatter.
     */
    private val statisticsTypeLazy = lazy {
        arguments?.getInt(ARG_STATISTICS_TYPE) ?: 0
    }

    fun getStatisticsType(): Int {
        return statisticsTypeLazy.value
    }

    /**
     * The cast fails on a null activity, so this may only be called while the fragment is
     * attached.
     */
    override fun getActivityContext(): Context {
        return activity as Context
    }

    override fun createLayoutView(): View? {
        return mBinding?.root
    }

    override fun initView() {
        DateUtils.register(this)
        mBinding?.run {
            lineChart.run {
                // The marker needs the chart reference to position itself, so it is bound to the
                // same lineChart it is installed on.
                marker = MyFloatMarkerView(getActivityContext() as FragmentActivity).apply {
                    setChartView(mBinding?.lineChart)
                }
                setOnChartValueSelectedListener(this@SugarStatisticsFragment)
                setDrawGridBackground(false)
                description.a = false

                // enable touch gestures
                setTouchEnabled(true)
                setDragEnabled(true)
                setScaleEnabled(false)
                setPinchZoom(false)

                val xAxis = xAxis
                xAxis.G = true
                xAxis.position = XAxis.XAxisPosition.BOTTOM
                xAxis.e = -1
                xAxis.e()
                // The type picks the label formatter for x values: 0 day, 1 week, 2 month, 3 year;
                // only the day view also shows the start and end time row.
                when(getStatisticsType()) {
                    0->{
                        mBinding?.llTime?.visibility = View.VISIBLE
                        xAxis.valueFormatter = DayFormatter(getActivityContext())
                    }
                    1->{
                        xAxis.valueFormatter = WeekFormatter(getActivityContext())
                    }
                    2->{
                        xAxis.valueFormatter = MonthFormatter(getActivityContext())
                    }
                    3->{
                        xAxis.valueFormatter = YearFormatter(getActivityContext())
                    }

                }

                val leftAxis = axisLeft
                leftAxis.G = false
                leftAxis.e()
                val rightAxis = axisRight
                rightAxis.a = false
                leftAxis.g(6)
                leftAxis.e = -1
                leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
                leftAxis.A = 3f

                // This text is drawn whenever chart data is null, which showSugarChartData uses to
                // signal that nothing valid arrived.
                setNoDataText(getString(R.string.str_no_data))
                setNoDataTextColor(Color.WHITE)
                val l = legend
                l.a = false

                f(800)
                invalidate()
            }
            // the current value and its line are only shown in the day view
            if (getStatisticsType()==0){
                dvCurrentSugar.isVisible=true
                currentLine.isVisible = true
            }else{
                dvCurrentSugar.isVisible=false
                currentLine.isVisible = false
            }
        }
    }

    override fun onVisible() {
    }

    override fun initData() {

    }

    /**
     * Delivered on the main thread, so the binding and presenter can be touched directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSyncEvent(syncEvent: EventBusBeans.SyncEvent) {
        // Refetches only when the selector is selectable and the event type is 9; any other sync
        // type or a non-selectable selector is ignored.
        if (mBinding?.viewDateSelect?.isSelectable == true) {
            if (syncEvent.syncType == 9) {
                // Every branch queries the period that contains the current moment, not the date
                // the user last picked.
                val calendar = Calendar.getInstance()
                when (getStatisticsType()) {
                    0 -> {
                        calendar.timeInMillis.let {
                            var date: String? = null
                            try {
                                date = SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH).format(it)
                            } catch (e: Exception) {
                                u_2.h0(u_2.c, arrayOf<Any?>("$it date translate error ${e.message}"))
                            }
                            date?.let {
                                (presenter as SugarStatisticsPresenter).getDayData(it)
                            }
                        }
                    }
                    1 -> {
                        // Both bounds copy the current time and change only the day-of-week field
                        // to its smallest or largest value, so they stay within the same week and
                        // keep the current time of day.
                        val weekStart = Calendar.getInstance(Locale.ENGLISH).apply {
                        time = calendar.time
                        set(Calendar.DAY_OF_WEEK, getActualMinimum(Calendar.DAY_OF_WEEK))
                    }.time

                        val weekEnd = Calendar.getInstance(Locale.ENGLISH).apply {
                        time = calendar.time
                        set(Calendar.DAY_OF_WEEK, getActualMaximum(Calendar.DAY_OF_WEEK))
                    }.time
                        val startDate = DateUtils.formatDate(weekStart.time)
                        val endDate = DateUtils.formatDate(weekEnd.time)
                        // The week query is skipped if either bound cannot be formatted.
                        if (startDate != null&&endDate!=null) {
                            (presenter as SugarStatisticsPresenter).getWeekData(startDate,endDate)
                        }
                    }
                    // Same pattern as the day branch with a year/month key; a formatting failure
                    // is logged and no query is sent.
                    2 -> {
                        calendar.timeInMillis.let {
                            var date: String? = null
                            try {
                                date = SimpleDateFormat("yyyy/MM", Locale.ENGLISH).format(it)
                            } catch (e: Exception) {
                                u_2.h0(u_2.c, arrayOf<Any?>("$it date translate error ${e.message}"))
                            }
                            date?.let {
                                (presenter as SugarStatisticsPresenter).getMonthData(it)
                            }
                        }
                    }
                    // Year key only, for example "2024"-style four digit text from the yyyy
                    // pattern.
                    3 -> {
                        calendar.timeInMillis.let {
                            var date: String? = null
                            try {
                                date = SimpleDateFormat("yyyy", Locale.ENGLISH).format(it)
                            } catch (e: Exception) {
                                u_2.h0(u_2.c, arrayOf<Any?>("$it date translate error ${e.message}"))
                            }
                            date?.let {
                                (presenter as SugarStatisticsPresenter).getYearData(it)
                            }
                        }
                    }
                }
            }
        }
    }
    override fun onHidden() {
    }

    /**
     * Tells the selector which period type to offer, then routes each kind of selection to the
     * presenter query with the same period granularity.
     */
    override fun loadData() {
        mBinding?.viewDateSelect?.let { viewDateSelect ->
            viewDateSelect.setDateModel(getStatisticsType())
            viewDateSelect.setOnDateSelectedListener(object :DateSelectListener{
                override fun onDateSelected(date: String) {
                    (presenter as SugarStatisticsPresenter).getDayData(date)
                }

                override fun onWeekSelected(startDate: String?, endDate: String?) {
                    (presenter as SugarStatisticsPresenter).getWeekData(startDate,endDate)
                }

                override fun onMonthSelected(month: String) {
                    (presenter as SugarStatisticsPresenter).getMonthData(month)
                }

                override fun onYearSelected(year: String) {
                    (presenter as SugarStatisticsPresenter).getYearData(year)
                }

            })
            // Called after the listener is set, so any selection the refresh reports already
            // reaches the presenter.
            viewDateSelect.refresh()
        }
    }

    override fun createPresenter(): BasePresenter<*> {
        return SugarStatisticsPresenter(this)
    }

    /**
     * Undoes the DateUtils.register made in initView.
     */
    override fun onDestroy() {
        super.onDestroy()
        DateUtils.unregister(this)
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentSugarStatisticsBinding {
        return FragmentSugarStatisticsBinding.inflate(inflater, container, false)
    }

    /**
     * Receives presenter results; all chart and label updates run on the binding, so nothing
     * happens to views when the binding is null.
     */
    override fun showSugarChartData(sugarChartData: SugarChartData) {
        Log.e("qob","btData onSugarChartData ${sugarChartData.items} statisticsType ${getStatisticsType()}")
        // In the day view the time row is shown only when the list is non-empty and at least one
        // item passes the e() > 0 check.
        if(getStatisticsType()==0){
            val validData = sugarChartData.items?.firstOrNull{it.e()>0}
            if (!sugarChartData.items.isNullOrEmpty()&&validData!=null)
                mBinding?.llTime?.visibility = View.VISIBLE
            else
                mBinding?.llTime?.visibility = View.GONE
        }

        // An existing chart whose data passes the c() > 0 check has its first data set refilled in
        // place; otherwise a new data set is created.
        mBinding?.lineChart?.run {
            if (data!=null&&data.c()>0){
                val validData = sugarChartData.items?.firstOrNull{it.e()>0}
                if (!sugarChartData.items.isNullOrEmpty()&&validData!=null){
                    // Assumes the first data set is a LineDataSet, which holds when it was created
                    // by the branch below.
                    val set = data.getDataSetByIndex(0) as LineDataSet
                    set.a1(sugarChartData.items)
                    data.a()
                }else{
                    // Clearing the data makes the chart draw its no-data text instead of stale
                    // points.
                    data = null
                }
                o()
            }else{
                // create a dataset and give it a type
                val validData = sugarChartData.items?.firstOrNull{it.e()>0}
                // New data is built only when at least one item passes e() > 0; an empty, null or
                // all-failing list leaves the chart empty.
                if (!sugarChartData.items.isNullOrEmpty()&&validData!=null){
                    val set1 = LineDataSet(sugarChartData.items).apply {
                        mode = LineDataSet.Mode.CUBIC_BEZIER
                        e1()
                        A = true
                        I = false
                        b1()
                        d1()
                        c1()
                        t = Color.rgb(244, 117, 117)
                        U0(this@SugarStatisticsFragment.resources.getColor(R.color.color_FED633))
                        x = this@SugarStatisticsFragment.resources.getColor(R.color.color_FED633)
                        y = 60
                        v = false
                        // fill down to the bottom of the left axis
                        fillFormatter = IFillFormatter { _, _ -> this@run.axisLeft.axisMinimum }
                    }

                    // create a data object with the data sets
                    val data = LineData(set1)
                    data.m()
                    data.l()

                    // set data
                    this.data = data
                }else{
                    // Same clearing as above for a chart that had no usable data yet.
                    data = null
                    o()
                }

            }
            invalidate()
        }

        // A value of exactly 0 shows "-- mmol/L"; otherwise it is truncated, not rounded, to one
        // decimal and printed without a space, for example 5.67 becomes 56.7, then 56, then 5.6,
        // giving "5.6mmol/L".
        val currentSugar = if(sugarChartData.currentSugar==0.0f) "-- mmol/L" else
            String.format(Locale.ENGLISH,"%.1f%s",(sugarChartData.currentSugar*10).toInt()/10.0f,"mmol/L")
        val avgSugar = if(sugarChartData.avgSugar==0.0f) "-- mmol/L" else
            String.format(Locale.ENGLISH,"%.1f%s",(sugarChartData.avgSugar*10).toInt()/10.0f,"mmol/L")
        val maxSugar = if(sugarChartData.maxSugar==0.0f) "-- mmol/L" else
            String.format(Locale.ENGLISH,"%.1f%s",(sugarChartData.maxSugar*10).toInt()/10.0f,"mmol/L")
        val minSugar = if(sugarChartData.minSugar==0.0f) "-- mmol/L" else
            String.format(Locale.ENGLISH,"%.1f%s",(sugarChartData.minSugar*10).toInt()/10.0f,"mmol/L")
        mBinding?.run {
            dvCurrentSugar.setValue(currentSugar)
            dvAvgSugar.setValue(avgSugar)
            dvMaxSugar.setValue(maxSugar)
            dvMinSugar.setValue(minSugar)
            // Day view defaults to 00:00 to 24:00 and replaces either bound only when the data
            // supplies a non-null time.
            if (getStatisticsType()==0){
                startTime.text = "00:00"
                endTime.text = "24:00"
                sugarChartData.startTime?.let {
                    startTime.text = it
                }
                sugarChartData.endTime?.let {
                    endTime.text = it
                }
            }
        }
    }

    /**
     * Key under which the creator stores the period type read by statisticsTypeLazy.
     */
    companion object {
        const val ARG_STATISTICS_TYPE = "statistics_type"
    }

    override fun onValueSelected(e: Entry?, h: Highlight?) {
    }

    override fun onNothingSelected() {
    }

}
