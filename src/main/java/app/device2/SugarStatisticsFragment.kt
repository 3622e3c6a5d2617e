/*
 * Shows blood-sugar statistics for one period type as a line chart plus text fields for current,
 * average, maximum and minimum values. The type comes from the lazily computed dateType: 0 is day,
 * 1 is week, 2 is month and 3 is year, which pick both the x-axis formatter and the date string
 * sent in requests. initView sets up the chart and registers on the event bus, and loadData passes
 * the type to the date selector. showSugarData fills the chart and text fields from a
 * SugarChartData. Until onDestroy unregisters it, a sync event of type 9 while the current period
 * is shown makes the fragment ask the presenter for fresh data.
 */
package app.device2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import app.adapter2.DelegateAdapter
import app.base.BaseFragment
import databinding.FragmentSugarStatisticsBinding
import app.device.callback.CommonHelpers
import app.device.presenter.PresenterFactory
import app.device.presenter.ChartDataTask
import app.mvp.base.BasePresenter
import app.presenter2.ChartDataLoader
import app.presenter2.ScreenPresenterF
import app.presenter2.SugarChartConsumer
import app.sport.ChartAxisMinProvider
import app.ui.contract.ContactSyncView
import com.example.test.R
import com.example.test.utils.AppUtils
import com.example.test.ui.model.EventBusBeans
import com.example.test.ui.model.chart.chart.SugarChartData
import com.example.test.ui.model.chart.formatter.DayFormatter
import com.example.test.ui.model.chart.formatter.MonthFormatter
import com.example.test.ui.model.chart.formatter.WeekFormatter
import com.example.test.ui.model.chart.formatter.YearFormatter
import com.example.test.ui.view.MyFloatMarkerView
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import org.greenrobot.eventbus.ThreadMode
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class SugarStatisticsFragment : BaseFragment<ScreenPresenterF, FragmentSugarStatisticsBinding>(),

    ContactSyncView,
    OnChartValueSelectedListener {
    /**
     * Computed once by the PresenterFactory built with this fragment, on first access. Every later
     * getDateType call reads that same value.
     */
    @JvmField
    val dateType = lazy(PresenterFactory(this, 20))
    /**
     * Goes through Number, so the factory may return any boxed numeric type.
     */
    fun getDateType(): Int {
        return (dateType.value as Number).toInt()
    }

    /**
     * Requires the fragment to be attached: with no activity the cast to Context throws.
     */
    override fun getContext2(): Context {
        val context: Context = activity as Context
        return context
    }


    /**
     * Event bus registration starts here and is undone only in onDestroy. From this point on,
     * onSyncEvent can receive events.
     */
    override fun initView() {
        AppUtils.registerEventBus(this)
        binding?.apply {
            chart.setOnChartValueSelectedListener(this@SugarStatisticsFragment)

            chart.setDrawGridBackground(false)

            // no description text
            chart.getDescription().a = false

            // enable touch gestures
            chart.setTouchEnabled(true)

            chart.setDragEnabled(true)
            chart.setScaleEnabled(false)

            chart.setPinchZoom(false)


            // The marker is built with the host activity cast to FragmentActivity and is bound to
            // this chart before it is set as the chart's marker.
            val mv: MarkerView = MyFloatMarkerView(getContext2() as FragmentActivity, R.layout.custom_marker_view)

            mv.setChartView(binding?.chart)
            chart.setMarker(mv)

            val xAxis: XAxis = chart.getXAxis()
            xAxis.H = true
            xAxis.I = XAxis.XAxisPosition.BOTTOM

            xAxis.e = -1


            xAxis.f(0f)
            // Only day type 0 makes llTime visible here. The other types leave it as the layout
            // defines it until showSugarData runs.
            when (getDateType()) {
                0 -> {
                    binding?.llTime?.visibility = View.VISIBLE
                    xAxis.f = DayFormatter(getContext2())
                }

                1 -> {
                    xAxis.f = WeekFormatter(getContext2())
                }

                2 -> {
                    xAxis.f = MonthFormatter(getContext2())
                }

                3 -> {
                    xAxis.f = YearFormatter(getContext2())
                }
            }

            var leftAxis: YAxis = chart.getAxisLeft()
            // disable dual axis (only use LEFT axis)
            chart.getAxisRight().a = false

            leftAxis.h(6, false)
            leftAxis.f(0f)
            leftAxis.e = -1
            leftAxis.J = YAxis.YAxisLabelPosition.OUTSIDE_CHART
            leftAxis.B = 3f
            // This text appears whenever showSugarData clears the data because no item passes the
            // e() > 0 test.
            chart.setNoDataText(getString(R.string.str_no_data))

            chart.setNoDataTextColor(-1)
            chart.getLegend().a = false
            chart.c(800)
            chart.invalidate()
            // The current-sugar field and its line appear only for day type 0. Week, month and
            // year hide them.
            if (getDateType() == 0) {
                dvCurrentSugar.visibility = View.VISIBLE
                currentLine.visibility = View.VISIBLE
            } else {
                dvCurrentSugar.visibility = View.GONE
                currentLine.visibility = View.GONE
            }

        }

    }

    /**
     * Updates the screen in three steps. First it sets llTime visibility for day type, then the
     * chart data, then the four text fields and, for day type, the time labels. The chart counts
     * as empty when items is null or empty or when no item passes e() > 0; in that case the data
     * is set to null.
     */
    fun showSugarData(sugarChartData: SugarChartData) {
        if (getDateType() == 0) {
            var entry = sugarChartData.items?.firstOrNull { it.e() > 0 }
            if (sugarChartData.items.isNullOrEmpty() || entry == null) {
                binding?.llTime?.visibility = View.GONE
            } else {
                binding?.llTime?.visibility = View.VISIBLE
            }
        }
        binding?.let { binding ->
            if (binding.chart.data != null && (binding.chart.data as LineData).c() > 0) {
                var entry =
                    sugarChartData.items?.firstOrNull { it.e() > 0 }
                if (sugarChartData.items.isNullOrEmpty() || entry == null) {
                    binding.chart.setData(null)
                } else {
                    val set1 = binding.chart.data.b(0) as LineDataSet
                    set1.m(sugarChartData.items)
                    (binding.chart.data as LineData).a()
                }
                binding.chart.m()
            } else {
                var entry = sugarChartData.items?.firstOrNull { it.e() > 0 }

                if (sugarChartData.items.isNullOrEmpty() || entry == null) {
                    binding.chart.setData(null)
                    binding.chart.m()
                } else {
                    // Builds and styles a cubic-bezier set on first use. Later calls that find
                    // data present take the branch above and only swap entries.
                    val set1: LineDataSet = LineDataSet(sugarChartData.items)
                    set1.B = LineDataSet.Mode.CUBIC_BEZIER
                    set1.G = 0.2f
                    set1.A = true
                    set1.I = false
                    set1.t = CommonHelpers.setupColorStyle(set1, 244, 117, 117)
                    set1.l(resources.getColor(R.color.color_FED633))
                    set1.x = resources.getColor(R.color.color_FED633)
                    set1.y = 60
                    set1.v = false
                    set1.H = ChartAxisMinProvider(binding.chart, 17)
                    val data: LineData = LineData(set1)
                    data.j()
                    data.i()
                    binding.chart.setData(data)

                }
            }
            // Both branches end here, so every call redraws the chart, including when it has just
            // been emptied.
            binding.chart.invalidate()
        }
        // Cuts each value to one decimal instead of rounding it. For example, 5.67 times 10 is
        // 56.699997, which becomes 56 as an Int and 5.6 after dividing, shown as 5.6mmol/L with no
        // space. Locale.ENGLISH keeps the dot as the separator, and exactly 0 counts as missing
        // and shows the dash text.
        val currentSugar =
            if (sugarChartData.currentSugar == 0f) {
                "-- mmol/L"
            } else {
                val value: String = String.format(
                    java.util.Locale.ENGLISH,
                    "%.1f%s",
                    (((sugarChartData.currentSugar) * 10).toInt()) / 10f,
                    "mmol/L"
                )
                value
            }

        // Follows the same truncation and zero-as-missing rule as currentSugar.
        val maxSugar =
            if (sugarChartData.maxSugar == 0f) {
                "-- mmol/L"
            } else {
                val value: String = String.format(
                    java.util.Locale.ENGLISH,
                    "%.1f%s",

                    (((sugarChartData.maxSugar) * 10).toInt()) / 10f,
                    "mmol/L"
                )
                value
            }
        val minSugar =
            if (sugarChartData.minSugar == 0f) {
                "-- mmol/L"
            } else {
                val value: String = String.format(
                    java.util.Locale.ENGLISH,
                    "%.1f%s",
                    (((sugarChartData.minSugar) * 10).toInt()) / 10f,
                    "mmol/L"
                )
                value
            }
        val avgSugar =
            if (sugarChartData.avgSugar == 0f) {
                "-- mmol/L"
            } else {
                val value: String = String.format(
                    java.util.Locale.ENGLISH,
                    "%.1f%s",
                    (((sugarChartData.avgSugar) * 10).toInt()) / 10f,
                    "mmol/L"
                )
                value
            }

        // All four fields are set for every type. dvCurrentSugar is hidden outside day type by
        // initView, so its value is seen only there.
        binding?.dvCurrentSugar?.setValue(currentSugar)
        binding?.dvAvgSugar?.setValue(avgSugar)
        binding?.dvMaxSugar?.setValue(maxSugar)
        binding?.dvMinSugar?.setValue(minSugar)
        // Starts with defaults that span a whole day, then replaces each one with the data's
        // startTime or endTime when that value is not null.
        if (getDateType() == 0) {
            binding?.startTime?.text = "00:00"
            binding?.endTime?.text = "24:00"
            sugarChartData.startTime?.let {
                binding?.startTime?.text = it
            }
            sugarChartData.endTime?.let {
                binding?.endTime?.text = it
            }
        }
    }

    /**
     * Inflates with attachToParent set to false, so parent only supplies layout parameters.
     */
    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): Any {
        return FragmentSugarStatisticsBinding.inflate(inflater, parent, false)
    }

    /**
     * Returns null while no binding exists.
     */
    override fun getRootView(): View? {
        binding ?: return null
        return binding?.root
    }

    /**
     * Unregisters to match the registration in initView, so after this no sync events reach the
     * fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        AppUtils.unregisterEventBus(this)
    }

    override fun initData() {

    }

    /**
     * The selector receives the same period type as the chart. A DelegateAdapter built from this
     * fragment with code 12 is attached as its date listener before notifyDateChanged is called.
     */
    override fun loadData() {
        binding?.dateSelectView?.apply {
            setDateModel(getDateType())
            setOnDateSelectedListener(DelegateAdapter(this@SugarStatisticsFragment, 12))
            notifyDateChanged()
        }
    }

    /**
     * Builds the presenter with this fragment as its view. onSyncEvent later calls subscribeData
     * on it, pairing a date string with a loader and a SugarChartConsumer.
     */
    override fun createPresenter(): BasePresenter {
        return ScreenPresenterF(this)
    }

    override fun Y(e: Entry) {

    }

    /**
     * Runs on the main thread. Data is reloaded only when the selector shows the current period
     * and syncType is 9, so a sync while past periods are shown leaves the chart unchanged.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    fun onSyncEvent(syncEvent: EventBusBeans.SyncEvent) {
        binding?.let { binding ->
            if (binding.dateSelectView.isCurrentPeriod() && syncEvent.syncType == 9) {
                // Uses the present time rather than a selected date, which fits the current-period
                // check above.
                val calendarSelected: Calendar = Calendar.getInstance()
                when (getDateType()) {
                    0 -> {
                        val date: Date = calendarSelected.getTime()
                        val sdf: SimpleDateFormat =
                            SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH)
                        var dateString: String? = null
                        try {
                            dateString = sdf.format(date)
                        } catch (e: Exception) {
                            // A formatting failure is logged and leaves dateString null, which
                            // skips the request.
                            l6_2.c(date.time.toString() + " date translate error " + e.message)
                        }
                        if (dateString != null) {
                            this.presenter.subscribeData(
                                dateString,
                                ChartDataLoader(16),
                                SugarChartConsumer(presenter, 1)
                            )
                        }
                    }

                    1 -> {
                        // Week type sends a start and an end date. The end sets field 7,
                        // Calendar.DAY_OF_WEEK, to its largest value within the week that holds
                        // today; with an English calendar that maximum is 7.
                        val startDate: Date = CommonHelpers.resolveDate(
                            Calendar.getInstance(Locale.ENGLISH),
                            calendarSelected.getTime(),
                            7,
                            7,
                            "getTime(...)"
                        )
                        val calendarEndDate: Calendar = Calendar.getInstance(Locale.ENGLISH)
                        calendarEndDate.setTime(calendarSelected.getTime())
                        calendarEndDate.set(7, calendarEndDate.getActualMaximum(7))
                        val endDate: Date = calendarEndDate.getTime()
                        val date1 = AppUtils.formatDateSlash(startDate.getTime())
                        val date2 = AppUtils.formatDateSlash(endDate.getTime())
                        // Both ends must format successfully, or no request is sent.
                        if (date1 != null && date2 != null) {
                            this.presenter.subscribeData(
                                date1, ChartDataTask(date2, 11),
                                SugarChartConsumer(presenter, 2)
                            )
                        }
                    }

                    // Month type sends only the year and month in yyyy/MM form.
                    2 -> {
                        val date: Date = calendarSelected.getTime()
                        val sdf: SimpleDateFormat =
                            SimpleDateFormat("yyyy/MM", Locale.ENGLISH)
                        var dateString: String? = null
                        try {
                            dateString = sdf.format(date)
                        } catch (e: Exception) {
                            l6_2.c(date.time.toString() + " date translate error " + e.message)
                        }
                        if (dateString != null) {
                            this.presenter.subscribeData(
                                dateString, ChartDataLoader(15),
                                SugarChartConsumer(presenter, 0)
                            )
                        }
                    }

                    // Year type sends only the four-digit year.
                    3 -> {
                        val date: Date = calendarSelected.getTime()
                        val sdf: SimpleDateFormat = SimpleDateFormat("yyyy", Locale.ENGLISH)
                        var dateString: String? = null
                        try {
                            dateString = sdf.format(date)
                        } catch (e: Exception) {
                            l6_2.c(date.time.toString() + " date translate error " + e.message)
                        }
                        if (dateString != null) {
                            this.presenter.subscribeData(
                                dateString, ChartDataLoader(17),
                                SugarChartConsumer(presenter, 3)
                            )
                        }
                    }

                    else -> {}
                }
            }
        }
    }
}
