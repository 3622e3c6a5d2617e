/*
 * Shows one day's sleep record from a ring. On setup it prepares a week calendar and a date
 * selector. Picking a date, or resuming the fragment, asks the presenter's data pipeline for that
 * date's sleep chart data. The presenter answers through showSleepChart, which fills totals,
 * target progress, stage percentages and durations, then posts work to the day chart.
 * showSleepList hands the chart its shape items. Two fields carry state between calls:
 * selectedDate, which onCalendarSelect writes and onResume reuses, and hasRapidSleep, which
 * showSleepChart sets and showSleepList reads. applyThemeColors recolours the same views for three
 * theme styles.
 */
package com.example.test.ui.testui

import android.content.Context
import android.graphics.drawable.VectorDrawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.example.test.R
import com.example.test.ui.model.chart.chart.SleepChartData
import com.github.mikephil.charting.data.Entry
import com.google.android.gms.internal.mlkit_vision_common.k6_2
import com.example.test.utils.UserSettingsStore

import app.geometry.ShapeState
import app.ring.ui.ActionDispatcher
import app.ring.ui.ViewActionHandler
import app.ring.ui.SwitchListener
import app.ble.ring.DispatchRunnable
import app.device.callback.CommonHelpers
import compat.ColorCompat
import compat.DrawableLoader
import app.device.presenter.ChartDataTask
import app.presenter2.ConnectPresenter
import app.presenter2.SleepChartAction
import app.mvp.base.BasePresenter
import app.ui.contract.SleepChartView2
import app.binding2.SleepFragmentBinding
import listener.DateSelectListener
import calendar.CalendarChangeListener
import app.base.BaseFragment

import java.util.Calendar
import java.util.Locale

/**
 * Acts as the presenter's sleep-chart view and as the listener for both the week calendar and the
 * date selector, so data requests and their results all pass through this one object.
 */
