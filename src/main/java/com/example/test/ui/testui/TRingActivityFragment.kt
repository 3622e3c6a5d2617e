/*
 * Shows one day's activity: step, distance and calorie totals against the user's targets as three
 * progress views, plus a bar chart of the day's step entries. Picking a day on the week calendar
 * builds a "year/MM/dd" string, stores it in selectedDate and passes it to the presenter's
 * getDayChartData. The presenter returns data through showStepChart, which fills the progress
 * views and either updates the chart's existing bar set, builds a new one or clears the chart.
 * Tapping a bar sends its entry to Y, which shows that bar's hour and step count until the next
 * day is picked.
 */
package com.example.test.ui.testui

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.VectorDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.example.test.R
import com.example.test.ui.model.chart.chart.StepChartData
import com.example.test.ui.model.chart.formatter.DayFormatter
import com.example.test.ui.model.chart.formatter.StepYFormatter
import com.example.test.utils.AppUtils
import com.example.test.utils.UserSettingsStore
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.google.android.material.R.attr
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale
import app.binding2.ActivityFragmentBinding
import calendarselect.CalendarChangeListener
import app.presenter2.ScreenPresenterA
import app.ui.contract.StepChartView
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import app.base.BaseFragment
import app.mvp.base.BasePresenter
import compat.ColorCompat
import compat.DrawableLoader

