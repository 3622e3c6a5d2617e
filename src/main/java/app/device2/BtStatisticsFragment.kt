/*
 * Shows temperature statistics for one kind of period (day, week, month or year, chosen by the
 * "statistics_type" argument) as a line chart with current, average, maximum and minimum readouts.
 * initView sets up the chart, picks the x-axis formatter for that period and fills the four range
 * tips in the logged user's unit. loadData connects the date selector so that each chosen range
 * makes a presenter request with a period-specific request object and callback. updateData takes a
 * TempChartData, builds or refreshes the single line data set and formats the readouts.
 * onSyncEvent repeats the request for the current period after a sync event.
 */
package app.device2

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import databinding.FragmentBtStatisticsBinding
import app.device.callback.CommonHelpers
import app.device.presenter.ChartDataTask
import app.presenter2.ActionDispatcher
import app.presenter2.MainPresenter
import app.presenter2.TempChartCallback
import app.sport.ChartAxisMinProvider
import app.ui.contract.BloodSugarSyncView
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.example.test.R
import com.example.test.ui.model.EventBusBeans
import com.example.test.ui.model.chart.chart.TempChartData
import com.example.test.ui.model.chart.formatter.DayFormatter
import com.example.test.ui.model.chart.formatter.MonthFormatter
import com.example.test.ui.model.chart.formatter.WeekFormatter
import com.example.test.ui.model.chart.formatter.YearFormatter
import com.example.test.ui.view.MyFloatMarkerView
import com.example.test.utils.AppUtils
import com.example.test.utils.UserSettingsStore
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import reminder.ChartDataFunction
import app.base.BaseFragment
import java.text.Format
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class BtStatisticsFragment : BaseFragment<MainPresenter, FragmentBtStatisticsBinding>(), BloodSugarSyncView, OnChartValueSelectedListener {

    /**
     * Read once, on first use, from the fragment arguments; with no arguments or no key it is 0,
     * the day view. Only 0 to 3 match a branch in initView, loadData, updateData and onSyncEvent;
     * any other value sets no formatter and sends no request.
     */
    val rangeType by lazy {
        arguments?.getInt("statistics_type") ?: 0
    }


    override fun initView() {
        // Paired with the unregistration in onDestroy; onSyncEvent receives events only between
        // these two calls.
        AppUtils.registerEventBus(this)
        binding?.apply {
            chart.apply {
                setOnChartValueSelectedListener(this@BtStatisticsFragment)
                setDrawGridBackground(false)
                description.isEnabled = false
                setTouchEnabled(true)
                isDragEnabled = true
                setScaleEnabled(false)
                setPinchZoom(false)
                // context2 is the hosting activity (see getContext2), so this cast needs the
                // fragment to be attached to a FragmentActivity.
                val mv = MyFloatMarkerView(context2 as FragmentActivity, R.layout.custom_marker_view)
                mv.chartView = binding?.chart
                marker = mv
                xAxis.apply {
                    setDrawGridLines(true)
                    position = XAxis.XAxisPosition.BOTTOM
                    // -0x1 is the ARGB int 0xFFFFFFFF, which is opaque white.
                    textColor = -0x1
                    axisMinimum = 0f
                }
                // Only the day view shows the time row here; updateData may hide it again when
                // there is no data.
                when (rangeType ) {
                    // 天折线图数据
                    0->{
                        llTime.visibility = View.VISIBLE
                        binding?.chart?.xAxis?.valueFormatter = DayFormatter(context2)
                    }
                    // 周折线图数据
                    1 -> binding?.chart?.xAxis?.valueFormatter = WeekFormatter(context2)
                    // 月折线图数据
                    2 -> binding?.chart?.xAxis?.valueFormatter = MonthFormatter(context2)
                    // 年折线图数据
                    3 -> binding?.chart?.xAxis?.valueFormatter = YearFormatter(context2)
                }
                // The left axis is set up in two blocks: a zero minimum here, then labels and
                // position below.
                axisLeft.apply {
                    axisMinimum = 0f
                }
                axisRight.isEnabled = false
                axisLeft.apply {
                    setLabelCount(6, false)
                    textColor = -0x1
                    setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
                    B = 35f
                }
                setNoDataText(getString(R.string.str_no_data))
                setNoDataTextColor(Color.WHITE)
                legend.isEnabled = false
                // Animates the x direction over 800 ms.
                animateX(800)
                invalidate()
            }
        }

        // The current-temperature readout and its divider line appear only in the day view.
        if (rangeType == 0) {
            binding?.dvCurrentTemp?.visibility = View.VISIBLE
            binding?.currentLine?.visibility = View.VISIBLE
        } else {
            binding?.dvCurrentTemp?.visibility = View.GONE
            binding?.currentLine?.visibility = View.GONE
        }
        // With no logged user the four tips keep the values they already have in the layout.
        val user = UserSettingsStore.getInstance().loggedUser
        if (user != null)
        {
            // A unit of 0 gives fixed Celsius labels; any other value converts each bound to
            // Fahrenheit.
            if (user.tempUnit == 0){
                binding?.normalTempTips?.setValue("36.0-37.0℃")

                binding?.slowTempTips?.setValue("37.1-38℃")

                binding?.middleTempTips?.setValue("38.1-39℃")

                binding?.highTempTips?.setValue("39.1-41℃")
            }
            else {
                // Each bound is cut, not rounded, to one decimal: a converted 100.39 becomes
                // 1003.9, then 1003, then 100.3. Locale.ENGLISH keeps a dot as the decimal
                // separator on every device locale.
                binding?.normalTempTips?.setValue(
                    String.format(
                        Locale.ENGLISH,
                        "%.1f-%.1f℉",
                        (AppUtils.celsiusToFahrenheit(36.0f) * 10).toInt() / 10.0f,
                        (AppUtils.celsiusToFahrenheit(37.0f) * 10).toInt() / 10.0f
                    )
                )

                binding?.slowTempTips?.setValue(
                    String.format(
                        Locale.ENGLISH,
                        "%.1f-%.1f℉",
                        (AppUtils.celsiusToFahrenheit(37.1f) * 10).toInt() / 10.0f,
                        (AppUtils.celsiusToFahrenheit(38.0f) * 10).toInt() / 10.0f
                    )
                )

                binding?.middleTempTips?.setValue(
                    String.format(
                        Locale.ENGLISH,
                        "%.1f-%.1f℉",
                        (AppUtils.celsiusToFahrenheit(38.1f) * 10).toInt() / 10.0f,
                        (AppUtils.celsiusToFahrenheit(39.0f) * 10).toInt() / 10.0f
                    )
                )

                binding?.highTempTips?.setValue(
                    String.format(
                        Locale.ENGLISH,
                        "%.1f-%.1f℉",
                        (AppUtils.celsiusToFahrenheit(39.1f) * 10).toInt() / 10.0f,
                        (AppUtils.celsiusToFahrenheit(41.0f) * 10).toInt() / 10.0f
                    )
                )
            }

        }


    }


    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentBtStatisticsBinding {
        return FragmentBtStatisticsBinding.inflate(inflater,container,false)
    }

    override fun createPresenter(): MainPresenter {
        return MainPresenter(this)
    }

    override fun getRootView(): View? {
        binding?.let {
            return it.root
        }
        return null
    }

    /**
     * If the fragment is detached, activity is null and this cast throws, so call it only while
     * attached.
     */
    override fun getContext2(): Context = activity as Context

    override fun initData() {
    }
    override fun onDestroy() {
        super.onDestroy()
        AppUtils.unregisterEventBus(this)
    }
    override fun loadData() {
        binding?.apply {
            // The model is set before the listener so the selector works in this fragment's period
            // kind.
            viewDateSelect.setDateModel(rangeType)
            // Day, month and year requests send only startDate; the week request also passes
            // endDate inside its ChartDataTask. Each branch pairs its request object with a
            // TempChartCallback for the same presenter.
            viewDateSelect.setOnDateSelectedListener { startDate, endDate ->
                when (rangeType) {
                    0 -> presenter.subscribeData(startDate, ChartDataFunction(29),
                        TempChartCallback(presenter,2))
                    1 -> presenter.subscribeData(startDate, ChartDataTask(endDate,5),
                        TempChartCallback(presenter,0))
                    2 -> presenter.subscribeData(startDate, ActionDispatcher(0),
                        TempChartCallback(presenter,3))
                    3 -> presenter.subscribeData(startDate, ChartDataFunction(28),
                        TempChartCallback(presenter,1))
                }
            }
            // Runs after the listener is attached, so any callback it triggers reaches the request
            // code above.
            viewDateSelect.notifyDateChanged()
        }
    }

    override fun Y(e: Entry) {

    }
    /**
     * Throughout this method, "usable" items means a non-null list with at least one entry whose
     * e() is above 0. In the day view the time row is shown only for usable items.
     */
    fun updateData(btChartData: TempChartData) {
        if (rangeType == 0){
            if (btChartData.items!=null&&btChartData.items.any { it.e()>0 } && btChartData.items!!.isNotEmpty()&&btChartData.items.any{it.e()>0}) binding?.llTime?.visibility = View.VISIBLE else binding?.llTime?.visibility = View.GONE
        }
        binding?.apply {
            chart.apply {
                // When the chart already holds data that passes the c() check, the existing set is
                // refilled instead of a new LineData being built.
                if (data != null && data.c() > 0) {
                    if (btChartData.items !=null&&  btChartData.items.any{it.e()>0} && btChartData.items!!.isNotEmpty()&&btChartData.items.any{it.e()>0})
                    {
                        // Takes the first data set as a LineDataSet, so the chart data must have
                        // been built by the else branch below; any other set type makes this cast
                        // throw.
                        val dataSet = btChartData.items.let { data.getDataSetByIndex(0) as LineDataSet }
                        dataSet.m(btChartData.items)
                        btChartData.let {
                            data.a()
                        }
                    } else
                    {
                        // With no usable items the chart data is cleared, so the chart shows the
                        // white no-data text set in initView.
                        data =null
                    }
                    m()


                } else {
                    if (btChartData.items!=null&& btChartData.items.any{it.e()>0} && btChartData.items!!.isNotEmpty()&&btChartData.items.any{it.e()>0})
                    {
                        // A new set is styled as a filled cubic curve with intensity 0.2, no point
                        // circles and no horizontal highlight line. The fill alpha of 60 is out of
                        // 255.
                        val set = LineDataSet(
                            btChartData.items
                        )
                        set.mode = LineDataSet.Mode.CUBIC_BEZIER
                        set.cubicIntensity = 0.2f
                        set.setDrawFilled(true)
                        set.setDrawCircles(false)
                        set.setDrawHorizontalHighlightIndicator(false)
                        set.highLightColor = CommonHelpers.setupColorStyle(set,244,117,117)
                        set.color = resources.getColor(R.color.color_94ff4c)
                        set.fillColor = resources.getColor(R.color.color_94ff4c)
                        set.fillAlpha = 60
                        set.fillFormatter = ChartAxisMinProvider(this,15)

                        // 创建一个数据集的数据对象
                        val data = LineData(set)
                        data.j()
                        data.i()

                        // 设置数据
                        this.data = data
                    } else {
                        data =null
                        m()
                    }

                }
                // Redraws the chart in every branch, including after the data was cleared.
                invalidate()
            }

        }


        // The suffix defaults to Celsius; here only a unit of 1 selects ℉, while initView uses
        // Fahrenheit for any value other than 0.
        var tempUnit = "℃"
        val user = UserSettingsStore.getInstance().loggedUser
        if (user != null)
        {
           if (user.tempUnit == 1){
               tempUnit = "℉"
           }
        }

        // A value of 0 counts as missing and shows "-- " plus the unit. Otherwise it is cut to one
        // decimal: 36.78 becomes 367.8, then 367, then 36.7, shown as "36.7℃".
        val currentTemp = if (btChartData.currentTemp ==0f) "-- $tempUnit" else String.format(
            Locale.ENGLISH,
            "%.1f%s",
            (btChartData.currentTemp * 10).toInt() / 10.0f,
            tempUnit
        )
        // Maximum, minimum and average follow the same rule as the current value.
        val maxBt = if (btChartData.maxTemp ==0f) "-- $tempUnit" else String.format(Locale.ENGLISH,"%.1f%s",(btChartData.maxTemp* 10).toInt() / 10.0f ,tempUnit)
        val minBt =if (btChartData.minTemp ==0f) "-- $tempUnit" else String.format(Locale.ENGLISH,"%.1f%s",(btChartData.minTemp* 10).toInt() / 10.0f ,tempUnit)
        val avgBt =if (btChartData.avgTemp ==0f) "-- $tempUnit" else String.format(Locale.ENGLISH,"%.1f%s",(btChartData.avgTemp* 10).toInt() / 10.0f ,tempUnit)
        binding?.apply {
            dvCurrentTemp.setValue(currentTemp)
            dvAvgTemp.setValue(avgBt)
            dvMaxTemp.setValue(maxBt)
            dvMinTemp.setValue(minBt)
        }


        // The labels are reset to a full day on every update, so a missing startTime or endTime
        // never keeps an earlier period's value.
        if (rangeType == 0){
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
     * Delivered on the main thread. It acts only when the selector shows the current period and
     * the sync type is 5; other events are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSyncEvent(syncEvent: EventBusBeans.SyncEvent) {
        if (binding?.viewDateSelect?.isCurrentPeriod() == true && syncEvent.syncType == 5) {
            val calendar = Calendar.getInstance()
            when (rangeType) {
                0 -> {
                    val time = calendar.timeInMillis
                    // The day key is today's date as yyyy/MM/dd in the English locale. A
                    // formatting exception is logged and no request is made.
                    val dateFormat: Format = SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH)
                    val targetDate: String? = try {
                        dateFormat.format(time)
                    } catch (e: Exception) {
                        l6_2.c("$time date translate error ${e.message}")
                        null
                    }
                    targetDate?.let {
                        presenter.subscribeData(it, ChartDataFunction(29),
                            TempChartCallback(presenter,2))
                    }
                }
                1->{
                    val locale = Locale.ENGLISH
                    // The week start date comes from CommonHelpers.resolveDate, based on the
                    // current time.
                    val ite1 = CommonHelpers.resolveDate(Calendar.getInstance(locale),
                        calendar.time, 7, 7, "getTime(...)")
                    // 本周最后一天
                    val weekEnd = Calendar.getInstance(locale)
                    weekEnd.time = calendar.time
                    // Setting DAY_OF_WEEK to its actual maximum moves the copy to the last day of
                    // the same calendar week; the time of day is kept.
                    weekEnd.set(Calendar.DAY_OF_WEEK, weekEnd.getActualMaximum(Calendar.DAY_OF_WEEK))
                    val iterStart =  AppUtils.formatDateSlash(ite1.time)
                    val iterEnd =  AppUtils.formatDateSlash(weekEnd.time.time)
                    // A request is sent only when both the start and end strings are non-null.
                    iterStart?.let {
                        iterEnd?.let {
                            presenter.subscribeData(iterStart, ChartDataTask(iterEnd,5),
                                TempChartCallback(presenter,0))
                        }
                    }
                }

                2-> {
                    val time = calendar.timeInMillis
                    // The month key is the current year and month as yyyy/MM; a format failure is
                    // logged and skips the request.
                    val dateFormat: Format = SimpleDateFormat("yyyy/MM", Locale.ENGLISH)
                    val targetDate: String? = try {
                        dateFormat.format(time)
                    } catch (e: Exception) {
                        l6_2.c("$time date translate error ${e.message}")
                        null
                    }
                    targetDate?.let {
                        presenter.subscribeData(it, ActionDispatcher(0),
                            TempChartCallback(presenter,3))
                    }
                }
                3 ->{
                    val time = calendar.timeInMillis
                    // The year key is only the four-digit year; a format failure is logged and
                    // skips the request.
                    val dateFormat: Format = SimpleDateFormat("yyyy", Locale.ENGLISH)
                    val targetDate: String? = try {
                        dateFormat.format(time)
                    } catch (e: Exception) {
                        l6_2.c("$time date translate error ${e.message}")
                        null
                    }
                    targetDate?.let {
                        presenter.subscribeData(it, ChartDataFunction(28),
                            TempChartCallback(presenter,1))
                    }
                }
            }
        }
    }


}