class TRingSleepFragment : BaseFragment<ConnectPresenter, SleepFragmentBinding>(),
    SleepChartView2, DateSelectListener,
    CalendarChangeListener {
    /**
     * Log tag shared by every log call in this fragment.
     */
    private val tag: String = "TRingSleepFragment"

    /**
     * Casts the fragment's context to non-null Context. It throws when the fragment is not
     * attached, so only call it between attach and detach, as the view setup and theme code do.
     */
    override fun getContext2(): Context {
        return context as Context
    }

    /**
     * Runs the view setup. Rapid-sleep views are hidden first, so the screen starts without them
     * until showSleepChart finds rapid sleep time.
     */
    override fun initView() {
        Log.e(tag, "initView")
        //隐藏
        hideOptionalViews()

        // The awake label, the minute label and the start time start hidden, and the awake time
        // shows a "--" placeholder, before any data arrives.
        binding?.tvAwake?.setVisibility(View.INVISIBLE)
        binding?.tvMinText?.setVisibility(View.INVISIBLE)
        binding?.tvAwakeTime?.setText("--")
        binding?.tvStartTime?.setVisibility(View.INVISIBLE)
        binding?.sleepProgress?.setWidth(k6_2.a(getContext2(), 200f).toFloat())
        binding?.toolbar?.setbarStatusIvVisiable(View.INVISIBLE)
        binding?.wvProgress?.setHideText(true)

        // Reads today's date to seed the week calendar. Calendar.MONTH counts from 0, so the +1
        // turns March (2) into 3 before it is passed on.
        val calendar = Calendar.getInstance()
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH) + 1
        val day = calendar.get(Calendar.DATE)
        binding?.weekCalendarView?.d(2004, year, month, day)
        // Registers this fragment so a tap on a day reaches onCalendarSelect, which starts the
        // data request for that day.
        binding?.weekCalendarView?.setOnCalendarSelectListener(this)
        binding?.weekCalendarView?.e()
        // The chart and toolbar callbacks are dispatcher objects that carry this fragment and a
        // numeric code, so their events are routed back to this fragment.
        binding?.daySleepChart?.setSleepChartChangeListener(ActionDispatcher(this, 10));

        binding?.toolbar?.setOnViewChildListener(ViewActionHandler(this, 6))

    }

    /**
     * Recolours the toolbar, background, week calendar, cards and every value label from the
     * stored theme style. Style 0 gives white text on black with grey cards. Style 1 gives black
     * text on grey-white with white cards. Style 2 gives black text on pink with white cards. Any
     * other value, including a null store, leaves the colours untouched.
     */
    fun applyThemeColors(){
        when(UserSettingsStore.getInstance()?.getAppThemeStyle()){
            0->{
                // bar
                binding?.toolbar?.setBarTitleColor(ColorCompat.getColor(getContext2(), R.color.color_white))
                binding?.rootLayout?.setBackgroundColor(ColorCompat.getColor(getContext2(), R.color.color_black))
                //bar ivRight
                val drawable = DrawableLoader.getDrawable(
                    getContext2(),
                    R.drawable.svg_ic_activitypage_share
                ) as VectorDrawable

                // The tint matches the toolbar title colour for this style, so the icon stays
                // visible on the background.
                drawable.setTint(ColorCompat.getColor(getContext2(), R.color.color_white))
                binding?.toolbar?.setBarOption1Iv(drawable)
                //time date
                binding?.viewDateSelect?.setDateColor(ColorCompat.getColor(getContext2(), R.color.color_white))
                //date selector week
                binding?.weekCalendarView?.f(
                    ColorCompat.getColor(getContext2(), R.color.color_white),
                    ColorCompat.getColor(getContext2(), R.color.color_white),
                    ColorCompat.getColor(getContext2(), R.color.color_828282),
                    ColorCompat.getColor(getContext2(), R.color.color_white),
                    ColorCompat.getColor(getContext2(), R.color.color_white),
                )
                // In every style the week calendar receives the text colour for four of its five
                // colours here and for this single colour. Only the third colour stays the fixed
                // grey.
                binding?.weekCalendarView?.g(ColorCompat.getColor(getContext2(), R.color.color_white))
                // Grey card backgrounds pair with the black page background in style 0. The other
                // two styles use white cards.
                binding?.rlSleepInfo?.setBackgroundResource(R.drawable.shape_cell_background_grey)
                binding?.vBottom?.setBackgroundResource(R.drawable.shape_cell_background_grey)
                binding?.rlSleepTargetInfo?.setBackgroundResource(R.drawable.shape_cell_background_grey)
                binding?.rlTitle?.setTextColor(ColorCompat.getColor(getContext2(), R.color.color_white))
                binding?.tvSleepProgress?.setTextColor(ColorCompat.getColor(getContext2(), R.color.color_white))
                binding?.tvAwakeTime?.setTextColor(ColorCompat.getColor(getContext2(), R.color.color_white))
                binding?.tvStartTime?.setTextColor(ColorCompat.getColor(getContext2(), R.color.color_white))
                binding?.rlTargetTime?.setTextColor(ColorCompat.getColor(getContext2(), R.color.color_white))
                binding?.tvTargetHour?.setTextColor(ColorCompat.getColor(getContext2(), R.color.color_white))
                binding?.tvTargetHourUnit?.setTextColor(ColorCompat.getColor(getContext2(), R.color.color_white))
                binding?.tvTargetMin?.setTextColor(ColorCompat.getColor(getContext2(), R.color.color_white))
                binding?.tvTargetMinUnit?.setTextColor(ColorCompat.getColor(getContext2(), R.color.color_white))
                binding?.tvHour?.setTextColor(ColorCompat.getColor(getContext2(), R.color.color_white))
                binding?.tvHourUnit?.setTextColor(ColorCompat.getColor(getContext2(), R.color.color_white))
                binding?.tvMin?.setTextColor(ColorCompat.getColor(getContext2(), R.color.color_white))
                binding?.tvMinUnit?.setTextColor(ColorCompat.getColor(getContext2(), R.color.color_white))
                binding?.vAwakeValue?.setTextColor(ColorCompat.getColor(getContext2(), R.color.color_white))
                binding?.vLightsleepValue?.setTextColor(ColorCompat.getColor(getContext2(), R.color.color_white))
                binding?.vDeepsleepValue?.setTextColor(ColorCompat.getColor(getContext2(), R.color.color_white))
                binding?.vRapidSleepValue?.setTextColor(ColorCompat.getColor(getContext2(), R.color.color_white))
            }
            // Same views as style 0, switched to black text and a grey-white background.
            1->{
                // bar
                binding?.toolbar?.setBarTitleColor(ColorCompat.getColor(getContext2(), R.color.color_black))
                binding?.rootLayout?.setBackgroundColor(ColorCompat.getColor(getContext2(), R.color.color_greywhite))
                //bar ivRight
                val drawable = DrawableLoader.getDrawable(
                    getContext2(),
                    R.drawable.svg_ic_activitypage_share
                ) as VectorDrawable

                drawable.setTint(ColorCompat.getColor(getContext2(), R.color.color_black))
                binding?.toolbar?.setBarOption1Iv(drawable)
                //time date
                binding?.viewDateSelect?.setDateColor(ColorCompat.getColor(getContext2(), R.color.color_black))
                //date selector week
                binding?.weekCalendarView?.f(
                    ColorCompat.getColor(getContext2(), R.color.color_black),
                    ColorCompat.getColor(getContext2(), R.color.color_black),
                    ColorCompat.getColor(getContext2(), R.color.color_828282),
                    ColorCompat.getColor(getContext2(), R.color.color_black),
                    ColorCompat.getColor(getContext2(), R.color.color_black),
                )
                binding?.weekCalendarView?.g(ColorCompat.getColor(getContext2(), R.color.color_black))
                binding?.rlSleepInfo?.setBackgroundResource(R.drawable.shape_cell_background_white)
                binding?.vBottom?.setBackgroundResource(R.drawable.shape_cell_background_white)
                binding?.rlSleepTargetInfo?.setBackgroundResource(R.drawable.shape_cell_background_white)
                binding?.rlTitle?.setTextColor(ColorCompat.getColor(getContext2(), R.color.color_black))
                binding?.tvSleepProgress?.setTextColor(ColorCompat.getColor(getContext2(), R.color.color_black))
                binding?.tvAwakeTime?.setTextColor(ColorCompat.getColor(getContext2(), R.color.color_black))
                binding?.tvStartTime?.setTextColor(ColorCompat.getColor(getContext2(), R.color.color_black))
                binding?.rlTargetTime?.setTextColor(ColorCompat.getColor(getContext2(), R.color.color_black))
                binding?.tvTargetHour?.setTextColor(ColorCompat.getColor(getContext2(), R.color.color_black))
                binding?.tvTargetHourUnit?.setTextColor(ColorCompat.getColor(getContext2(), R.color.color_black))
                binding?.tvTargetMin?.setTextColor(ColorCompat.getColor(getContext2(), R.color.color_black))
                binding?.tvTargetMinUnit?.setTextColor(ColorCompat.getColor(getContext2(), R.color.color_black))
                binding?.tvHour?.setTextColor(ColorCompat.getColor(getContext2(), R.color.color_black))
                binding?.tvHourUnit?.setTextColor(ColorCompat.getColor(getContext2(), R.color.color_black))
                binding?.tvMin?.setTextColor(ColorCompat.getColor(getContext2(), R.color.color_black))
                binding?.tvMinUnit?.setTextColor(ColorCompat.getColor(getContext2(), R.color.color_black))
                binding?.vAwakeValue?.setTextColor(ColorCompat.getColor(getContext2(), R.color.color_black))
                binding?.vLightsleepValue?.setTextColor(ColorCompat.getColor(getContext2(), R.color.color_black))
                binding?.vDeepsleepValue?.setTextColor(ColorCompat.getColor(getContext2(), R.color.color_black))
                binding?.vRapidSleepValue?.setTextColor(ColorCompat.getColor(getContext2(), R.color.color_black))
            }
            // Same as style 1 except the page background, which is pink.
            2->{
                // bar
                binding?.toolbar?.setBarTitleColor(ColorCompat.getColor(getContext2(), R.color.color_black))
                binding?.rootLayout?.setBackgroundColor(ColorCompat.getColor(getContext2(), R.color.color_pink))
                //bar ivRight
                val drawable = DrawableLoader.getDrawable(
                    getContext2(),
                    R.drawable.svg_ic_activitypage_share
                ) as VectorDrawable

                drawable.setTint(ColorCompat.getColor(getContext2(), R.color.color_black))
                binding?.toolbar?.setBarOption1Iv(drawable)
                //time date
                binding?.viewDateSelect?.setDateColor(ColorCompat.getColor(getContext2(), R.color.color_black))
                //date selector week
                binding?.weekCalendarView?.f(
                    ColorCompat.getColor(getContext2(), R.color.color_black),
                    ColorCompat.getColor(getContext2(), R.color.color_black),
                    ColorCompat.getColor(getContext2(), R.color.color_828282),
                    ColorCompat.getColor(getContext2(), R.color.color_black),
                    ColorCompat.getColor(getContext2(), R.color.color_black),
                )
                binding?.weekCalendarView?.g(ColorCompat.getColor(getContext2(), R.color.color_black))
                binding?.rlSleepInfo?.setBackgroundResource(R.drawable.shape_cell_background_white)
                binding?.vBottom?.setBackgroundResource(R.drawable.shape_cell_background_white)
                binding?.rlSleepTargetInfo?.setBackgroundResource(R.drawable.shape_cell_background_white)
                binding?.rlTitle?.setTextColor(ColorCompat.getColor(getContext2(), R.color.color_black))
                binding?.tvSleepProgress?.setTextColor(ColorCompat.getColor(getContext2(), R.color.color_black))
                binding?.tvAwakeTime?.setTextColor(ColorCompat.getColor(getContext2(), R.color.color_black))
                binding?.tvStartTime?.setTextColor(ColorCompat.getColor(getContext2(), R.color.color_black))
                binding?.rlTargetTime?.setTextColor(ColorCompat.getColor(getContext2(), R.color.color_black))
                binding?.tvTargetHour?.setTextColor(ColorCompat.getColor(getContext2(), R.color.color_black))
                binding?.tvTargetHourUnit?.setTextColor(ColorCompat.getColor(getContext2(), R.color.color_black))
                binding?.tvTargetMin?.setTextColor(ColorCompat.getColor(getContext2(), R.color.color_black))
                binding?.tvTargetMinUnit?.setTextColor(ColorCompat.getColor(getContext2(), R.color.color_black))
                binding?.tvHour?.setTextColor(ColorCompat.getColor(getContext2(), R.color.color_black))
                binding?.tvHourUnit?.setTextColor(ColorCompat.getColor(getContext2(), R.color.color_black))
                binding?.tvMin?.setTextColor(ColorCompat.getColor(getContext2(), R.color.color_black))
                binding?.tvMinUnit?.setTextColor(ColorCompat.getColor(getContext2(), R.color.color_black))
                binding?.vAwakeValue?.setTextColor(ColorCompat.getColor(getContext2(), R.color.color_black))
                binding?.vLightsleepValue?.setTextColor(ColorCompat.getColor(getContext2(), R.color.color_black))
                binding?.vDeepsleepValue?.setTextColor(ColorCompat.getColor(getContext2(), R.color.color_black))
                binding?.vRapidSleepValue?.setTextColor(ColorCompat.getColor(getContext2(), R.color.color_black))
            }
            else ->{

            }
        }
    }



    /**
     * 因为不复用需要隐藏的view
     */
    fun hideOptionalViews() {
        // Hides the five rapid-sleep views. It runs from initView and again before each new date's
        // request, so stale rapid-sleep data is not shown until showSleepChart decides to show it
        // again.
        binding?.tvRapidSleepPercent?.setVisibility(View.GONE)
        binding?.tvRapidSleepTitle?.setVisibility(View.GONE)
        binding?.pbRapidSleep?.setVisibility(View.GONE)
        binding?.vRapidSleepValue?.setVisibility(View.GONE)
        binding?.rapidCircle?.setVisibility(View.GONE)

    }

    /**
     * Hands this fragment to the presenter as its view; getPresenter later returns this instance,
     * cast back to ConnectPresenter.
     */
    override fun createPresenter(): BasePresenter {
        return ConnectPresenter(this)
    }

    override fun loadData() {

    }

    /**
     * Set on every showSleepChart call and read by showSleepList to pick the chart's compact
     * layout. showSleepList therefore sees the value from the most recent chart data.
     */
    private var hasRapidSleep = false

    /**
     * Fills the whole screen from one day's data. An empty day resets every field. Otherwise the
     * method computes the target percentage, stage shares and durations, and posts chart work.
     */
    override fun showSleepChart(sleepChartData: SleepChartData) {
        Log.e(tag, "onSleepDayData")
        // Set before the empty check, so even a day with no items updates the flag that
        // showSleepList reads.
        hasRapidSleep = sleepChartData.ring_rapidSleepTime > 0
        // A null or empty item list means no record for the day. Every number becomes "--" or 0
        // and the chart is hidden. Rapid-sleep visibility is left as hideOptionalViews set it,
        // because this branch returns early.
        if (sleepChartData.items == null || sleepChartData.items.size < 1) {
            binding?.tvSleepProgress?.setText("--")
            binding?.sleepProgress?.setProgress(0f);
            binding?.tvSleepDesc?.setVisibility(View.INVISIBLE)
            binding?.tvHour?.setText("--")
            binding?.tvMin?.setText("--")
            binding?.daySleepChart?.setVisibility(View.INVISIBLE)
            binding?.tvTargetHour?.setText("--")
            binding?.tvTargetMin?.setText("--")
            binding?.vRapidSleepValue?.setText("--")
            binding?.vAwakeValue?.setText("--")
            binding?.vLightsleepValue?.setText("--")
            binding?.vDeepsleepValue?.setText("--")
            binding?.tvRapidSleepPercent?.setText("--")
            binding?.tvAwakePercent?.setText("--")
            binding?.tvLightsleepPercent?.setText("--")
            binding?.tvDeepsleepPercent?.setText("--")
            binding?.tvStHour?.setText("--")
            binding?.tvStMin?.setText("--")
            binding?.pbRapidSleep?.setProgress(0)
            binding?.pbAwake?.setProgress(0)
            binding?.pbLightsleep?.setProgress(0)
            binding?.pbDeepsleep?.setProgress(0)

            binding?.tvBottomStarttime?.setText("--:--");
            binding?.tvBottomEndtime?.setText("--:--");

            binding?.pbSt?.setProgress(0)
            return
        }
        // Total sleep in minutes. For example, 7 h 30 min gives 7 * 60 + 30 = 450.
        val totaltime: Float = (sleepChartData.ring_totalHour * 60 + sleepChartData.ring_totalMin).toFloat()
        val settingsStore = UserSettingsStore.getInstance()
        val sleepTarget =
            settingsStore?.getSleepTarget()
        // Share of the stored sleep target, in percent. With a target of 480 and 450 minutes this
        // is 93.75. Any value above 100 is clamped to 100.
        var targetPercent = totaltime * 100 / sleepTarget!!
        if (targetPercent > 100) {
            targetPercent = 100f
        }
        binding?.sleepProgress?.setProgress(targetPercent);
        // The text drops the fraction, so 93.75 shows as "93".
        binding?.tvSleepProgress?.setText("" + targetPercent.toInt())
        binding?.tvSleepDesc?.setVisibility(View.VISIBLE)
        // The bands are below 40, 40 to 60, 60 to 80, 80 to 100, and otherwise. Because targetPercent is
        // capped at 100, the last string appears only when the target is fully met.
        if (targetPercent < 40) {
            binding?.tvSleepDesc?.setText(getString(R.string.str_ring_sleep_level5));
        } else if (targetPercent >= 40 && targetPercent < 60) {
            binding?.tvSleepDesc?.setText(getString(R.string.str_ring_sleep_level4));
        } else if (targetPercent >= 60 && targetPercent < 80) {
            binding?.tvSleepDesc?.setText(getString(R.string.str_ring_sleep_level3));
        } else if (targetPercent >= 80 && targetPercent < 100) {
            binding?.tvSleepDesc?.setText(getString(R.string.str_ring_sleep_level2));
        } else {
            binding?.tvSleepDesc?.setText(getString(R.string.str_ring_sleep_level1));
        }
        // The headline hour and minute come straight from the ring's totals, not from the stage
        // minutes below.
        binding?.tvHour?.setText("" + sleepChartData.ring_totalHour)
        binding?.tvMin?.setText("" + sleepChartData.ring_totalMin)


        // The chart is made visible before the posted task runs. The task waits in the chart's
        // message queue, so it runs after this method returns.
        binding?.daySleepChart?.setVisibility(View.VISIBLE)
        binding?.daySleepChart?.post(DispatchRunnable(21, this, sleepChartData))

        // Stage shares in tenths of a percent, truncated. With a total of 450, awake 30 gives 66,
        // deep 120 gives 266 and rapid 60 gives 133. Light is the remainder, 1000 - 66 - 266 - 133
        // = 535, so the four shares always add to 1000. ring_lightSleepTime is used only for the
        // duration text.
        val iawake = (sleepChartData.ring_wakeSleepTime * 1000 / totaltime).toInt()
        val ideep = (sleepChartData.ring_deepSleepTime * 1000 / totaltime).toInt()
        val irapidsleep = (sleepChartData.ring_rapidSleepTime * 1000 / totaltime).toInt()
        val ilight = 1000 - ideep - iawake - irapidsleep
        // Progress bars take whole percent, so 66 becomes 6. A stage with any minutes is raised to
        // at least 1, so a 2-minute awake period (4 per mille, which is 0 percent) still shows on
        // its bar.
        var wakes = iawake / 10
        if (wakes == 0 && sleepChartData.ring_wakeSleepTime > 0) {
            wakes = 1
        }
        binding?.pbAwake?.setProgress(wakes);
        // Light and deep sleep have no minimum of 1, so a very small share shows as an empty bar.
        binding?.pbLightsleep?.setProgress(ilight / 10);
        binding?.pbDeepsleep?.setProgress(ideep / 10);
        var rapidSleep = irapidsleep / 10
        if (rapidSleep == 0 && sleepChartData.ring_rapidSleepTime > 0) {
            rapidSleep = 1
        }
        binding?.pbRapidSleep?.setProgress(rapidSleep)
        // Percent labels keep one decimal: 66 / 10f is 6.6 and shows as "6.6%". Locale.US keeps
        // the dot as the decimal mark on every device locale.
        binding?.let {
            CommonHelpers.setLocalizedText(
                arrayOf<Any?>(iawake / 10f), 1,
                Locale.US, "%.1f%%", it.tvAwakePercent
            )
        }
        binding?.let {
            CommonHelpers.setLocalizedText(
                arrayOf<Any?>(ilight / 10f), 1,
                Locale.US, "%.1f%%", it.tvLightsleepPercent
            )
        }
        binding?.let {
            CommonHelpers.setLocalizedText(
                arrayOf<Any?>(ideep / 10f), 1,
                Locale.US, "%.1f%%", it.tvDeepsleepPercent
            )
        }
        binding?.let {
            CommonHelpers.setLocalizedText(
                arrayOf<Any?>(irapidsleep / 10f), 1,
                Locale.US, "%.1f%%", it.tvRapidSleepPercent
            )
        }
        //小时
        val aw_h = sleepChartData.ring_wakeSleepTime / 60
        // Durations show hours only when there is at least one full hour. 90 minutes shows as
        // "1H30M" and 45 minutes as "45M".
        val a_w_m = sleepChartData.ring_wakeSleepTime % 60
        if (aw_h <= 0) {

            binding?.vAwakeValue?.setText("" + a_w_m + "M");
        } else {

            binding?.vAwakeValue?.setText("" + aw_h + "H" + a_w_m + "M");
        }

        // Light sleep duration uses the ring's own light-sleep minutes, while its percentage above
        // is the remainder share.
        val aw_ls = sleepChartData.ring_lightSleepTime / 60
        val a_ls_m = sleepChartData.ring_lightSleepTime % 60
        if (aw_ls <= 0) {

            binding?.vLightsleepValue?.setText("" + a_ls_m + "M");
        } else {

            binding?.vLightsleepValue?.setText("" + aw_ls + "H" + a_ls_m + "M");
        }

        // Deep sleep duration uses the same rule as awake: 125 minutes shows as "2H5M", without
        // zero-padding the minutes.
        val aw_sd = sleepChartData.ring_deepSleepTime / 60
        val a_sd_m = sleepChartData.ring_deepSleepTime % 60
        if (aw_sd <= 0) {

            binding?.vDeepsleepValue?.setText("" + a_sd_m + "M");
        } else {

            binding?.vDeepsleepValue?.setText("" + aw_sd + "H" + a_sd_m + "M");
        }
        //快速睡眠
        val aw_rapid_sleep_h = sleepChartData.ring_rapidSleepTime / 60
        // Rapid sleep uses the same hour and minute split; the text is set even when the views are
        // about to be hidden.
        val aw_rapid_sleep_m = sleepChartData.ring_rapidSleepTime % 60
        if (aw_rapid_sleep_h <= 0) {
            binding?.vRapidSleepValue?.setText("" + aw_rapid_sleep_m + "M");
        } else {

            binding?.vRapidSleepValue?.setText("" + aw_rapid_sleep_h + "H" + aw_rapid_sleep_m + "M");
        }


        //处理是否有快速睡眠  ，有的话进行显示
        if (hasRapidSleep) {
            // Shows the five rapid-sleep views only when this day had rapid sleep time above zero.
            // Otherwise they stay gone, matching hideOptionalViews.
            binding?.tvRapidSleepPercent?.setVisibility(View.VISIBLE)
            binding?.tvRapidSleepTitle?.setVisibility(View.VISIBLE)
            binding?.pbRapidSleep?.setVisibility(View.VISIBLE)
            binding?.vRapidSleepValue?.setVisibility(View.VISIBLE)
            binding?.rapidCircle?.setVisibility(View.VISIBLE)
        } else {
            binding?.tvRapidSleepPercent?.setVisibility(View.GONE)
            binding?.tvRapidSleepTitle?.setVisibility(View.GONE)
            binding?.pbRapidSleep?.setVisibility(View.GONE)
            binding?.vRapidSleepValue?.setVisibility(View.GONE)
            binding?.rapidCircle?.setVisibility(View.GONE)
        }
        // The target is kept in minutes. 480 splits into 8 hours and 0 minutes.
        val sleepTargetHour = sleepTarget / 60
        val sleepTargetMinutes = sleepTarget % 60
        binding?.tvTargetHour?.setText(sleepTargetHour.toString())
        binding?.tvTargetMin?.setText(sleepTargetMinutes.toString())

        // These summary fields repeat the ring's total hour and minute, next to the target above.
        binding?.tvStHour?.setText(sleepChartData.ring_totalHour.toString())
        binding?.tvStMin?.setText(sleepChartData.ring_totalMin.toString())

        //目标完成度
        binding?.pbSt?.setProgress(targetPercent.toInt())

    }


    /**
     * Receives the chart's shape items and casts the list to ShapeState elements without a check.
     * compact is set from hasRapidSleep before setItems, so the items are laid out in the right
     * mode. The binding must still exist, because binding!! throws after the view is gone.
     */
    override fun showSleepList(paths: MutableList<*>) {
        Log.d(tag, "----onSleepChartPath----")
        binding!!.daySleepChart.apply { compact = hasRapidSleep }.setItems(paths as List<ShapeState>)
    }

    /**
     * A null calendar is ignored. Otherwise the picked day becomes a "year/MM/dd" string, with
     * month 3 and day 7 padded to "03" and "07" under Locale.US. That string is shown, the
     * rapid-sleep views are hidden, and a sleep-chart request for that date is subscribed through
     * the presenter.
     */
    override fun onCalendarSelect(calendar: com.haibin.calendarview.Calendar?) {
        if (calendar != null) {

            selectedDate =
                (calendar!!.year.toString() + "/" + String.format(Locale.US, "%02d", calendar!!.month) + "/" + String.format(
                    Locale.US, "%02d", calendar!!.day
                ))
            binding?.viewDateSelect?.setDate(selectedDate)
            Log.e(tag, "onCalendarSelect " + selectedDate)
            hideOptionalViews()
            // The presenter is fetched again on each selection and handed to the result action.
            // The action and the data task carry numeric codes alongside the date.
            val presenter = getPresenter() as ConnectPresenter
            BasePresenter.subscribeData(
                selectedDate,
                ChartDataTask(selectedDate, 8),
                SleepChartAction(presenter, 0)
            )
        }
    }


    /**
     * The date of the last request. onCalendarSelect writes it and onResume sends it again.
     */
    var selectedDate = ""
    /**
     * Configures the date selector, sets its listener to a dispatcher carrying this fragment, and
     * refreshes it, only when the binding and its selector exist.
     */
    override fun initData() {
        if (binding?.viewDateSelect != null) {
            binding?.viewDateSelect?.setDateModel(0);
            binding?.viewDateSelect?.setOnDateSelectedListener(SwitchListener(this, 16))
            binding?.viewDateSelect?.notifyDateChanged()
        }

    }

    /**
     * The base fragment uses the binding's root as the screen's view, so this is null before the
     * binding is created.
     */
    override fun getRootView(): View? {
        return binding?.root
    }


    /**
     * Lifecycle hook that only logs after the base class runs.
     */
    override fun onDestroy() {
        super.onDestroy()
        Log.e(tag, "TRingSleepFragment onDestroy")
    }

    /**
     * Logs after the base class tears the view down; no views are touched here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        Log.e(tag, "TRingSleepFragment onDestroyView")
    }

    /**
     * Every resume sends the sleep-chart request again for selectedDate. Returning to this screen
     * therefore reloads the last picked day through the same presenter path as a calendar tap.
     */
    override fun onResume() {
        super.onResume()
        Log.e(tag, "TRingSleepFragment onResume")
        val presenter = getPresenter() as ConnectPresenter
        BasePresenter.subscribeData(
            selectedDate,
            ChartDataTask(selectedDate, 8),
            SleepChartAction(presenter, 0)
        )
    }

    /**
     * Lifecycle hook that only logs after the base class runs.
     */
    override fun onPause() {
        super.onPause()
        Log.e(tag, "TRingSleepFragment onPause")
    }


    /**
     * Inflates with attachToRoot false. The fragment framework attaches the returned root itself,
     * and attaching it here as well would add the view twice.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): SleepFragmentBinding {
        return SleepFragmentBinding.inflate(inflater, container, false)
    }

    /**
     * Only defers to the base class, so no fields of this fragment are written to the bundle here.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }


    fun onChartEntrySelected(entry: Entry) {
    }

}