class TRingActivityFragment : BaseFragment<ScreenPresenterA, ActivityFragmentBinding>(),
    StepChartView, OnChartValueSelectedListener, CalendarChangeListener {


    /**
     * Holds the last picked day as year, two-digit month and two-digit day joined by "/". It stays
     * empty until onCalendarSelected first gets a non-null calendar.
     */
    var selectedDate: String = ""

    /**
     * Wires every view once the binding exists: the target icon, the week calendar, the toolbar
     * and the chart's fixed styling. Chart data is not loaded here; it arrives later through
     * showStepChart.
     */
    override fun initView() {
        // Tapping the target icon opens TRingSetpTargetActivity, where the step target is set;
        // this screen then reads that target back through AppUtils.
        binding?.ivSteptarget?.setOnClickListener(View.OnClickListener {
            startActivity(Intent(getContext2(), TRingSetpTargetActivity::class.java))
        })
        val calendar: Calendar = Calendar.getInstance()
        // Calendar.MONTH counts from zero, so the +1 turns it into 1 to 12, as in the "%02d" month
        // of onCalendarSelected. The fixed 2004 is passed through as it stands.
        binding?.weekCalendarView?.d(2004, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH))
        // Registers this fragment, so each pick on the calendar reaches onCalendarSelected and so
        // the presenter.
        binding?.weekCalendarView?.setOnCalendarSelectListener(this)
        binding?.weekCalendarView?.e()

        binding?.toolbar?.setbarStatusIvVisiable(View.INVISIBLE)
        binding?.toolbar?.setOnViewChildListener(listener.SelectListener {  })
        // Resolves the theme's colorOnPrimary into typedValue.data. The left axis labels start in
        // that color until applyThemeColors sets them to white or black.
        val typedValue = TypedValue()
        context?.theme?.resolveAttribute(attr.colorOnPrimary,typedValue,true)
        val color = typedValue.data
        binding?.chart1?.apply {
            // Chart taps come back to this fragment, which shows the tapped bar's hour and steps
            // in Y.
            setOnChartValueSelectedListener(this@TRingActivityFragment)
            description.isEnabled = false
            setDrawBarShadow(false)
            setDrawValueAboveBar(true)
            // The chart library draws value labels above bars only while fewer visible entries
            // than this limit are on screen. With zoom and scaling turned off, that count is the
            // number of entries in the data set.
            setMaxVisibleValueCount(24)
            // Double-tap zoom, scaling and pinch zoom are all off, so the whole day stays in view.
            isDoubleTapToZoomEnabled = false
            setScaleEnabled(false)
            setPinchZoom(false)
            setDrawGridBackground(false)
            xAxis.position = XAxis.XAxisPosition.BOTTOM
            xAxis.r = false
            xAxis.g()
            xAxis.textColor = Color.WHITE
            // The context is the host activity returned by getContext2.
            xAxis.valueFormatter = DayFormatter(getContext2())
            axisLeft.valueFormatter = StepYFormatter()
            axisLeft.setTextColor(color)
            axisLeft.setLabelCount(5,false)
            axisLeft.position = YAxis.YAxisLabelPosition.OUTSIDE_CHART
            // Leaves 15 percent of headroom above the tallest bar; the zero minimum below keeps
            // every bar rising from the base line.
            axisLeft.spaceTop = 15f
            axisLeft.axisMinimum = 0f
            // Only the left axis and no legend are shown, which is why the bar set is created
            // later with an empty label.
            axisRight.isEnabled = false
            legend.isEnabled = false

            axisLeft.b()
            axisLeft.w = true
            setNoDataText(getString(R.string.str_no_data)) //设置没有数据时显示的提示
            setNoDataTextColor(Color.WHITE) //设置没有数据时字体的颜色

            d()
            invalidate()
        }
    }

    override fun getContext2(): Context {
        // Hands back the host activity as the Context used for resources, colors, drawables and
        // the target screen's Intent.
        return activity as Context
    }


    /**
     * Runs when a bar is tapped. The entry's x becomes the hour label and y the step count, both
     * cut to whole numbers: x 14.0 and y 523.7 show "14:00" and "523".
     */
    override fun Y(e: Entry?) {
        val hour = e?.x?.toInt().toString() + ":00"
        val step = e?.y?.toInt().toString()
        binding?.tvStepTime?.text = hour
        binding?.tvStepNum?.text = step
    }

    /**
     * Re-colors the screen for the stored theme style: 0 dark, 1 light, 2 pink. Any other value,
     * or a null settings instance, leaves every view as it is. Each branch sets the same views and
     * differs only in the colors and background shapes it uses.
     */
    fun applyThemeColors() {
        when (UserSettingsStore.getInstance()?.appThemeStyle){
            // dark theme
            0 -> {
                binding?.toolbar?.setBarTitleColor(ColorCompat.getColor(getContext2(), R.color.color_white))
                binding?.clRoot?.setBackgroundColor(ColorCompat.getColor(getContext2(), R.color.color_black))
                // Both share icons are loaded fresh and cast to VectorDrawable before setTint, so
                // each branch tints its own copy.
                val roadImage1 = DrawableLoader.getDrawable(
                    getContext2(),
                    R.drawable.svg_ic_tb_share
                ) as VectorDrawable
                roadImage1.setTint(ColorCompat.getColor(getContext2(), R.color.color_white))
                binding?.toolbar?.setBarOption2Iv(roadImage1)
                val roadImage = DrawableLoader.getDrawable(
                    getContext2(),
                    R.drawable.svg_ic_activitypage_share
                ) as VectorDrawable
                roadImage.setTint(ColorCompat.getColor(getContext2(), R.color.color_white))
                binding?.ivSteptarget?.setImageDrawable(roadImage)
                binding?.tvStepCount?.setTextColor(ColorCompat.getColor(getContext2(), R.color.color_white))
                binding?.tvMileageCount?.setTextColor(ColorCompat.getColor(getContext2(), R.color.color_white))
                binding?.tvDepleteCount?.setTextColor(ColorCompat.getColor(getContext2(), R.color.color_white))
                binding?.viewDateSelect?.setDateColor(ColorCompat.getColor(getContext2(), R.color.color_white))
                // Four of the five colors follow the theme, and the third stays color_828282 in
                // all three themes.
                binding?.weekCalendarView?.setTextColor(ColorCompat.getColor(getContext2(), R.color.color_white),ColorCompat.getColor(getContext2(), R.color.color_white),ColorCompat.getColor(getContext2(), R.color.color_828282),
                    ColorCompat.getColor(getContext2(), R.color.color_white),ColorCompat.getColor(getContext2(), R.color.color_white))
                binding?.weekCalendarView?.g(ColorCompat.getColor(getContext2(), R.color.color_white))
                binding?.rlInfo?.setBackgroundResource(R.drawable.shape_cell_background_grey)
                binding?.rlStepNum?.setBackgroundResource(R.drawable.shape_cell_background_grey)
                binding?.tvStep?.setTextColor(ColorCompat.getColor(getContext2(), R.color.color_white))
                binding?.tvStepNum?.setTextColor(ColorCompat.getColor(getContext2(), R.color.color_white))
                binding?.tvStepTime?.setTextColor(ColorCompat.getColor(getContext2(), R.color.color_white))
                // The five labels inside llTime are reached with findViewById because they are
                // looked up by id inside that layout, not as fields of the binding.
                binding?.llTime?.findViewById<TextView>(R.id.tv1)?.setTextColor(ColorCompat.getColor(getContext2(), R.color.color_white))
                binding?.llTime?.findViewById<TextView>(R.id.tv2)?.setTextColor(ColorCompat.getColor(getContext2(), R.color.color_white))
                binding?.llTime?.findViewById<TextView>(R.id.tv3)?.setTextColor(ColorCompat.getColor(getContext2(), R.color.color_white))
                binding?.llTime?.findViewById<TextView>(R.id.tv4)?.setTextColor(ColorCompat.getColor(getContext2(), R.color.color_white))
                binding?.llTime?.findViewById<TextView>(R.id.tv5)?.setTextColor(ColorCompat.getColor(getContext2(), R.color.color_white))
                // Only the left axis text is re-colored here. The x axis keeps the white set in
                // initView in every theme.
                binding?.chart1?.apply {
                    //Y轴
                    axisLeft.textColor = Color.WHITE
                    invalidate()
                }
            }
            // light theme
            1 ->{
                // Light and pink differ only in the root background: color_greywhite here,
                // color_pink below. Both use black text and white cell backgrounds.
                binding?.toolbar?.setBarTitleColor(ColorCompat.getColor(getContext2(), R.color.color_black))
                binding?.clRoot?.setBackgroundColor(ColorCompat.getColor(getContext2(), R.color.color_greywhite))
                val roadImage1 = DrawableLoader.getDrawable(
                    getContext2(),
                    R.drawable.svg_ic_tb_share
                ) as VectorDrawable
                roadImage1.setTint(ColorCompat.getColor(getContext2(), R.color.color_black))
                binding?.toolbar?.setBarOption2Iv(roadImage1)
                val roadImage = DrawableLoader.getDrawable(
                    getContext2(),
                    R.drawable.svg_ic_activitypage_share
                ) as VectorDrawable
                roadImage.setTint(ColorCompat.getColor(getContext2(), R.color.color_black))
                binding?.ivSteptarget?.setImageDrawable(roadImage)
                binding?.tvStepCount?.setTextColor(ColorCompat.getColor(getContext2(), R.color.color_black))
                binding?.tvMileageCount?.setTextColor(ColorCompat.getColor(getContext2(), R.color.color_black))
                binding?.tvDepleteCount?.setTextColor(ColorCompat.getColor(getContext2(), R.color.color_black))
                binding?.viewDateSelect?.setDateColor(ColorCompat.getColor(getContext2(), R.color.color_black))
                binding?.weekCalendarView?.setTextColor(ColorCompat.getColor(getContext2(), R.color.color_black),ColorCompat.getColor(getContext2(), R.color.color_black),ColorCompat.getColor(getContext2(), R.color.color_828282),
                    ColorCompat.getColor(getContext2(), R.color.color_black),ColorCompat.getColor(getContext2(), R.color.color_black))
                binding?.weekCalendarView?.g(ColorCompat.getColor(getContext2(), R.color.color_black))
                binding?.rlInfo?.setBackgroundResource(R.drawable.shape_cell_background_white)
                binding?.rlStepNum?.setBackgroundResource(R.drawable.shape_cell_background_white)
                binding?.tvStep?.setTextColor(ColorCompat.getColor(getContext2(), R.color.color_black))
                binding?.tvStepNum?.setTextColor(ColorCompat.getColor(getContext2(), R.color.color_black))
                binding?.tvStepTime?.setTextColor(ColorCompat.getColor(getContext2(), R.color.color_black))
                binding?.llTime?.findViewById<TextView>(R.id.tv1)?.setTextColor(ColorCompat.getColor(getContext2(), R.color.color_black))
                binding?.llTime?.findViewById<TextView>(R.id.tv2)?.setTextColor(ColorCompat.getColor(getContext2(), R.color.color_black))
                binding?.llTime?.findViewById<TextView>(R.id.tv3)?.setTextColor(ColorCompat.getColor(getContext2(), R.color.color_black))
                binding?.llTime?.findViewById<TextView>(R.id.tv4)?.setTextColor(ColorCompat.getColor(getContext2(), R.color.color_black))
                binding?.llTime?.findViewById<TextView>(R.id.tv5)?.setTextColor(ColorCompat.getColor(getContext2(), R.color.color_black))
                binding?.chart1?.apply {
                    //Y轴
                    axisLeft.textColor = Color.BLACK
                    invalidate()
                }
            }
            // pink theme
            2 ->{
                binding?.toolbar?.setBarTitleColor(ColorCompat.getColor(getContext2(), R.color.color_black))
                binding?.clRoot?.setBackgroundColor(ColorCompat.getColor(getContext2(), R.color.color_pink))
                val roadImage1 = DrawableLoader.getDrawable(
                    getContext2(),
                    R.drawable.svg_ic_tb_share
                ) as VectorDrawable
                roadImage1.setTint(ColorCompat.getColor(getContext2(), R.color.color_black))
                binding?.toolbar?.setBarOption2Iv(roadImage1)
                val roadImage = DrawableLoader.getDrawable(
                    getContext2(),
                    R.drawable.svg_ic_activitypage_share
                ) as VectorDrawable
                roadImage.setTint(ColorCompat.getColor(getContext2(), R.color.color_black))
                binding?.ivSteptarget?.setImageDrawable(roadImage)
                binding?.tvStepCount?.setTextColor(ColorCompat.getColor(getContext2(), R.color.color_black))
                binding?.tvMileageCount?.setTextColor(ColorCompat.getColor(getContext2(), R.color.color_black))
                binding?.tvDepleteCount?.setTextColor(ColorCompat.getColor(getContext2(), R.color.color_black))
                binding?.viewDateSelect?.setDateColor(ColorCompat.getColor(getContext2(), R.color.color_black))
                binding?.weekCalendarView?.setTextColor(ColorCompat.getColor(getContext2(), R.color.color_black),ColorCompat.getColor(getContext2(), R.color.color_black),ColorCompat.getColor(getContext2(), R.color.color_828282),
                    ColorCompat.getColor(getContext2(), R.color.color_black),ColorCompat.getColor(getContext2(), R.color.color_black))
                binding?.weekCalendarView?.g(ColorCompat.getColor(getContext2(), R.color.color_black))
                binding?.rlInfo?.setBackgroundResource(R.drawable.shape_cell_background_white)
                binding?.rlStepNum?.setBackgroundResource(R.drawable.shape_cell_background_white)
                binding?.tvStep?.setTextColor(ColorCompat.getColor(getContext2(), R.color.color_black))
                binding?.tvStepNum?.setTextColor(ColorCompat.getColor(getContext2(), R.color.color_black))
                binding?.tvStepTime?.setTextColor(ColorCompat.getColor(getContext2(), R.color.color_black))
                binding?.llTime?.findViewById<TextView>(R.id.tv1)?.setTextColor(ColorCompat.getColor(getContext2(), R.color.color_black))
                binding?.llTime?.findViewById<TextView>(R.id.tv2)?.setTextColor(ColorCompat.getColor(getContext2(), R.color.color_black))
                binding?.llTime?.findViewById<TextView>(R.id.tv3)?.setTextColor(ColorCompat.getColor(getContext2(), R.color.color_black))
                binding?.llTime?.findViewById<TextView>(R.id.tv4)?.setTextColor(ColorCompat.getColor(getContext2(), R.color.color_black))
                binding?.llTime?.findViewById<TextView>(R.id.tv5)?.setTextColor(ColorCompat.getColor(getContext2(), R.color.color_black))
                binding?.chart1?.apply {
                    //Y轴
                    axisLeft.textColor = Color.BLACK
                    invalidate()
                }
            }
        }
    }
    /**
     * The presenter gets this fragment as its StepChartView, which is how the data that
     * getDayChartData loads comes back in showStepChart.
     */
    override fun createPresenter(): BasePresenter {
        return ScreenPresenterA(this)
    }

    override fun getRootView(): View? {
        return binding?.root
    }

    /**
     * Fills the progress views first and then the chart. The targets read from AppUtils set each
     * view's maximum and stepChartData supplies the current values. The chart part ends in one of
     * three ways: it reuses the existing bar set, builds a new one, or clears the chart so the
     * library shows its no-data text.
     */
    override fun showStepChart(stepChartData: StepChartData) {
        val calorie = AppUtils.getSharedInstance()?.getCaluTarget()
        val dist = AppUtils.getSharedInstance()?.getDistTarget()
        val stepTarget = AppUtils.getSharedInstance()?.getStepTarget()
        // Calorie and step targets are turned into Float for setMaxProgress; the distance target
        // goes in as it is returned.
        binding?.depleteProgress?.setMaxProgress(calorie!!.toFloat())
        binding?.depleteProgress?.setProgress(stepChartData.calorie)
        binding?.mileageProgress?.setMaxProgress(dist!!)
        binding?.mileageProgress?.setProgress(stepChartData.distance)
        // Multiplying by 10, converting to Int and dividing by 10 cuts the value to one decimal
        // instead of rounding it. For example, 12.38 becomes 123, then 12.3, and is shown as
        // "12.3", not "12.4".
        binding?.tvDepleteCount?.text = String.format(
            Locale.US,
            "%.1f",
            (10 * stepChartData.calorie).toInt() / 10.0f
        )
        // The same truncation to two decimals: 3.456 becomes 345, then 3.45, and is shown as
        // "3.45".
        binding?.tvMileageCount?.text = String.format(
            Locale.US,
            "%.2f",
            (100 * stepChartData.distance).toInt() / 100.0f
        )
        binding?.stepProgress?.setMaxProgress(stepTarget!!.toFloat())
        binding?.stepProgress?.setProgress(stepChartData.totalSteps.toFloat())
        binding?.tvStepCount?.text = stepChartData.totalSteps.toString()


        // The progress views are already updated at this point, so a missing chart skips only the
        // chart part.
        if (binding?.chart1 == null) return

        // Reuse path. The chart already holds data with at least one set, and only the set at
        // index 0 is ever added by this code.
        if (binding?.chart1?.data != null && binding?.chart1?.data!!.dataSetCount > 0) {
            val set1 = binding?.chart1?.data!!.getDataSetByIndex(0) as BarDataSet
            // The scan only checks whether any entry has y above zero. A list of all-zero hours
            // counts the same as an empty one and clears the chart.
            var firstNonZeroValue: BarEntry? = null
            stepChartData.steps?.let { steps ->
                for (entry in steps) {
                    if (entry.y > 0) {
                        firstNonZeroValue = entry
                        break
                    }
                }
            }

            if (!stepChartData.steps.isNullOrEmpty() && firstNonZeroValue != null) {

                run {
                    // setValues swaps the entries but keeps the set's color and flags.
                    // BarData.notifyDataChanged then recalculates the data's min and max before
                    // the chart is told to recalculate below.
                    set1.setValues(stepChartData.steps)
                    (binding?.chart1?.data!! as BarData).notifyDataChanged()
                }
            } else {
                (binding?.chart1?.data!! as BarData).removeDataSet(set1)
                // Removing the set and setting the data to null makes the chart draw the no-data
                // text set in initView.
                binding?.chart1?.data = (null)
            }
            // Recalculates the axes and offsets from the changed data. Without this, the axes
            // would keep the previous day's range.
            binding?.chart1?.notifyDataSetChanged()
        } else {

            // First-load path: no data is on the chart yet, or it has no sets, so a new set is
            // built only if some entry is above zero.
            var firstNonZeroValue: BarEntry? = null
            stepChartData.steps?.let { steps ->
                for (entry in steps) {
                    if (entry.y > 0) {
                        firstNonZeroValue = entry
                        break
                    }
                }
            }

            if (!stepChartData.steps.isNullOrEmpty() && firstNonZeroValue != null) {

                run {
                    // The empty label has no effect on screen because the legend is turned off in
                    // initView.
                    val set1 = BarDataSet(stepChartData.steps, "")
                    set1.setColor(getResources().getColor(R.color.color_3dc0d3)) //设置颜色
                    set1.j = false
                    set1.n()
                    val dataSets = ArrayList<IBarDataSet>()
                    dataSets.add(set1)
                    val data = BarData(dataSets)
                    binding?.chart1?.data = (data)
                    // setFitBars pads the x range by half a bar width on each side, so the first
                    // and last bars are not cut off at the chart's edges.
                    binding?.chart1?.setFitBars(true)
                }
            } else {
                // With no positive steps the chart stays empty and shows the no-data text.
                binding?.chart1?.data = (null)
                binding?.chart1?.notifyDataSetChanged()
            }
        }

        // Redraws the chart in every case that reaches this point: updated, newly built or
        // cleared.
        binding?.chart1?.invalidate()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    /**
     * attachToParent is false because the fragment framework adds the returned root view to the
     * container itself.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ActivityFragmentBinding {
        return ActivityFragmentBinding.inflate(inflater, container, false)
    }

    fun onDataRefresh() {
    }

    /**
     * Clears the tapped-bar readout to placeholders first, since any earlier selection belongs to
     * the previous day. A null calendar stops after the reset and does not change selectedDate or
     * the presenter.
     */
    override fun onCalendarSelected(calendar: com.haibin.calendarview.Calendar?) {
        binding?.tvStepTime?.text = "--:--"
        binding?.tvStepNum?.text = "--"
        if (calendar != null) {
            // Month and day are zero-padded to two digits with Locale.US, so month 3 and day 7
            // give ".../03/07" after the year.
            selectedDate = "${calendar.year}/${String.format(Locale.US,"%02d", calendar.month)}/${String.format(Locale.US,"%02d", calendar.day)}"
            binding?.viewDateSelect?.setDate(selectedDate)
            // Only asks the presenter for the day's data; the screen changes when showStepChart is
            // called back.
            getPresenter().getDayChartData(selectedDate)
        }

    }

    /**
     * Writes the current step, calorie and distance targets into their labels and resets the date
     * selector's mode.
     */
    fun refreshUserInfo() {
        val step = AppUtils.getSharedInstance()?.getStepTarget()
        val target = AppUtils.getSharedInstance()?.getCaluTarget()
        val dist = AppUtils.getSharedInstance()?.getDistTarget()
        var unit:String?=null
        val user = AppUtils.getSharedInstance()?.getLoggedUser()
        // The distance label is updated only when a logged-in user exists, because the unit comes
        // from that user: meterUnit 0 chooses kilometres and any other value chooses miles.
        if (user != null) {
            unit = if (user.meterUnit == 0) {
                getString(R.string.str_km)
            } else {
                getString(R.string.str_mile)
            }
            binding?.tvTargetDistance?.text = dist.toString() + unit
        }
        binding?.tvTargetStep?.text = step.toString() + getString(R.string.str_unit_step)
        // The step and calorie labels are set whether or not a user is logged in. The step label
        // uses a string resource for its unit, while the calorie unit is the literal "KCAL".
        binding?.tvTargetCalu?.text = target.toString() + "KCAL"
        // The date selector is set to model 0 and given an empty listener before refreshDate
        // redraws it.
        binding?.viewDateSelect?.setDateModel(0)
        binding?.viewDateSelect?.setOnDateSelectedListener {
        }
        binding?.viewDateSelect?.refreshDate()
    }
}
