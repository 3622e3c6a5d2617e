/*
 * Shows step statistics for one kind of period as a bar chart, with total, average, target
 * progress, calorie and distance figures. The kind of period is 0 for day, 1 for week, 2 for month
 * and 3 for year, taken from the fragment arguments. initView sets which rows are visible and
 * styles the chart's axes for that type. loadData connects the date selector to the presenter's
 * queries. Each result returns through showStepChartData, which fills the text views and then
 * updates, builds or clears the chart data. onSyncEvent queries the current period again on sync
 * events of type 0, and the DateUtils registration in initView is paired with unregistration in
 * onDestroy.
 */
package app.device2

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseFragment
import com.example.test.presenter.main.StepStatisticsPresenter
import com.example.test.ui.mine.activity.SelectActivity
import com.example.test.ui.model.EventBusBeans
import com.example.test.ui.model.chart.chart.StepChartData
import com.example.test.ui.model.chart.formatter.DayFormatter
import com.example.test.ui.model.chart.formatter.MonthFormatter
import com.example.test.ui.model.chart.formatter.StepYFormatter
import com.example.test.ui.model.chart.formatter.WeekFormatter
import com.example.test.ui.model.chart.formatter.YearFormatter
import com.example.test.ui.view.MyMarkerView
import com.example.test.utils.DataCacheUtils
import com.example.test.utils.DateUtils
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.google.android.gms.internal.mlkit_common.u_2
import com.rw.revivalfit.R
import view.StepStatisticsView
import databinding.FragmentStepStatisticsBinding
import java.text.Format
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale
import listener.DateSelectListener
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class StepStatisticsFragment : BaseFragment<StepStatisticsPresenter, FragmentStepStatisticsBinding>(), StepStatisticsView, View.OnClickListener, OnChartValueSelectedListener {
    /**
     * Read once, on first access. If there are no arguments or no "statistics_type" key the value
     * is DEFAULT_VALUE, so the fragment falls back to the day layout and day queries.
     */
    private val statisticsType: Int
            by lazy {        arguments?.getInt("statistics_type" ) ?: DEFAULT_VALUE    }


    override fun initView() {
        DateUtils.register(this)
        // Only the day view shows target progress and the target row; every other type shows the
        // average row instead. For example, type 2 makes llAvg visible and hides progress and
        // llTarget.
        when (statisticsType) {
            DEFAULT_VALUE -> {
                mBinding?.llAvg?.visibility = View.GONE
                mBinding?.progress?.visibility = View.VISIBLE
                mBinding?.llTarget?.visibility = View.VISIBLE
            }
            else -> {
                mBinding?.llAvg?.visibility = View.VISIBLE
                mBinding?.progress?.visibility = View.GONE
                mBinding?.llTarget?.visibility = View.GONE
            }
        }

        // The edit icon is handled by onClick, which opens SelectActivity.
        mBinding?.targetEditIv?.setOnClickListener(this)

        mBinding?.let { binding ->
            binding.chart1.let {barChart->
                barChart.setOnChartValueSelectedListener(this)
                barChart.setDrawBarShadow(false)
                barChart.setDrawValueAboveBar(true)

                barChart.description.isEnabled = false
                barChart.setDoubleTapToZoomEnabled(false)
                // MPAndroidChart draws per-bar value labels only while the visible entry count
                // stays below this limit, so denser periods show bars without numbers.
                barChart.setMaxVisibleValueCount(24)
                barChart.setScaleEnabled(false)
                barChart.setPinchZoom(false)

                // no grid background
                barChart.setDrawGridBackground(false)

                val xAxis = barChart.xAxis
                xAxis.position = XAxis.XAxisPosition.BOTTOM
                xAxis.setDrawGridLines(false)
                xAxis.f()
                xAxis.textColor = Color.WHITE
                // Types outside 0..3 keep the chart's default x formatter. Only the day view shows
                // llTime here; showStepChartData hides it again whenever the day has no positive
                // steps.
                when(statisticsType){
                    0 ->{
                        binding.llTime.visibility = View.VISIBLE
                        xAxis.valueFormatter = DayFormatter(getHostContext())
                    }
                    1 ->{
                        xAxis.valueFormatter = WeekFormatter(getHostContext())
                    }
                    2 ->{
                        xAxis.valueFormatter = MonthFormatter(getHostContext())
                    }
                    3 ->{
                        xAxis.valueFormatter = YearFormatter(getHostContext())
                    }
                }

                val leftAxis = barChart.axisLeft
                leftAxis.valueFormatter = StepYFormatter()
                leftAxis.textColor = Color.WHITE
                leftAxis.setLabelCount(5)
                leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
                // spaceTop is a percentage, so the axis top sits 15% above the tallest bar and
                // leaves room for the value label drawn above it.
                leftAxis.spaceTop = 15f
                leftAxis.e()

                val rightAxis = barChart.axisRight
                // With the right axis and the legend disabled, the left axis is the only labelled
                // scale.
                rightAxis.isEnabled = false

                val l = barChart.legend
                l.isEnabled = false

                val mv = MyMarkerView(getHostContext(), R.layout.custom_marker_view)
                mv.chartView = mBinding?.chart1   // For bounds control
                barChart.marker = mv

                // This text appears whenever showStepChartData sets the chart data to null, which
                // happens when no entry has a positive step count.
                barChart.setNoDataText(getString(R.string.str_no_data))
                barChart.setNoDataTextColor(Color.WHITE)
                barChart.g()
                barChart.invalidate()
            }
        }
    }

    fun onDataReset() {

    }

    override fun createPresenter() = StepStatisticsPresenter(this)

    fun createLayoutView() = mBinding?.root

    fun onResumeView() {

    }

    override fun createBinding(inflater: LayoutInflater, root: ViewGroup?) =
        FragmentStepStatisticsBinding.inflate(inflater, root, false)

    /**
     * The text fields are filled first, then the chart. Calorie is truncated to one decimal, not
     * rounded: 12.37 becomes 123.7, then 123, then 12.3, which shows as "12.3KCAL". Distance uses
     * the same scheme with two decimals: 3.456 shows as 3.45 followed by the unit.
     */
    override fun showStepChartData(stepChartData: StepChartData) {
        mBinding?.let { binding ->

            binding.tvTotalStep?.let {
                it.text = String.format("%d%s", stepChartData.totalSteps, getString(R.string.str_unit_step))
            }


            binding.tvAvgStep?.let {
                it.text = String.format("%d%s", stepChartData.avgSteps, getString(R.string.str_unit_step))
            }

            binding.tvTarget?.let {
                it.text = String.format(
                    "%s:%d%s",
                    getString(R.string.str_target), stepChartData.stepTarget, getString(R.string.str_unit_step)
                )
            }
            // The percent is set for every type, even though the progress view is visible only in
            // the day layout.
            binding.progress.currentProgress = stepChartData.stepTargetPercent

            binding.dvCalorie?.let {dv->
                dv.setValue(String.format("%.1fKCAL", (stepChartData.calorie * 10).toInt() / 10f))
            }



            // units is null when there is no cached logged-in user, and then the distance view
            // keeps whatever value it showed before. meterUnit 0 selects kilometres and any other
            // value selects miles.
            val units = DataCacheUtils.getInstance()?.loggedUser?.let { user ->
                return@let if (user.meterUnit == 0){//公制
                    getString(R.string.str_km)
                }else{//美制
                    getString(R.string.str_mile)
                }
            }
            units?.let {unit->
                binding.dvDistance?.let {dv->
                    dv.setValue(String.format("%.2f%s", (stepChartData.distance * 100).toInt() / 100f, unit))
                }
            }


            if (statisticsType == 0){//今天的记步图
                if (stepChartData.steps.isNullOrEmpty()){//没有数据
                    binding.llTime.visibility = View.GONE
                }else{
                    binding.llTime.visibility = View.VISIBLE
                }
            }

            // The chart has two paths. When a data set already exists, its entries are replaced
            // or, with no data, the set is removed and the data nulled. When no data set exists, a
            // single-set BarData is built or the chart stays empty.
            mBinding?.chart1?.let {barChart->
                if (barChart.data != null && barChart.data.c() > 0) {
                    val set1 = barChart.data.b(0) as BarDataSet
                    // A period counts as having data only if at least one entry has y > 0. An
                    // all-zero list such as [0, 0, 0] takes the no-data branch and shows the
                    // no-data text.
                    if (stepChartData.steps?.firstOrNull {
                            it.y > 0 } != null && !stepChartData.steps.isNullOrEmpty()){
                        set1.a1(stepChartData.steps)
                        barChart.data.a()
                        if (statisticsType == 0){
                            binding.llTime.visibility = View.VISIBLE
                        }
                    }else{//没有数据
                        barChart.data.k(set1)
                        // Setting data to null means the next result goes through the else branch
                        // below, which builds a fresh data set instead of updating this one.
                        barChart.data = null
                        if (statisticsType == 0){
                            binding.llTime.visibility = View.GONE
                        }
                    }
                    barChart.o()
                } else {
                    if (stepChartData.steps?.firstOrNull {
                            it.y > 0 } != null && !stepChartData.steps.isNullOrEmpty()){
                        // The steps list is passed straight to the new data set, so the chart
                        // draws the same entry objects the presenter supplied.
                        val set1 = BarDataSet(stepChartData.steps)
                        set1.U0(resources.getColor(R.color.color_3dc0d3))
                        set1.j = false
                        set1.b.clear()
                        set1.b.add(Color.WHITE)

                        val dataSets = ArrayList<BarDataSet>()
                        dataSets.add(set1)

                        val data = BarData(dataSets)
                        barChart.data = data
                        // setFitBars pads the x range by half a bar width on each side, so the
                        // first and last bars are drawn in full.
                        barChart.setFitBars(true)
                    }else{//没有数据
                        barChart.data = null
                        if (statisticsType == 0){
                            binding.llTime.visibility = View.GONE
                        }
                        barChart.o()
                    }

                }
                barChart.invalidate()
            }

        }
    }

    override fun initData() {

    }

    /**
     * The fragment must be attached when this is called; with a null activity the cast throws.
     * initView and onClick both depend on this.
     */
    fun getHostContext(): Context {
        return activity as Context
    }


    override fun onClick(v: View?) {
        when(v?.id){
            R.id.targetEditIv ->{
                val context = getHostContext()
                val intent = Intent(context, SelectActivity::class.java)
                // The activity is started with startActivity, not for a result, so this fragment
                // reads nothing back from it.
                intent.putExtra("select_type", 4)
                context.startActivity(intent)
            }
        }
    }

    /**
     * Undoes the DateUtils.register call made in initView.
     */
    override fun onDestroy() {
        super.onDestroy()
        DateUtils.unregister(this)
    }

    /**
     * Runs on the main thread, because it touches views. It acts only when the selector is showing
     * the current period and syncType is 0, and then it rebuilds today's key for the fragment's
     * type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSyncEvent(syncEvent: EventBusBeans.SyncEvent) {
        mBinding?.let { binding ->
            if (binding.viewDateSelect != null && binding.viewDateSelect.isCurrentPeriod() && syncEvent.syncType == 0) {
                val calendar = Calendar.getInstance()
                val dateStr = when(statisticsType){
                    0 ->{
                        formatDate(calendar.timeInMillis, "yyyy/MM/dd")
                    }
                    1 ->{
                        // Setting DAY_OF_WEEK to its actual minimum and maximum moves the date to
                        // the first and last day of the same week, as the week is defined for
                        // Locale.ENGLISH. A mid-week day therefore yields that week's two ends.
                        val dateWeekStart = Calendar.getInstance(Locale.ENGLISH).apply {
                            time = calendar.time
                            set(Calendar.DAY_OF_WEEK, getActualMinimum(Calendar.DAY_OF_WEEK))
                        }.time
                        val dateWeekEnd = Calendar.getInstance(Locale.ENGLISH).apply {
                            time = calendar.time
                            set(Calendar.DAY_OF_WEEK, getActualMaximum(Calendar.DAY_OF_WEEK))
                        }.time
                        val weekStartStr = DateUtils.toDateString(dateWeekStart)
                        val weekEndStr = DateUtils.toDateString(dateWeekEnd)
                        if (weekStartStr != null && weekEndStr != null){
                            (presenter as StepStatisticsPresenter).getWeekStepStatistics(weekStartStr,weekEndStr)
                        }
                        // The week query has already been sent, so the branch yields null and the
                        // day/month/year dispatch below skips it.
                        null
                    }
                    2 ->{
                        formatDate(calendar.timeInMillis, "yyyy/MM")
                    }
                    3 ->{
                        formatDate(calendar.timeInMillis, "yyyy")
                    }
                    else ->{ null }
                }

                // dateStr is also null for unknown types and when formatDate fails, and in those
                // cases no query is sent.
                if (dateStr != null){
                    (presenter as StepStatisticsPresenter).apply {
                        // Week is handled above, so only day, month and year reach here: getDayStepStatistics
                        // takes yyyy/MM/dd, getMonthStepStatistics yyyy/MM and getYearStepStatistics yyyy.
                        when(statisticsType){
                            0 ->{
                                getDayStepStatistics(dateStr) }
                            2->{getMonthStepStatistics(dateStr)}
                            3->{ getYearStepStatistics(dateStr) }
                        }
                    }
                }
            }
        }
    }

    // Formats the time with the given pattern; returns null and logs when formatting fails
    private fun formatDate(timeInMillis: Long, pattern: String): String? {
        // DateFormat.format accepts a Number and treats it as epoch milliseconds, so the Long can
        // be passed directly. The English locale keeps digits in ASCII whatever the device locale
        // is.
        val format: Format = SimpleDateFormat(pattern, Locale.ENGLISH)
        return try {
            format.format(timeInMillis)
        } catch (e: Exception) {
            u_2.h0(u_2.c, arrayOf<Any?>("$timeInMillis date translate error ${e.message}"))
            null
        }
    }

    override fun loadData() {
        // The selector is given the fragment's type first, so that it offers and reports periods
        // of that kind.
        mBinding?.viewDateSelect?.let {dateSelectView ->
            dateSelectView.setDateModel(statisticsType)
            // Uses the same presenter calls as the sync path: year, month, day and a range.
            dateSelectView.setOnDateSelectedListener(object : DateSelectListener {
                override fun onYearSelected(year: String) {
                    (presenter as StepStatisticsPresenter).getYearStepStatistics(year)
                }

                override fun onMonthSelected(month: String) {
                    (presenter as StepStatisticsPresenter).getMonthStepStatistics(month)
                }

                override fun onDateSelected(date: String) {
                    (presenter as StepStatisticsPresenter).getDayStepStatistics(date)
                }

                override fun onWeekSelected(startDate: String, endDate: String) {
                    (presenter as StepStatisticsPresenter).getWeekStepStatistics(startDate,endDate)
                }

            })
            // Called after the listener is attached, so that any selection it reports at this
            // point already reaches the presenter.
            dateSelectView.notifyDateChanged()
        }
    }

    override fun onNothingSelected() {


    }

    override fun onValueSelected(e: Entry?, h: Highlight?) {

    }


    companion object {
        /**
         * Equal to the day type, so a fragment created without arguments behaves as the day view.
         */
        const val DEFAULT_VALUE = 0
    }


}
