/*
 * Binds one kind of home-screen card per adapter instance. The integer cardType chosen at
 * construction decides the layout, the view-type number, how convert fills the views from a model,
 * and which screen or dialog onContentClick opens. Types 0–12 use the ring layouts, 13–21 the
 * simpler chart and progress layouts, 22 is a battery card and any other value is treated as the
 * power card. Most branches read the theme style from the shared UserSettingsStore, creating the
 * store on first use, and swap backgrounds, icons and text colours for style 1, style 2 or the
 * default. Chart cards reconfigure an MPAndroidChart LineChart on every bind and then either reuse
 * the data already on the chart or build new sets, and most branches end by handing the card's
 * root view to setContentClick from the base adapter.
 */
package app.ring.ui

import android.content.Intent
import android.graphics.Color
import android.util.Log
import android.view.View
import android.widget.TextView
import app.camera.state.BaseHomeAdapter
import app.device.callback.CommonHelpers
import app.dialog.TipsDialog
import app.sport.ChartAxisMinProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.test.R
import com.example.test.ui.device.activity.VaperPowerActivity
import com.example.test.ui.main.activity.BODetailActivity
import com.example.test.ui.main.activity.BPDetailActivity
import com.example.test.ui.main.activity.BSDetailActivity
import com.example.test.ui.main.activity.BTDetailActivity
import com.example.test.ui.main.activity.BreatheDetailActivity
import com.example.test.ui.main.activity.HRDetailActivity
import com.example.test.ui.main.activity.SleepDetailActivity
import com.example.test.ui.main.activity.StepDetailActivity
import com.example.test.ui.main.activity.SugarDetailActivity
import com.example.test.ui.main.model.BaseDataModel
import com.example.test.ui.main.model.HomeBSModel
import com.example.test.ui.main.model.HomeBoModel
import com.example.test.ui.main.model.HomeBpModel
import com.example.test.ui.main.model.HomeBreatheModel
import com.example.test.ui.main.model.HomeBtModel
import com.example.test.ui.main.model.HomeHrModel
import com.example.test.ui.main.model.HomeHrvModel
import com.example.test.ui.main.model.HomeSleepModel
import com.example.test.ui.main.model.HomeStepModel
import com.example.test.ui.main.model.HomeSugarModel
import com.example.test.ui.main.model.HomeVaperBatteryModel
import com.example.test.ui.main.model.HomeViperPowerModel
import com.example.test.ui.testui.TRingBloodOxygenStatisticsActivity
import com.example.test.ui.testui.TRingBloodPressureStatisticsActivity
import com.example.test.ui.testui.TRingBloodSugarStatisticsActivity
import com.example.test.ui.testui.TRingEditCardActivity
import com.example.test.ui.testui.TRingFamilyActivity
import com.example.test.ui.testui.TRingHeartRateStatisticsActivity
import com.example.test.ui.testui.TRingRecordListActivity
import com.example.test.ui.testui.TRingSleepStatisticsActivity
import com.example.test.ui.testui.TRingStepStatisticsActivity
import com.example.test.ui.testui.TRingStressStatisticsActivity
import com.example.test.ui.testui.TRingTempStatisticsActivity
import com.example.test.ui.view.BorderProgressView
import com.example.test.ui.view.CircleProgressView
import com.example.test.ui.view.HalfCircle
import com.example.test.ui.view.LineChartView
import com.example.test.ui.view.LineGradientChartView
import com.example.test.ui.view.SleepChartView
import com.example.test.utils.AppUtils
import com.example.test.utils.CameraCompatHelper
import com.example.test.utils.UserSettingsStore
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.ArrayList
import java.util.Locale

class HomeCardAdapter(@JvmField val cardType: Int) : BaseHomeAdapter(0) {

    /**
     * 获取布局id
     */
    override val layoutId: Int get() {
        // Values 0–12 pick the ring-style layouts and 13–22 the older home layouts. Anything else,
        // negative numbers included, falls through to the power layout, which is also the layout
        // that convert's else branch and onContentClick's else branch expect.
        return when(cardType) {
            0 -> R.layout.item_ring_ai_report
            1 -> R.layout.item_ring_bo
            2 -> R.layout.item_ring_bp
            3 -> R.layout.item_ring_editcard
            4 -> R.layout.item_ring_family
            5 -> R.layout.item_ring_hr
            6 -> R.layout.item_ring_hrv
            7 -> R.layout.item_ring_record
            8 -> R.layout.item_ring_sleep
            9 -> R.layout.item_ring_step
            10 -> R.layout.item_ring_stress
            11 -> R.layout.item_ring_suger
            12 -> R.layout.item_ring_temp

            // The types from here on are bound in convert with the gradient line, double line,
            // bar, circle and border progress views, plus the battery card at 22.
            13->R.layout.item_bo
            14->R.layout.item_home_bp
            15->R.layout.item_stress
            16->R.layout.item_bt
            17->R.layout.item_breathe
            18->R.layout.item_hr
            19->R.layout.item_sleep
            20->R.layout.item_step
            21->R.layout.item_suger
            22->R.layout.item_viper_battery
            else -> R.layout.item_viper_power
        }
    }

    /**
     * 获取布局类型
     */
    override val itemViewType: Int get() {
        // A ring card and the older card for the same measurement report the same view-type number
        // even though their layouts differ: 1 and 13 both give 3, 2 and 14 give 2, 5 and 18 give
        // 1, 8 and 19 give 4, 9 and 20 give 0, 10 and 15 give 6, 11 and 21 give 9, 12 and 16 give
        // 5. Types 0, 3, 4, 6, 7, 17 and 22 get numbers of their own, and any unknown type returns
        // 11 like the power card.
        return when(cardType) {
            0 -> 17
            1 -> 3
            2 -> 2
            3 -> 14
            4 -> 16
            5 -> 1
            6 -> 13
            7 -> 18
            8 -> 4
            9 -> 0
            10 -> 6
            11 -> 9
            12 -> 5

            13->3
            14->2
            15->6
            16->5
            17->7
            18->1
            19->4
            20->0
            21->9
            22->12
            else -> 11
        }
    }

    /**
     * The when dispatches on cardType, not on the item, so the cast at the top of each branch is
     * the only check that the item matches the layout. Each branch writes the views it owns on
     * every call because the holder can be reused from an earlier bind; a view a branch does not
     * touch keeps whatever it showed before.
     */
    override fun convert(helper: BaseViewHolder, item: BaseDataModel) {
        when (cardType) {
            // 步数
            9 -> {
                // currentSteps is a String on HomeStepModel. The guard below excludes null, empty
                // and the literal text "null" before the value is converted with toFloat, so any
                // other non-numeric text would throw NumberFormatException.
                val model = item as HomeStepModel
                // Distance unit defaults to kilometres; only a logged-in user whose meterUnit is 1
                // switches it to miles, and a missing user is treated as unit 0.
                var curUnit = context.getString(R.string.str_km)
                // The AppUtils instance is null-checked before the unit read here, while the
                // target reads further down use !! and require the instance to exist.
                if (AppUtils.getSharedInstance() != null) {
                    val user = AppUtils.getSharedInstance()!!.loggedUser
                    val unit = if (user != null) user.meterUnit else 0
                    if (unit == 1) {
                        curUnit = context.getString(R.string.str_mile)
                    }
                }

                // The date label shows today's date from the device clock as zero-padded
                // year/month/day, whatever time the model's data was recorded.
                val now = LocalDateTime.now()
                val dateFormatter = DateTimeFormatter.ofPattern("yyyy/MM/dd")
                helper.setText(R.id.tv_date, now.format(dateFormatter))

                // The target labels show goal values, not today's totals: step, calorie and
                // distance targets all come from the shared AppUtils instance. The step target is
                // widened to Long so the band thresholds below are computed in Long arithmetic.
                val targetSteps: Long = (AppUtils.getSharedInstance()!!.getStepTarget()).toLong()
                val targetCarols: Int = AppUtils.getSharedInstance()!!.getCaluTarget()
                val targetDis = AppUtils.getSharedInstance()!!.getDistTarget()

                val stepProgress = helper.getView<HalfCircle>(R.id.step_progress)

                val descTextView = helper.getView<TextView>(R.id.tv_desc)
                val targetTextView = helper.getView<TextView>(R.id.tv_target)
                val calorieTextView = helper.getView<TextView>(R.id.tv_calorie)
                val distanceTextView = helper.getView<TextView>(R.id.tv_distance)

                targetTextView.text = targetSteps.toString() + context.getString(R.string.str_unit_step)
                calorieTextView.text = targetCarols.toString() + "KCAL"
                // Distance is truncated, not rounded, to two decimals before formatting: a target
                // of 3.456 becomes 345.6, then 345 after toInt, then 3.45, shown as "3.45"
                // followed by the km or mile label. Locale.ENGLISH keeps the decimal mark a dot on
                // every device.
                distanceTextView.text = String.format(Locale.ENGLISH, "%.2f%s", ((targetDis*100).toInt()/100f), curUnit)

                if (model.currentSteps != null && !model.currentSteps.isEmpty() && !"null".equals(model.currentSteps, ignoreCase = true)) {
                    // The half circle takes the step target as its maximum and the parsed count as
                    // its progress, while its text shows the stored string unchanged.
                    stepProgress.setText(model.currentSteps)
                    stepProgress.setMaxProgress(targetSteps.toFloat())
                    stepProgress.setProgress(model.currentSteps.toFloat())
                    val currentSteps = model.currentSteps.toFloat()

                    // Five bands by fifths of the target, where targetSteps / 5 and its multiples
                    // use Long integer division before being compared with the Float count. With a
                    // target of 8000 the cut points are 1600, 3200, 4800 and 6400, so 5000 steps
                    // gives level 4, and anything above the target stays at level 5. A target of 0
                    // makes every cut point 0, so any non-negative count lands in level 5.
                    if (currentSteps < targetSteps / 5) {
                        descTextView.text = context.getString(R.string.str_ring_step_level1)
                    } else if (currentSteps >= targetSteps / 5 && currentSteps < 2 * targetSteps / 5) {
                        descTextView.text = context.getString(R.string.str_ring_step_level2)
                    } else if (currentSteps >= 2 * targetSteps / 5 && currentSteps < 3 * targetSteps / 5) {
                        descTextView.text = context.getString(R.string.str_ring_step_level3)
                    } else if (currentSteps >= 3 * targetSteps / 5 && currentSteps < 4 * targetSteps / 5) {
                        descTextView.text = context.getString(R.string.str_ring_step_level4)
                    } else if (currentSteps >= 4 * targetSteps / 5) {
                        descTextView.text = context.getString(R.string.str_ring_step_level5)
                    }
                } else {
                    stepProgress.setText("--")
                    descTextView.setText(R.string.str_no_data)
                }

                // run binds step_content as this, so the card's content view is the one passed to
                // setContentClick.
                helper.getView<View>(R.id.step_content).run {
                    setContentClick(this)
                }

                // Unlike the other ring cards, this branch reads the theme from AppUtils rather
                // than UserSettingsStore. Styles 1 and 2 each get their own background and
                // more-icon; every other value, including 0, gets the default pair.
                var appThemeStyle = AppUtils.getSharedInstance()!!.appThemeStyle
                if(appThemeStyle==1){
                    //浅色主题
                    helper.setBackgroundResource(R.id.step_content, R.mipmap.homepage_step_bg_1)
                    helper.setBackgroundResource(R.id.iv_more, R.mipmap.ring_home_more_white)
                }else if (appThemeStyle==2){
                    //水粉主题
                    helper.setBackgroundResource(R.id.step_content, R.mipmap.homepage_step_bg_2)
                    helper.setBackgroundResource(R.id.iv_more, R.mipmap.ring_home_more_pink)
                }else{
                    helper.setBackgroundResource(R.id.step_content, R.mipmap.homepage_step_bg)
                    helper.setBackgroundResource(R.id.iv_more, R.mipmap.ic_homepage_more)
                }
            }

            // AI报告
            0 -> {
                // The item is only cast to the base model and nothing from it is displayed; the
                // card shows theme styling and today's date only.
                val model = item as BaseDataModel

                // Creates the shared settings store on first use so that the non-null assertion on
                // the next line finds an instance.
                if (UserSettingsStore.instance == null) {
                    synchronized(UserSettingsStore::class.java) {
                        UserSettingsStore.instance = UserSettingsStore()
                    }
                }
                val appThemeStyle = UserSettingsStore.instance!!.appThemeStyle
                // Styles 1 and 2 apply the same three text colour resources and differ only in the
                // card drawable and more-icon. The default style switches title and date to the
                // white resource and the description to color_white_d8.
                if (appThemeStyle == 1) {
                    helper.setBackgroundResource(R.id.ai_content, R.drawable.bg_home_ai_card_white)
                    helper.setBackgroundResource(R.id.iv_more, R.mipmap.ring_home_more_white)
                    helper.setTextColor(R.id.tv_title,context.getColor(R.color.color_222222))
                    helper.setTextColor(R.id.tv_date,context.getColor(R.color.color_828282))
                    helper.setTextColor(R.id.tv_desc,context.getColor(R.color.color_666))
                }else if (appThemeStyle == 2){
                    helper.setBackgroundResource(R.id.ai_content, R.drawable.bg_home_ai_card_pink)
                    helper.setBackgroundResource(R.id.iv_more, R.mipmap.ring_home_more_pink)
                    helper.setTextColor(R.id.tv_title,context.getColor(R.color.color_222222))
                    helper.setTextColor(R.id.tv_date,context.getColor(R.color.color_828282))
                    helper.setTextColor(R.id.tv_desc,context.getColor(R.color.color_666))
                }else{
                    helper.setBackgroundResource(R.id.ai_content, R.drawable.bg_home_ai_card)
                    helper.setBackgroundResource(R.id.iv_more, R.mipmap.ic_homepage_more)
                    helper.setTextColor(R.id.tv_title,context.getColor(R.color.color_white))
                    helper.setTextColor(R.id.tv_date,context.getColor(R.color.color_white))
                    helper.setTextColor(R.id.tv_desc,context.getColor(R.color.color_white_d8))
                }

                val now = LocalDateTime.now()
                val dateFormatter = DateTimeFormatter.ofPattern("yyyy/MM/dd")
                helper.setText(R.id.tv_date, now.format(dateFormatter))
                setContentClick(helper.getView<View>(R.id.ai_content))
            }

            // 家人
            4 -> {
                // The date colour is the white resource in all three styles, so the theme check
                // here only changes the background image and the more-icon.
                val model = item as BaseDataModel

                if (UserSettingsStore.instance == null) {
                    synchronized(UserSettingsStore::class.java) {
                        UserSettingsStore.instance = UserSettingsStore()
                    }
                }
                val appThemeStyle = UserSettingsStore.instance!!.appThemeStyle
                if(appThemeStyle==1){
                    //浅色主题
                    helper.setBackgroundResource(R.id.family_content, R.mipmap.homepage_family_bg_1)
                    helper.setBackgroundResource(R.id.iv_more, R.mipmap.ring_home_more_white)
                    helper.setTextColor(R.id.tv_date,context.getColor(R.color.color_white))

                }else if (appThemeStyle==2){
                    //水粉主题
                    helper.setBackgroundResource(R.id.family_content, R.mipmap.homepage_family_bg_2)
                    helper.setBackgroundResource(R.id.iv_more, R.mipmap.ring_home_more_pink)
                    helper.setTextColor(R.id.tv_date,context.getColor(R.color.color_white))
                }else{
                    helper.setBackgroundResource(R.id.family_content, R.mipmap.homepage_family_bg)
                    helper.setBackgroundResource(R.id.iv_more, R.mipmap.ic_homepage_more)
                    helper.setTextColor(R.id.tv_date,context.getColor(R.color.color_white))
                }
                val now = LocalDateTime.now()
                val dateFormatter = DateTimeFormatter.ofPattern("yyyy/MM/dd")
                helper.setText(R.id.tv_date, now.format(dateFormatter))

                setContentClick(helper.getView<View>(R.id.family_content))
            }

            // 记录
            7 -> {
                // The record card only swaps the more-icon by theme and keeps its layout
                // background; the item's fields are not read.
                val model = item as BaseDataModel
                if (UserSettingsStore.instance == null) {
                    synchronized(UserSettingsStore::class.java) {
                        UserSettingsStore.instance = UserSettingsStore()
                    }
                }
                val appThemeStyle = UserSettingsStore.instance!!.appThemeStyle
                if (appThemeStyle == 1) {
                    //浅色主题
                    helper.setBackgroundResource(R.id.iv_more, R.mipmap.ring_home_more_white)
                } else if (appThemeStyle == 2) {
                    //水粉主题
                    helper.setBackgroundResource(R.id.iv_more, R.mipmap.ring_home_more_pink)
                } else {
                    //深色主题
                    helper.setBackgroundResource(R.id.iv_more, R.mipmap.ic_homepage_more)
                }
                setContentClick(helper.getView<View>(R.id.record_content))
            }

            // 编辑卡片
            3 -> {
                // The click target is registered before the theme is read. Only the title colour
                // depends on style: the black resource for styles 1 and 2, white otherwise.
                val model = item as BaseDataModel
                setContentClick(helper.getView<View>(R.id.ec_content))
                if (UserSettingsStore.instance == null) {
                    synchronized(UserSettingsStore::class.java) {
                        UserSettingsStore.instance = UserSettingsStore()
                    }
                }
                val appThemeStyle = UserSettingsStore.instance!!.appThemeStyle
                if(appThemeStyle==1){
                    //浅色主题
                    helper.setTextColor(R.id.tv_title,context.getColor(R.color.color_black))

                }else if (appThemeStyle==2){
                    //水粉主题
                    helper.setTextColor(R.id.tv_title,context.getColor(R.color.color_black))
                }else{
                    helper.setTextColor(R.id.tv_title,context.getColor(R.color.color_white))
                }
            }
            // 心率
            5 -> {
                // A heart rate of 0 or below shows "--"; otherwise the integer is printed with a
                // bpm suffix, so 72 becomes "72 bpm".
                val model = item as HomeHrModel
                if (model.currentHr > 0) {
                    helper.setText(R.id.tv_count, String.format(Locale.ENGLISH, "%d bpm", model.currentHr))
                } else {
                    helper.setText(R.id.tv_count, "--")
                }

                val now = LocalDateTime.now()
                val dateFormatter = DateTimeFormatter.ofPattern("yyyy/MM/dd")
                helper.setText(R.id.tv_date, now.format(dateFormatter))
                val noDataTextView = helper.getView<TextView>(R.id.tv_no_data)
                // The no-data label depends only on whether items is null; an empty list still
                // hides it.
                if (model.items != null) {
                    noDataTextView.visibility = View.GONE
                } else {
                    noDataTextView.visibility = View.VISIBLE
                }
                val tvRange = helper.getView<TextView>(R.id.tv_range)
                // The range text is a fixed "60 - 100 bpm" appended to a localised prefix and does
                // not depend on the reading.
                tvRange.text = context.getString(R.string.str_ring_hr_range) + "60 - 100 bpm"

                // The chart is reconfigured on every bind because the holder's LineChart may
                // already have been set up by an earlier call. Touch is disabled and scaling and
                // pinch zoom are off, so the card itself cannot be zoomed.
                val lineChart = helper.getView<LineChart>(R.id.chart1)
                lineChart.setDrawGridBackground(false)
                val description = lineChart.description
                description.isEnabled = false
                lineChart.setTouchEnabled(false)
                // enable scaling and dragging
                lineChart.setDragEnabled(true)
                lineChart.setScaleEnabled(false)
                lineChart.setPinchZoom(false)
                val xAxis = lineChart.xAxis
                xAxis.position = XAxis.XAxisPosition.BOTTOM
                xAxis.g()
                xAxis.e = Color.TRANSPARENT
                xAxis.r = false
                val leftAxis = lineChart.axisLeft
                val rightAxis = lineChart.axisRight
                // The numeric argument passed to f on the left axis is the one axis setting that
                // varies between chart cards: 30f for heart rate, 0f for HRV and sugar, 50f for
                // oxygen and pressure.
                leftAxis.f(30f)
                rightAxis.isEnabled = false
                // setLabelCount(4, false) asks for about four labels without forcing the count;
                // the sugar, oxygen and pressure cards pass true so exactly four are drawn.
                leftAxis.setLabelCount(4, false)
                leftAxis.e = Color.WHITE
                leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
                leftAxis.b()
                leftAxis.w = true
                // The chart draws this fixed Chinese text in white when it has no data; it is
                // separate from the tv_no_data label handled above.
                lineChart.setNoDataText("暂无数据")
                lineChart.setNoDataTextColor(Color.WHITE)
                val legend = lineChart.legend
                legend.isEnabled = false
                lineChart.invalidate()

                // getDataItems supplies the entries for this bind; null means the model has no
                // series.
                val hrChartData = model.getDataItems()

                // Three cases follow. If the chart already carries data that passes the c() check,
                // the first set from b(0) is reused: with no model entries the code calls h on the
                // data and f on the chart, otherwise m on the set with the new entries and a on
                // the data, and both sub-cases end with m on the chart. If the chart has no data
                // but entries exist, a new set is built; otherwise only f and m run on the chart.
                if (lineChart.data != null && lineChart.data.c() > 0) {
                    Log.d("XXtong", "lineChart.getData() != null")
                    val set1 = lineChart.data.b(0) as LineDataSet
                    if (hrChartData == null) {
                        lineChart.data.h(set1)
                        lineChart.f()
                    } else {
                        set1.m(hrChartData)
                        lineChart.data.a()
                    }
                    lineChart.m()
                } else if (hrChartData != null) {
                    // A new set is built only when the chart has no usable data yet. Cubic Bézier
                    // mode with intensity 0.2 draws a smoothed curve through the entries, and the
                    // set is wrapped alone in a LineData before being assigned to the chart.
                    val set1 = LineDataSet(hrChartData)
                    set1.setMode(LineDataSet.Mode.CUBIC_BEZIER)
                    set1.cubicIntensity = 0.2f
                    set1.A = true
                    set1.I = false
                    set1.t = CommonHelpers.setupColorStyle(set1, 244, 117, 117)

                    set1.l(Color.WHITE)
                    set1.x = Color.WHITE
                    set1.y = 60
                    set1.v = false

                    val lineData = LineData(set1)
                    lineData.j()
                    lineData.i()
                    lineChart.data = lineData
                } else {
                    lineChart.f()
                    lineChart.m()
                }
                // invalidate asks for a redraw after whichever branch ran, so reused, new or
                // emptied data shows on the next frame.
                lineChart.invalidate()
                // Start and end labels come from the model's strings and are written even when
                // there are no entries.
                helper.setText(R.id.start_time, model.getStartTime())
                helper.setText(R.id.end_time, model.getEndTime())

                setContentClick(helper.getView<View>(R.id.hr_content))

                if (UserSettingsStore.instance == null) {
                    synchronized(UserSettingsStore::class.java) {
                        UserSettingsStore.instance = UserSettingsStore()
                    }
                }
                val appThemeStyle = UserSettingsStore.instance!!.appThemeStyle
                // The theme is applied after the chart setup. Style 1 uses the color_6E99D3
                // resource for every text and a white-variant heart icon; style 2 and the default
                // share white text and the same heart icon, and differ in background, more-icon
                // and the range colour, which is grey (color_828282) only in the default.
                if (appThemeStyle == 1) {

                    helper.setBackgroundResource(R.id.hr_content, R.mipmap.homepage_heartrate_1)
                    helper.setBackgroundResource(R.id.iv_more, R.mipmap.ring_home_more_white)
                    helper.setTextColor(R.id.item_name,context.getColor(R.color.color_6E99D3))
                    helper.setTextColor(R.id.tv_date,context.getColor(R.color.color_6E99D3))
                    helper.setTextColor(R.id.tv_count,context.getColor(R.color.color_6E99D3))
                    helper.setTextColor(R.id.tv_range,context.getColor(R.color.color_6E99D3))
                    helper.setImageResource(R.id.iv_heart, R.mipmap.ring_home_heart_icon_white)
                    helper.setTextColor(R.id.tv_no_data,context.getColor(R.color.color_6E99D3))

                }else if (appThemeStyle == 2){
                    //水粉主题

                    helper.setBackgroundResource(R.id.hr_content, R.mipmap.homepage_heartrate_2)
                    helper.setBackgroundResource(R.id.iv_more, R.mipmap.ring_home_more_pink)
                    helper.setTextColor(R.id.item_name,context.getColor(R.color.color_white))
                    helper.setTextColor(R.id.tv_date,context.getColor(R.color.color_white))
                    helper.setTextColor(R.id.tv_count,context.getColor(R.color.color_white))
                    helper.setTextColor(R.id.tv_range,context.getColor(R.color.color_white))
                    helper.setImageResource(R.id.iv_heart, R.mipmap.ic_heartrate_heart)
                    helper.setTextColor(R.id.tv_no_data,context.getColor(R.color.color_white))
                }else{
                    //深色主题

                    helper.setBackgroundResource(R.id.hr_content, R.mipmap.homepage_heartrate)
                    helper.setBackgroundResource(R.id.iv_more, R.mipmap.ic_homepage_more)
                    helper.setTextColor(R.id.item_name,context.getColor(R.color.color_white))
                    helper.setTextColor(R.id.tv_date,context.getColor(R.color.color_white))
                    helper.setTextColor(R.id.tv_count,context.getColor(R.color.color_white))
                    helper.setTextColor(R.id.tv_range,context.getColor(R.color.color_828282))
                    helper.setImageResource(R.id.iv_heart, R.mipmap.ic_heartrate_heart)
                    helper.setTextColor(R.id.tv_no_data,context.getColor(R.color.color_white))
                }
            }

            // HRV
            6 -> {
                // The HRV card fills the same view ids as the heart-rate card (hr_content, chart1,
                // tv_count, tv_range) inside its own layout, and styles them before writing
                // values.
                val model = item as HomeHrvModel

                if (UserSettingsStore.instance == null) {
                    synchronized(UserSettingsStore::class.java) {
                        UserSettingsStore.instance = UserSettingsStore()
                    }
                }
                val appThemeStyle = UserSettingsStore.instance!!.appThemeStyle
                // Same style mapping as the heart-rate card, with the HRV icon set on iv_heart_hrv
                // instead of the heart icon.
                if(appThemeStyle==1){
                    //浅色主题
                    helper.setBackgroundResource(R.id.hr_content, R.mipmap.homepage_heartrate_1)
                    helper.setBackgroundResource(R.id.iv_more, R.mipmap.ring_home_more_white)
                    helper.setTextColor(R.id.item_name,context.getColor(R.color.color_6E99D3))
                    helper.setTextColor(R.id.tv_date,context.getColor(R.color.color_6E99D3))
                    helper.setTextColor(R.id.tv_count,context.getColor(R.color.color_6E99D3))
                    helper.setTextColor(R.id.tv_range,context.getColor(R.color.color_6E99D3))
                    helper.setImageResource(R.id.iv_heart_hrv, R.mipmap.ring_home_run_hrv_icon_white)
                    helper.setTextColor(R.id.tv_no_data,context.getColor(R.color.color_6E99D3))

                }else if (appThemeStyle==2){
                    //水粉主题
                    helper.setBackgroundResource(R.id.hr_content,R.mipmap.homepage_heartrate_2)
                    helper.setBackgroundResource(R.id.iv_more, R.mipmap.ring_home_more_pink)
                    helper.setTextColor(R.id.item_name,context.getColor(R.color.color_white))
                    helper.setTextColor(R.id.tv_date,context.getColor(R.color.color_white))
                    helper.setTextColor(R.id.tv_count,context.getColor(R.color.color_white))
                    helper.setTextColor(R.id.tv_range,context.getColor(R.color.color_white))
                    helper.setImageResource(R.id.iv_heart_hrv, R.mipmap.ic_heartrate_hrv)
                    helper.setTextColor(R.id.tv_no_data,context.getColor(R.color.color_white))
                }else{
                    helper.setBackgroundResource(R.id.hr_content, R.mipmap.homepage_heartrate)
                    helper.setBackgroundResource(R.id.iv_more, R.mipmap.ic_homepage_more)
                    helper.setTextColor(R.id.item_name,context.getColor(R.color.color_white))
                    helper.setTextColor(R.id.tv_date,context.getColor(R.color.color_white))
                    helper.setTextColor(R.id.tv_count,context.getColor(R.color.color_white))
                    helper.setTextColor(R.id.tv_range,context.getColor(R.color.color_828282))
                    helper.setImageResource(R.id.iv_heart_hrv, R.mipmap.ic_heartrate_hrv)
                    helper.setTextColor(R.id.tv_no_data,context.getColor(R.color.color_white))
                }
                // HRV is banded by milliseconds: under 30 is level 1, 30–59 level 2, 60–100 level
                // 3 and 101 or more level 4. For example 45 shows "45 ms" with level 2 and 101
                // switches to level 4. A value of 0 or below shows "--" in both the count and the
                // range label.
                if (model.currentHrv > 0) {
                    helper.setText(R.id.tv_count, String.format(Locale.ENGLISH, "%d ms", model.currentHrv))
                    if (model.currentHrv < 30) {
                        helper.setText(R.id.tv_range, R.string.str_ring_hrv_level1)
                    } else if (model.currentHrv >= 30 && model.currentHrv < 60) {
                        helper.setText(R.id.tv_range, R.string.str_ring_hrv_level2)
                    } else if (model.currentHrv >= 60 && model.currentHrv < 101) {
                        helper.setText(R.id.tv_range, R.string.str_ring_hrv_level3)
                    } else {
                        helper.setText(R.id.tv_range, R.string.str_ring_hrv_level4)
                    }
                } else {
                    helper.setText(R.id.tv_count, "--")
                    helper.setText(R.id.tv_range, "--")
                }

                val now = LocalDateTime.now()
                val dateFormatter = DateTimeFormatter.ofPattern("yyyy/MM/dd")
                helper.setText(R.id.tv_date, now.format(dateFormatter))
                val noDataTextView = helper.getView<TextView>(R.id.tv_no_data)
                if (model.items != null) {
                    noDataTextView.visibility = View.GONE
                } else {
                    noDataTextView.visibility = View.VISIBLE
                }

                val hrvChart = helper.getView<LineChart>(R.id.chart1)

                hrvChart.setDrawGridBackground(false)
                val description = hrvChart.description
                description.isEnabled = false
                hrvChart.setTouchEnabled(false)
                // enable scaling and dragging
                hrvChart.setDragEnabled(true)
                hrvChart.setScaleEnabled(false)
                hrvChart.setPinchZoom(false)
                val xAxis = hrvChart.xAxis
                xAxis.position = XAxis.XAxisPosition.BOTTOM
                xAxis.g()
                xAxis.e = Color.TRANSPARENT
                xAxis.r = false
                val leftAxis = hrvChart.axisLeft
                val rightAxis = hrvChart.axisRight
                leftAxis.f(0f)
                rightAxis.isEnabled = false
                leftAxis.setLabelCount(4, false)
                leftAxis.e = Color.WHITE
                leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
                leftAxis.b()
                leftAxis.w = true
                hrvChart.setNoDataText("暂无数据")
                hrvChart.setNoDataTextColor(Color.WHITE)
                val legend = hrvChart.legend
                legend.isEnabled = false
                hrvChart.invalidate()

                val hrChartData = model.getDataItems()

                // Same reuse-or-build choice as the heart-rate chart; the build branch
                // additionally logs the entry count at debug level.
                if (hrvChart.data != null && hrvChart.data.c() > 0) {
                    Log.d("XXtong", "lineChart.getData() != null")
                    val set1 = hrvChart.data.b(0) as LineDataSet
                    if (hrChartData == null) {
                        hrvChart.data.h(set1)
                        hrvChart.f()
                    } else {
                        set1.m(hrChartData)
                        hrvChart.data.a()
                    }
                    hrvChart.m()
                } else if (hrChartData != null) {
                    Log.d("XXtong", "hrChartData size = " + hrChartData.size)
                    val set1 = LineDataSet(hrChartData)
                    set1.setMode(LineDataSet.Mode.CUBIC_BEZIER)
                    set1.cubicIntensity = 0.2f
                    set1.A = true
                    set1.I = false
                    set1.t = CommonHelpers.setupColorStyle(set1, 244, 117, 117)

                    set1.l(Color.WHITE)
                    set1.x = Color.WHITE
                    set1.y = 60
                    set1.v = false

                    val lineData = LineData(set1)
                    lineData.j()
                    lineData.i()
                    hrvChart.data = lineData
                } else {
                    hrvChart.f()
                    hrvChart.m()
                }
                hrvChart.invalidate()
                helper.setText(R.id.start_time, model.getStartTime())
                helper.setText(R.id.end_time, model.getEndTime())

                setContentClick(helper.getView<View>(R.id.hr_content))
            }

            // 睡眠
            8 -> {
                // The sleep card reads everything from HomeSleepModel and measures total sleep in
                // minutes against the sleep target from the settings store.
                val model = item as HomeSleepModel
                if (UserSettingsStore.instance == null) {
                    synchronized(UserSettingsStore::class.java) {
                        UserSettingsStore.instance = UserSettingsStore()
                    }
                }
                val appThemeStyle = UserSettingsStore.instance!!.appThemeStyle
                if(appThemeStyle==1){
                    //浅色主题
                    helper.setBackgroundResource(R.id.sleep_content, R.mipmap.homepage_sleep_bg_1)
                    helper.setBackgroundResource(R.id.iv_more, R.mipmap.ring_home_more_white)
                }else if (appThemeStyle==2){
                    //水粉主题
                    helper.setBackgroundResource(R.id.sleep_content, R.mipmap.homepage_sleep_bg_2)
                    helper.setBackgroundResource(R.id.iv_more, R.mipmap.ring_home_more_pink)
                }else{
                    //深色主题
                    helper.setBackgroundResource(R.id.sleep_content, R.mipmap.homepage_sleep_bg)
                    helper.setBackgroundResource(R.id.iv_more, R.mipmap.ic_homepage_more)
                }

                // Hours and minutes are shown only when at least one of them is positive, each
                // zero-padded to two digits: 7 h 5 min gives "07" and "05", while 0 h 0 min gives
                // "--" in both.
                if (model.totalHour > 0 || model.totalMin > 0) {
                    helper.setText(R.id.tv_hour, String.format(Locale.ENGLISH, "%02d", model.totalHour))
                } else {
                    helper.setText(R.id.tv_hour, "--")
                }
                if (model.totalHour > 0 || model.totalMin > 0) {
                    helper.setText(R.id.tv_min, String.format(Locale.ENGLISH, "%02d", model.totalMin))
                } else {
                    helper.setText(R.id.tv_min, "--")
                }
                val now = LocalDateTime.now()
                val dateFormatter = DateTimeFormatter.ofPattern("yyyy/MM/dd")
                helper.setText(R.id.tv_date, now.format(dateFormatter))

                if (UserSettingsStore.instance == null) {
                    synchronized(UserSettingsStore::class.java) {
                        UserSettingsStore.instance = UserSettingsStore()
                    }
                }
                // sleepTarget is both the maximum of the half circle and the divisor of the
                // percentage, so it must be in the same unit as the minute total computed below.
                val sleepTarget = UserSettingsStore.instance!!.getSleepTarget()

                // A null start or end time shows "--:--", so the labels do not keep times from an
                // earlier bind.
                if (model.startTime != null) {
                    helper.setText(R.id.tv_start_time, model.startTime)
                } else {
                    helper.setText(R.id.tv_start_time, "--:--")
                }
                if (model.endTime != null) {
                    helper.setText(R.id.tv_end_time, model.endTime)
                } else {
                    helper.setText(R.id.tv_end_time, "--:--")
                }
                val desc = helper.getView<TextView>(R.id.tv_desc)

                val sleepProgress = helper.getView<HalfCircle>(R.id.sleep_progress)
                // The half circle is driven by raw minutes against the target, while its text
                // shows a whole percent computed separately.
                sleepProgress.setMaxProgress(sleepTarget.toFloat())
                sleepProgress.setProgress((model.totalHour * 60 + model.totalMin).toFloat())
                // Percent is minutes × 100 / target, truncated by toInt and capped at 100. For 7 h
                // 30 min and a target of 480: 450 × 100 / 480 = 93.75, truncated to 93, which is
                // in the 80–99 band and gives level 2. Sleeping past the target caps at 100 and
                // gives level 1.
                var progressInt = (100 * (model.totalHour * 60 + model.totalMin).toFloat() / sleepTarget.toFloat()).toInt()
                if (progressInt > 100) {
                    progressInt = 100
                }
                // The bands run in reverse: the more of the target reached, the lower the level
                // number, so under 40 percent is level 5.
                if (progressInt < 40) {
                    desc.text = context.getString(R.string.str_ring_sleep_level5)
                } else if (progressInt >= 40 && progressInt < 60) {
                    desc.text = context.getString(R.string.str_ring_sleep_level4)
                } else if (progressInt >= 60 && progressInt < 80) {
                    desc.text = context.getString(R.string.str_ring_sleep_level3)
                } else if (progressInt >= 80 && progressInt < 100) {
                    desc.text = context.getString(R.string.str_ring_sleep_level2)
                } else {
                    desc.text = context.getString(R.string.str_ring_sleep_level1)
                }

                sleepProgress.setText("" + progressInt)
                // A percent of 0 also covers totals too small to reach 1 percent, for example 4
                // minutes against 480. It overwrites both the number and the band text that were
                // just set with "--" and the no-data string.
                if (progressInt == 0) {
                    sleepProgress.setText("--")
                    desc.setText(R.string.str_no_data)
                }

                var lightSleepPer: Float = model.getLightSleepTime() / (model.totalHour * 60 + model.totalMin).toFloat()
                var deepSleepPer: Float = model.getDeepSleepTime() / (model.totalHour * 60 + model.totalMin).toFloat()
                var wakeSleepPer: Float = model.wakeSleepTime / (model.totalHour * 60 + model.totalMin).toFloat()

                if (!lightSleepPer.isNaN() || !deepSleepPer.isNaN() || !wakeSleepPer.isNaN()) {
                    lightSleepPer = Math.round(lightSleepPer * 10).toFloat() / 10
                    deepSleepPer = Math.round(deepSleepPer * 10).toFloat() / 10
                    wakeSleepPer = Math.round(wakeSleepPer * 10).toFloat() / 10
                }

                setContentClick(helper.getView<View>(R.id.sleep_content))
            }

            // 血糖
            11 -> {
                // The sugar card writes its background and current value through the oxygen card's
                // ids (bo_content, tv_current_bo) inside its own layout.
                val model = item as HomeSugarModel
                if (UserSettingsStore.instance == null) {
                    synchronized(UserSettingsStore::class.java) {
                        UserSettingsStore.instance = UserSettingsStore()
                    }
                }
                val appThemeStyle = UserSettingsStore.instance!!.appThemeStyle
                // Style 1 colours all five texts with the color_6E99D3 resource and uses a
                // white-variant sugar icon; style 2 and the default share the icon and white text
                // and differ in background, more-icon and the range colour.
                if(appThemeStyle==1){
                    //浅色主题
                    helper.setBackgroundResource(R.id.bo_content, R.mipmap.homepage_bloodsugar_bg_1)
                    helper.setBackgroundResource(R.id.iv_more, R.mipmap.ring_home_more_white)
                    helper.setTextColor(R.id.item_name,context.getColor(R.color.color_6E99D3))
                    helper.setTextColor(R.id.tv_date,context.getColor(R.color.color_6E99D3))
                    helper.setTextColor(R.id.tv_current_bo,context.getColor(R.color.color_6E99D3))
                    helper.setTextColor(R.id.tv_count,context.getColor(R.color.color_6E99D3))
                    helper.setTextColor(R.id.tv_range,context.getColor(R.color.color_6E99D3))
                    helper.setImageResource(R.id.icon, R.mipmap.ring_home_bloodsugar_icon_white)
                    helper.setTextColor(R.id.tv_no_data,context.getColor(R.color.color_6E99D3))

                }else if (appThemeStyle==2){
                    //水粉主题
                    helper.setBackgroundResource(R.id.bo_content, R.mipmap.homepage_bloodsugar_bg_2)
                    helper.setBackgroundResource(R.id.iv_more, R.mipmap.ring_home_more_pink)
                    helper.setTextColor(R.id.item_name,context.getColor(R.color.color_white))
                    helper.setTextColor(R.id.tv_date,context.getColor(R.color.color_white))
                    helper.setTextColor(R.id.tv_current_bo,context.getColor(R.color.color_white))
                    helper.setTextColor(R.id.tv_count,context.getColor(R.color.color_white))
                    helper.setTextColor(R.id.tv_range,context.getColor(R.color.color_white))
                    helper.setImageResource(R.id.icon, R.mipmap.ic_bloodsugar_white)
                    helper.setTextColor(R.id.tv_no_data,context.getColor(R.color.color_white))
                }else{
                    // 深色主题
                    helper.setBackgroundResource(R.id.bo_content, R.mipmap.homepage_bloodsugar_bg)
                    helper.setBackgroundResource(R.id.iv_more, R.mipmap.ic_homepage_more)
                    helper.setTextColor(R.id.item_name,context.getColor(R.color.color_white))
                    helper.setTextColor(R.id.tv_date,context.getColor(R.color.color_white))
                    helper.setTextColor(R.id.tv_current_bo,context.getColor(R.color.color_white))
                    helper.setTextColor(R.id.tv_count,context.getColor(R.color.color_white))
                    helper.setTextColor(R.id.tv_range,context.getColor(R.color.color_828282))
                    helper.setImageResource(R.id.icon, R.mipmap.ic_bloodsugar_white)
                    helper.setTextColor(R.id.tv_no_data,context.getColor(R.color.color_white))
                }

                // The sugar chart setup matches the heart-rate chart except that the axis f
                // argument is 0f and exactly four labels are forced.
                val hrChart = helper.getView<LineChart>(R.id.chart1)

                hrChart.setDrawGridBackground(false)
                val description = hrChart.description
                description.isEnabled = false
                hrChart.setTouchEnabled(false)
                // enable scaling and dragging
                hrChart.setDragEnabled(true)
                hrChart.setScaleEnabled(false)
                hrChart.setPinchZoom(false)
                val xAxis = hrChart.xAxis
                xAxis.position = XAxis.XAxisPosition.BOTTOM
                xAxis.g()
                xAxis.e = Color.TRANSPARENT
                xAxis.r = false
                val leftAxis = hrChart.axisLeft
                val rightAxis = hrChart.axisRight
                leftAxis.f(0f)
                rightAxis.isEnabled = false
                leftAxis.setLabelCount(4, true)
                leftAxis.e = Color.WHITE
                leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
                leftAxis.b()
                leftAxis.w = true
                hrChart.setNoDataText("暂无数据")
                hrChart.setNoDataTextColor(Color.WHITE)
                val legend = hrChart.legend
                legend.isEnabled = false
                hrChart.invalidate()

                val hrChartData = model.getDataItems()

                if (hrChart.data != null && hrChart.data.c() > 0) {
                    val set1 = hrChart.data.b(0) as LineDataSet
                    if (hrChartData == null) {
                        hrChart.data.h(set1)
                        hrChart.f()
                    } else {
                        set1.m(hrChartData)
                        hrChart.data.a()
                    }
                    hrChart.m()
                } else if (hrChartData != null) {
                    val set1 = LineDataSet(hrChartData)
                    set1.setMode(LineDataSet.Mode.CUBIC_BEZIER)
                    set1.cubicIntensity = 0.2f
                    set1.A = true
                    set1.I = false
                    set1.t = CommonHelpers.setupColorStyle(set1, 244, 117, 117)

                    set1.l(Color.WHITE)
                    set1.x = Color.WHITE
                    set1.y = 60
                    set1.v = false


                    val lineData = LineData(set1)
                    lineData.j()
                    lineData.i()
                    hrChart.data = lineData
                } else {
                    hrChart.f()
                    hrChart.m()
                }
                hrChart.invalidate()
                helper.setText(R.id.start_time, model.getStartTime())
                helper.setText(R.id.end_time, model.getEndTime())

                // This format call passes no Locale, so the decimal separator follows the device
                // locale, unlike the Locale.ENGLISH calls elsewhere in this adapter; 5.64 shows as
                // 5.6.
                if (model.currentSugar > 0) {
                    helper.setText(R.id.tv_current_bo, String.format("%.1f", model.currentSugar))
                } else {
                    helper.setText(R.id.tv_current_bo, "--")
                }
                val noDataTextView = helper.getView<TextView>(R.id.tv_no_data)
                if (model.items != null) {
                    noDataTextView.visibility = View.GONE
                } else {
                    noDataTextView.visibility = View.VISIBLE
                }
                val tvRange = helper.getView<TextView>(R.id.tv_range)
                // The displayed normal range is fixed at 3.9-6.1 mmol/L behind the shared range
                // prefix and does not depend on the reading.
                tvRange.text = context.getString(R.string.str_ring_hr_range) + "3.9-6.1 mmol/L"

                val now = LocalDateTime.now()
                val dateFormatter = DateTimeFormatter.ofPattern("yyyy/MM/dd")
                helper.setText(R.id.tv_date, now.format(dateFormatter))

                setContentClick(helper.getView<View>(R.id.bo_content))
            }

            // 压力
            10 -> {
                // Only currentStress decides whether values are shown; the average and the daily
                // range are written whenever it is positive, whatever they hold.
                val model = item as HomeBSModel
                if (UserSettingsStore.instance == null) {
                    synchronized(UserSettingsStore::class.java) {
                        UserSettingsStore.instance = UserSettingsStore()
                    }
                }
                val appThemeStyle = UserSettingsStore.instance!!.appThemeStyle
                if(appThemeStyle==1){
                    //浅色主题
                    helper.setBackgroundResource(R.id.stress_content, R.mipmap.homepage_stress_bg_1)
                    helper.setBackgroundResource(R.id.iv_more, R.mipmap.ring_home_more_white)
                }else if (appThemeStyle==2){
                    //水粉主题
                    helper.setBackgroundResource(R.id.stress_content, R.mipmap.homepage_stress_bg_2)
                    helper.setBackgroundResource(R.id.iv_more, R.mipmap.ring_home_more_pink)
                }else{
                    //深色主题
                    helper.setBackgroundResource(R.id.stress_content, R.mipmap.homepage_stress_bg)
                    helper.setBackgroundResource(R.id.iv_more, R.mipmap.ic_homepage_more)
                }

                val now = LocalDateTime.now()
                val dateFormatter = DateTimeFormatter.ofPattern("yyyy/MM/dd")
                helper.setText(R.id.tv_date, now.format(dateFormatter))

                val stressProgress = helper.getView<HalfCircle>(R.id.stress_progress)
                val dayAvgTextView = helper.getView<TextView>(R.id.tv_day_avg)
                val dayRangeTextView = helper.getView<TextView>(R.id.tv_day_range)
                val avgLevelTextView = helper.getView<TextView>(R.id.tv_avg_level)
                val rangeLevelTextView = helper.getView<TextView>(R.id.tv_range_level)
                val descTextView = helper.getView<TextView>(R.id.tv_desc)

                // Stress is drawn on a 0–100 scale: the half circle gets 100 as its maximum and
                // the reading as progress, so 45 fills just under half.
                if (model.currentStress > 0) {
                    stressProgress.setText("" + model.currentStress)
                    stressProgress.setMaxProgress(100f)
                    stressProgress.setProgress(model.currentStress.toFloat())

                    // getPressRangeName turns a stress number into its band name. It is called for
                    // the current value, the daily average and the daily maximum, so the range
                    // label names the band of the highest reading.
                    descTextView.text = AppUtils.getPressRangeName(context, model.currentStress)

                    dayAvgTextView.text = "" + model.avgStress
                    avgLevelTextView.text = AppUtils.getPressRangeName(context, model.avgStress)

                    // The range reads min-max, so a minimum of 20 and a maximum of 70 give
                    // "20-70".
                    dayRangeTextView.text = model.getMinStress().toString() + "-" + model.getMaxStress()
                    rangeLevelTextView.text = AppUtils.getPressRangeName(context, model.maxStress)
                } else {
                    // Without a reading every text is reset, with the level labels blanked rather
                    // than dashed, so values from a previous bind do not stay visible.
                    stressProgress.setText("--")
                    descTextView.setText(R.string.str_no_data)

                    dayAvgTextView.text = "--"
                    avgLevelTextView.text = ""
                    dayRangeTextView.text = "--"
                    rangeLevelTextView.text = ""
                }

                setContentClick(helper.getView<View>(R.id.stress_content))
            }

            // 体温
            12 -> {
                // The temperature card reads today's current, average, minimum and maximum from
                // HomeBtModel and shows them in the user's chosen unit.
                val model = item as HomeBtModel
                if (UserSettingsStore.instance == null) {
                    synchronized(UserSettingsStore::class.java) {
                        UserSettingsStore.instance = UserSettingsStore()
                    }
                }
                var appThemeStyle = UserSettingsStore.instance!!.appThemeStyle
                // Only the background and more-icon change with style; the texts keep their layout
                // colours.
                if (appThemeStyle == 1) {
                    helper.setBackgroundResource(R.id.temp_content, R.mipmap.ring_home_temp_bg_1)
                    helper.setBackgroundResource(R.id.iv_more, R.mipmap.ring_home_more_white)
                } else if (appThemeStyle == 2) {
                    helper.setBackgroundResource(R.id.temp_content, R.mipmap.ring_home_temp_bg_2)
                    helper.setBackgroundResource(R.id.iv_more, R.mipmap.ring_home_more_pink)
                } else {
                    helper.setBackgroundResource(R.id.temp_content, R.mipmap.ring_home_temp_bg)
                    helper.setBackgroundResource(R.id.iv_more, R.mipmap.ic_homepage_more)
                }

                val now = LocalDateTime.now()
                val dateFormatter = DateTimeFormatter.ofPattern("yyyy/MM/dd")
                helper.setText(R.id.tv_date, now.format(dateFormatter))

                val tempProgress = helper.getView<HalfCircle>(R.id.temp_progress)
                val dayAvgTextView = helper.getView<TextView>(R.id.tv_day_avg)
                val dayRangeTextView = helper.getView<TextView>(R.id.tv_day_range)
                val descTextView = helper.getView<TextView>(R.id.tv_desc)

                // 温度单位 0 为摄氏度，读取失败时按摄氏度处理
                var isCelsius = true
                // The empty catch covers a missing store or logged user. Only tempUnit 0 means
                // Celsius, so any other stored value selects Fahrenheit display.
                try {
                    if (UserSettingsStore.instance == null) {
                        synchronized(UserSettingsStore::class.java) {
                            UserSettingsStore.instance = UserSettingsStore()
                        }
                    }
                    val tempUnit = UserSettingsStore.instance!!.loggedUser!!.tempUnit
                    isCelsius = tempUnit == 0
                } catch (e: Exception) {
                }

                if (model.currentBt > 0) {
                    // Progress maps 36 to 42 onto 0 to 100 and is clamped: 37.5 gives 1.5 / 6 ×
                    // 100 = 25, 35 gives a negative value shown as 0, and 43 gives about 116.7
                    // shown as 100. This mapping and the bands below compare currentBt itself, so
                    // they do not change with the display unit.
                    val progress = (model.currentBt - 36f) / 6f * 100f
                    // formatTemperature receives true when the user has not chosen Celsius, so the
                    // text follows the user's unit while the values compared in this branch stay
                    // as stored.
                    tempProgress.setText(AppUtils.formatTemperature(model.currentBt, !isCelsius))
                    tempProgress.setMaxProgress(100f)
                    tempProgress.setProgress(if (progress < 0) 0f else if (progress > 100f) 100f else progress)

                    // Bands: below 36 low, up to and including 37.3 normal, up to 38 low fever, up
                    // to 39 middle fever, above 39 high fever. So 37.3 still counts as normal and
                    // 37.31 as low fever.
                    if (model.currentBt < 36f) {
                        descTextView.text = context.getString(R.string.str_temp_low)
                    } else if (model.currentBt <= 37.3f) {
                        descTextView.text = context.getString(R.string.str_temp_normal)
                    } else if (model.currentBt <= 38f) {
                        descTextView.text = context.getString(R.string.str_temp_low_fever)
                    } else if (model.currentBt <= 39f) {
                        descTextView.text = context.getString(R.string.str_temp_mid_fever)
                    } else {
                        descTextView.text = context.getString(R.string.str_temp_high_fever)
                    }

                    val avgTemp = AppUtils.formatTemperature(model.avgTemp, !isCelsius)
                    // Only the average gets a unit symbol; the range is two formatted values
                    // joined by a dash with no symbol.
                    val tempUnit = if (isCelsius) "℃" else "℉"
                    dayAvgTextView.text = avgTemp + tempUnit
                    dayRangeTextView.text = AppUtils.formatTemperature(model.minTemp, !isCelsius) + "-" + AppUtils.formatTemperature(model.maxTemp, !isCelsius)
                } else {
                    tempProgress.setText("--")
                    descTextView.setText(R.string.str_no_data)
                    dayAvgTextView.text = "--"
                    dayRangeTextView.text = "--"
                }

                setContentClick(helper.getView<View>(R.id.temp_content))
            }

            // 血氧（渐变折线）
            13 -> {
                // The line view receives the colour as a resource id and the model's items
                // unchanged; how they are drawn is up to LineGradientChartView.
                val model = item as HomeBoModel
                //划线颜色
                val items = model.getItems()
                val bo = helper.getView<LineGradientChartView>(R.id.lineChart)
                bo.setColor(R.color.color_d42725)
                bo.setData(items)
                // A reading above 0 is shown as its string form; 0 or less shows "--".
                if (model.currentBo > 0) {
                    helper.setText(R.id.tv_current_bo, "" + model.currentBo)
                } else {
                    helper.setText(R.id.tv_current_bo, "--")
                }
                setContentClick(helper.getView<View>(R.id.bo_content))
            }

            // 血压（双折线）
            14 -> {
                val model = item as HomeBpModel

                // Systolic and diastolic are checked separately, so one side can show a number
                // while the other shows "--".
                if (model.currentSp > 0) {
                    helper.setText(R.id.tv_sp, "" + model.currentSp)
                } else {
                    helper.setText(R.id.tv_sp, "--")
                }
                if (model.currentDp > 0) {
                    helper.setText(R.id.tv_dp, "" + model.currentDp)
                } else {
                    helper.setText(R.id.tv_dp, "--")
                }

                val chart = helper.getView<LineChartView>(R.id.lineChartDouble)
                // points takes the systolic series and secondPoints the diastolic one.
                // postInvalidate schedules a redraw, and it is called after both lists are set so
                // the two lines are drawn together.
                chart.points = model.itemSp
                chart.secondPoints = model.itemDp
                chart.postInvalidate()
                setContentClick(helper.getView<View>(R.id.bp_content))
            }

            // 压力（渐变折线）
            15 -> {
                // The stress line card tints the shared gradient view with its own colour resource
                // and feeds it the model's items.
                val model = item as HomeBSModel
                val stress = helper.getView<LineGradientChartView>(R.id.lineChart)
                stress.setColor(R.color.color_45ffa5)

                val items = model.getItems()
                stress.setData(items)
                if (model.currentStress > 0) {
                    helper.setText(R.id.tv_current_stress, "" + model.currentStress)
                    // Stress bands: 1–29 normal, 30–59 slow, 60–79 middle, 80 and above height.
                    if (model.currentStress > 0 && model.currentStress < 30) {
                        helper.setText(R.id.tv_stress_unit, R.string.str_normal_press_range)
                    } else if (model.currentStress >= 30 && model.currentStress < 60) {
                        helper.setText(R.id.tv_stress_unit, R.string.str_slow_press)
                    } else if (model.currentStress >= 60 && model.currentStress < 80) {
                        helper.setText(R.id.tv_stress_unit, R.string.str_middle_press)
                    } else if (model.currentStress >= 80) {
                        helper.setText(R.id.tv_stress_unit, R.string.str_height_press)
                    }
                } else {
                    // Without a reading the unit label is cleared, so no band text from an earlier
                    // bind remains.
                    helper.setText(R.id.tv_current_stress, "--")
                    helper.setText(R.id.tv_stress_unit, "")
                }
                setContentClick(helper.getView<View>(R.id.stress_content))
            }

            // 体温（渐变折线）
            16 -> {
                val model = item as HomeBtModel
                // Same gradient view id as the other line cards, tinted with the temperature
                // colour resource.
                val bt = helper.getView<LineGradientChartView>(R.id.lineChart)
                bt.setColor(R.color.color_94ff4c)

                val items = model.getItems()
                bt.setData(items)
                if (model.currentBt > 0) {
                    // The shown temperature is truncated to one decimal before formatting: 36.78
                    // becomes 367 after ×10 and toInt, then 36.7, printed with a dot decimal.
                    val currentBt = (model.currentBt * 10).toInt() / 10f
                    helper.setText(R.id.tv_current_bt, String.format(Locale.ENGLISH, "%.1f", currentBt))
                } else {
                    helper.setText(R.id.tv_current_bt, "--")
                }

                // The symbol defaults to ℃ and only a logged user with tempUnit 1 switches it to
                // ℉; a missing user counts as 0. This differs from the ring temperature card,
                // where any unit other than 0 selects Fahrenheit.
                var unit:String = "℃"
                if (UserSettingsStore.instance == null) {
                    synchronized(UserSettingsStore::class.java) {
                        UserSettingsStore.instance = UserSettingsStore()
                    }
                }
                val settings = UserSettingsStore.instance
                if (settings != null) {
                    val user = settings.loggedUser
                    val tempUint = if (user != null) user.tempUnit else 0
                    if (tempUint == 1) {
                        unit = "℉"
                    }
                }
                // Only the unit label is written here; the number went to tv_current_bt above.
                helper.setText(R.id.tv_temp_unit, unit)
                setContentClick(helper.getView<View>(R.id.bt_content))
            }

            // 步数（圆环）
            20 -> {
                val model = item as HomeStepModel

                // targetPerCent drives the ring and the raw step string is its label. textWidth is
                // measured with the view's own text paint, so the view holds the width of the
                // exact string it will draw; without usable steps the ring shows 0 progress and
                // the text "0".
                val progress = helper.getView<CircleProgressView>(R.id.step_progress)
                // The same null, empty and "null" checks as the ring step card guard the string;
                // here it is only drawn and measured, never parsed.
                if (model.getCurrentSteps() != null && !model.getCurrentSteps().isEmpty() && !"null".equals(model.getCurrentSteps(), ignoreCase = true)) {
                    progress.progress = model.targetPerCent
                    progress.progressText = model.currentSteps
                    progress.textWidth=progress.textPaint.measureText(model.currentSteps)
                    progress.invalidate()
                } else {
                    progress.progress = 0f
                    progress.progressText = "0"
                    progress.textWidth=progress.textPaint.measureText("0")
                    progress.invalidate()
                }

                // Same kilometre or mile choice as the ring step card, but read from
                // UserSettingsStore instead of AppUtils.
                var curUnit = context.getString(R.string.str_km)
                if (UserSettingsStore.instance == null) {
                    synchronized(UserSettingsStore::class.java) {
                        UserSettingsStore.instance = UserSettingsStore()
                    }
                }
                val settings = UserSettingsStore.instance
                if (settings != null) {
                    val user = settings.loggedUser
                    val meterUnit = if (user != null) user.meterUnit else 0
                    if (meterUnit == 1) curUnit = context.getString(R.string.str_mile)
                }
                // Calorie is truncated to one decimal and distance to two: 123.46 becomes 1234
                // after ×10 and toInt, then 123.4, shown as "123.4KCAL"; a distance of 2.719
                // becomes 271, then 2.71.
                helper.setText(R.id.tv_calorie, String.format(Locale.ENGLISH, "%.1f%s", (model.getCalorie() * 10).toInt() / 10f, "KCAL"))
                helper.setText(R.id.tv_distance, String.format(Locale.ENGLISH, "%.2f%s", (model.getDistance() * 100).toInt() / 100f, curUnit))
                // The target comes from the model, not from the user settings that the ring step
                // card reads.
                helper.setText(R.id.tv_target, model.getTarget().toString() + context.getString(R.string.str_unit_step))

                setContentClick(helper.getView<View>(R.id.step_content))
            }
            // 睡眠（柱状）
            19 -> {
                val model = item as HomeSleepModel
                // Same two-digit rule as the ring sleep card; the bar chart then receives the
                // model's items as they are, null included.
                if (model.totalHour > 0 || model.totalMin > 0) {
                    helper.setText(R.id.tv_hour, String.format(Locale.ENGLISH, "%02d", model.totalHour))
                } else {
                    helper.setText(R.id.tv_hour, "--")
                }
                if (model.totalHour > 0 || model.totalMin > 0) {
                    helper.setText(R.id.tv_min, String.format(Locale.ENGLISH, "%02d", model.totalMin))
                } else {
                    helper.setText(R.id.tv_min, "--")
                }
                val sleepChart = helper.getView<SleepChartView>(R.id.sleepChart)
                val items = model.items
                sleepChart.setData(items)
                setContentClick(helper.getView<View>(R.id.sleep_content))
            }

            // 心率（渐变折线）
            18 -> {
                val model = item as HomeHrModel
                if (model.currentHr > 0) {
                    // The number itself is the format string, so String.format returns it
                    // unchanged because it holds no placeholders.
                    helper.setText(R.id.tv_current_hr, String.format(Locale.ENGLISH, "" + model.currentHr))
                } else {
                    helper.setText(R.id.tv_current_hr, "--")
                }
                val hr = helper.getView<LineGradientChartView>(R.id.lineChart)
                // No setColor call is made here, unlike the oxygen, stress, temperature and sugar
                // line cards.
                hr.setData(model.items)
                setContentClick(helper.getView<View>(R.id.hr_content))
            }

            // 血氧
            1 -> {
                val model = item as HomeBoModel

                if (UserSettingsStore.instance == null) {
                    synchronized(UserSettingsStore::class.java) {
                        UserSettingsStore.instance = UserSettingsStore()
                    }
                }
                // Style 1 uses the color_6E99D3 resource for every text and a white-variant oxygen
                // icon. Style 2 and the default share white text and the ic_bo_blood icon and
                // differ in background, more-icon and the range colour.
                val appThemeStyle = UserSettingsStore.instance!!.appThemeStyle
                if (appThemeStyle == 1) {
                    //浅色主题
                    helper.setBackgroundResource(R.id.bo_content, R.mipmap.homepage_bo_bg_1)
                    helper.setBackgroundResource(R.id.iv_more, R.mipmap.ring_home_more_white)
                    helper.setTextColor(R.id.item_name,context.getColor(R.color.color_6E99D3))
                    helper.setTextColor(R.id.tv_date,context.getColor(R.color.color_6E99D3))
                    helper.setTextColor(R.id.tv_current_bo,context.getColor(R.color.color_6E99D3))
                    helper.setTextColor(R.id.tv_count,context.getColor(R.color.color_6E99D3))
                    helper.setTextColor(R.id.tv_range,context.getColor(R.color.color_6E99D3))
                    helper.setImageResource(R.id.icon, R.mipmap.ring_home_oo_icon_white)
                    helper.setTextColor(R.id.tv_no_data,context.getColor(R.color.color_6E99D3))
                } else if (appThemeStyle == 2) {
                    //水粉主题
                    helper.setBackgroundResource(R.id.bo_content, R.mipmap.homepage_bo_bg_2)
                    helper.setBackgroundResource(R.id.iv_more, R.mipmap.ring_home_more_pink)
                    helper.setTextColor(R.id.item_name,context.getColor(R.color.color_white))
                    helper.setTextColor(R.id.tv_date,context.getColor(R.color.color_white))
                    helper.setTextColor(R.id.tv_current_bo,context.getColor(R.color.color_white))
                    helper.setTextColor(R.id.tv_count,context.getColor(R.color.color_white))
                    helper.setTextColor(R.id.tv_range,context.getColor(R.color.color_white))
                    helper.setImageResource(R.id.icon, R.mipmap.ic_bo_blood)
                    helper.setTextColor(R.id.tv_no_data,context.getColor(R.color.color_white))
                } else {
                    //深色主题
                    helper.setBackgroundResource(R.id.bo_content, R.mipmap.homepage_bo_bg)
                    helper.setBackgroundResource(R.id.iv_more, R.mipmap.ic_homepage_more)
                    helper.setTextColor(R.id.item_name,context.getColor(R.color.color_white))
                    helper.setTextColor(R.id.tv_date,context.getColor(R.color.color_white))
                    helper.setTextColor(R.id.tv_current_bo,context.getColor(R.color.color_white))
                    helper.setTextColor(R.id.tv_count,context.getColor(R.color.color_white))
                    helper.setTextColor(R.id.tv_range,context.getColor(R.color.color_828282))
                    helper.setImageResource(R.id.icon, R.mipmap.ic_bo_blood)
                    helper.setTextColor(R.id.tv_no_data,context.getColor(R.color.color_white))
                }

                // The oxygen chart uses 50f as the axis f argument and forces four labels; the
                // reuse-or-build branches follow the heart-rate card.
                val bo = helper.getView<LineChart>(R.id.chart1)

                bo.setDrawGridBackground(false)
                val description = bo.description
                description.isEnabled = false
                bo.setTouchEnabled(false)
                // enable scaling and dragging
                bo.setDragEnabled(true)
                bo.setScaleEnabled(false)
                bo.setPinchZoom(false)
                val xAxis = bo.xAxis
                xAxis.position = XAxis.XAxisPosition.BOTTOM
                xAxis.g()
                xAxis.e = Color.TRANSPARENT
                xAxis.r = false
                val leftAxis = bo.axisLeft
                val rightAxis = bo.axisRight
                leftAxis.f(50f)
                rightAxis.isEnabled = false
                leftAxis.setLabelCount(4, true)
                leftAxis.e = Color.WHITE
                leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
                leftAxis.b()
                leftAxis.w = true
                bo.setNoDataText("暂无数据")
                bo.setNoDataTextColor(Color.WHITE)
                val legend = bo.legend
                legend.isEnabled = false
                bo.invalidate()

                val hrChartData = model.getDataItems()

                if (bo.data != null && bo.data.c() > 0) {
                    Log.d("XXtong", "lineChart.getData() != null")
                    val set1 = bo.data.b(0) as LineDataSet
                    if (hrChartData == null) {
                        bo.data.h(set1)
                        bo.f()
                    } else {
                        set1.m(hrChartData)
                        bo.data.a()
                    }
                    bo.m()
                } else if (hrChartData != null) {
                    Log.d("XXtong", "hrChartData size = " + hrChartData.size)
                    val set1 = LineDataSet(hrChartData)
                    set1.setMode(LineDataSet.Mode.CUBIC_BEZIER)
                    set1.cubicIntensity = 0.2f
                    set1.A = true
                    set1.I = false
                    set1.t = CommonHelpers.setupColorStyle(set1, 244, 117, 117)

                    set1.l(Color.WHITE)
                    set1.x = Color.WHITE
                    set1.y = 60
                    set1.v = false
                    val lineData = LineData(set1)
                    lineData.j()
                    lineData.i()
                    bo.data = lineData
                } else {
                    bo.f()
                    bo.m()
                }
                bo.invalidate()
                helper.setText(R.id.start_time, model.getStartTime())
                helper.setText(R.id.end_time, model.getEndTime())

                if (model.currentBo > 0) {
                    helper.setText(R.id.tv_current_bo, "" + model.currentBo)
                } else {
                    helper.setText(R.id.tv_current_bo, "--")
                }
                val noDataTextView = helper.getView<TextView>(R.id.tv_no_data)
                if (model.items != null) {
                    // Log.d writes the item count at debug priority; visibility still depends only
                    // on whether items is null.
                    Log.d("tong3", "bo data size = " + model.items.size)
                    noDataTextView.visibility = View.GONE
                } else {
                    Log.d("tong3", "bo no data  ")
                    noDataTextView.visibility = View.VISIBLE
                }
                // Fixed reference text "97 - 99 %" after the shared range prefix; it ignores the
                // reading.
                helper.getView<TextView>(R.id.tv_range).text = context.getString(R.string.str_ring_hr_range) + "97 - 99 %"

                val now = LocalDateTime.now()
                val dateFormatter = DateTimeFormatter.ofPattern("yyyy/MM/dd")
                helper.setText(R.id.tv_date, now.format(dateFormatter))

                setContentClick(helper.getView<View>(R.id.bo_content))
            }

            // 血压
            2 -> {
                // The pressure card uses the oxygen card's ids and background images; the icon,
                // the two series and the classification text are its own.
                val model = item as HomeBpModel

                if (UserSettingsStore.instance == null) {
                    synchronized(UserSettingsStore::class.java) {
                        UserSettingsStore.instance = UserSettingsStore()
                    }
                }
                // All three styles keep ic_bloodpressure_white as the icon; only backgrounds, the
                // more-icon and text colours change.
                val appThemeStyle = UserSettingsStore.instance!!.appThemeStyle
                if (appThemeStyle == 1) {
                    //浅色主题
                    helper.setBackgroundResource(R.id.bo_content, R.mipmap.homepage_bo_bg_1)
                    helper.setBackgroundResource(R.id.iv_more, R.mipmap.ring_home_more_white)
                    helper.setTextColor(R.id.item_name,context.getColor(R.color.color_6E99D3))
                    helper.setTextColor(R.id.tv_date,context.getColor(R.color.color_6E99D3))
                    helper.setTextColor(R.id.tv_current_bo,context.getColor(R.color.color_6E99D3))
                    helper.setTextColor(R.id.tv_range,context.getColor(R.color.color_6E99D3))
                    helper.setImageResource(R.id.icon, R.mipmap.ic_bloodpressure_white)
                    helper.setTextColor(R.id.tv_no_data,context.getColor(R.color.color_6E99D3))
                } else if (appThemeStyle == 2) {
                    //水粉主题
                    helper.setBackgroundResource(R.id.bo_content, R.mipmap.homepage_bo_bg_2)
                    helper.setBackgroundResource(R.id.iv_more, R.mipmap.ring_home_more_pink)
                    helper.setTextColor(R.id.item_name,context.getColor(R.color.color_white))
                    helper.setTextColor(R.id.tv_date,context.getColor(R.color.color_white))
                    helper.setTextColor(R.id.tv_current_bo,context.getColor(R.color.color_white))
                    helper.setTextColor(R.id.tv_range,context.getColor(R.color.color_white))
                    helper.setImageResource(R.id.icon, R.mipmap.ic_bloodpressure_white)
                    helper.setTextColor(R.id.tv_no_data,context.getColor(R.color.color_white))
                } else {
                    //深色主题
                    helper.setBackgroundResource(R.id.bo_content, R.mipmap.homepage_bo_bg)
                    helper.setBackgroundResource(R.id.iv_more, R.mipmap.ic_homepage_more)
                    helper.setTextColor(R.id.item_name,context.getColor(R.color.color_white))
                    helper.setTextColor(R.id.tv_date,context.getColor(R.color.color_white))
                    helper.setTextColor(R.id.tv_current_bo,context.getColor(R.color.color_white))
                    helper.setTextColor(R.id.tv_range,context.getColor(R.color.color_828282))
                    helper.setImageResource(R.id.icon, R.mipmap.ic_bloodpressure_white)
                    helper.setTextColor(R.id.tv_no_data,context.getColor(R.color.color_white))
                }

                val bo = helper.getView<LineChart>(R.id.chart1)

                bo.setDrawGridBackground(false)
                val description = bo.description
                description.isEnabled = false
                bo.setTouchEnabled(false)
                // enable scaling and dragging
                bo.setDragEnabled(true)
                bo.setScaleEnabled(false)
                bo.setPinchZoom(false)
                val xAxis = bo.xAxis
                xAxis.position = XAxis.XAxisPosition.BOTTOM
                xAxis.g()
                xAxis.e = Color.TRANSPARENT
                xAxis.r = false
                val leftAxis = bo.axisLeft
                val rightAxis = bo.axisRight
                leftAxis.f(50f)
                rightAxis.isEnabled = false
                leftAxis.setLabelCount(4, true)
                leftAxis.e = Color.WHITE
                leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
                leftAxis.b()
                leftAxis.w = true
                bo.setNoDataText("暂无数据")
                bo.setNoDataTextColor(Color.WHITE)
                val legend = bo.legend
                legend.isEnabled = false
                bo.invalidate()

                // A null systolic or diastolic list is replaced on the model itself with an empty
                // ArrayList, so the model keeps the empty list after this bind and the chart code
                // below always receives two lists, possibly empty.
                if (model.getItemSps() ==null){
                    model.itemSps = ArrayList()
                }
                if (model.getItemDps() ==null){
                    model.itemDps = ArrayList()
                }
                // Reuse takes the existing data's sets at index 0 and 1 as systolic and diastolic,
                // the order in which the build branch below creates them.
                if (bo.data != null && bo.data.c() > 0) {
                    Log.d("XXtong", "lineChart.getData() != null")
                    val set1 = bo.data.b(0) as LineDataSet
                    val set2 = bo.data.b(1) as LineDataSet
                    if (model.getItemSps() == null) {
                        bo.data.h(set1)
                        bo.f()
                    } else {
                        set1.m(model.getItemSps())
                        bo.data.a()
                    }

                    if (model.getItemDps() == null) {
                        bo.data.h(set2)
                        bo.f()
                    } else {
                        set2.m(model.getItemDps())
                        bo.data.a()
                    }
                    bo.m()
                } else if (model.getItemDps() != null && model.getItemSps() != null) {
                    Log.d("XXtong", "hrChartData size = " + model.getItemDps()!!.size)
                    // Each series gets its own colour resource, color_D84D2B for systolic and
                    // color_6E600 for diastolic, read through context.getColor so the colour is
                    // resolved for the context's current theme.
                    val set1 = LineDataSet(model.getItemSps())
                    set1.setMode(LineDataSet.Mode.CUBIC_BEZIER)
                    set1.cubicIntensity = 0.2f
                    set1.A = true
                    set1.I = false
                    set1.t = CommonHelpers.setupColorStyle(set1, 244, 117, 117)

                    set1.l(context.getColor(R.color.color_D84D2B))
                    set1.x = context.getColor(R.color.color_D84D2B)
                    set1.y = 60
                    set1.v = false

                    // Each set is handed its own ChartAxisMinProvider built with the same chart
                    // and the value 7 for systolic and 8 for diastolic.
                    set1.H = ChartAxisMinProvider(bo, 7)

                    val set2 = LineDataSet(model.getItemDps())
                    set2.setMode(LineDataSet.Mode.CUBIC_BEZIER)
                    set2.cubicIntensity = 0.2f
                    set2.A = true
                    set2.y = 60
                    set2.I = false
                    set2.t = CommonHelpers.setupColorStyle(set2, 244, 117, 117)

                    set2.l(context.getColor(R.color.color_6E600))
                    set2.x = context.getColor(R.color.color_6E600)
                    set2.v = false

                    set2.H = ChartAxisMinProvider(bo, 8)

                    // LineData(set1, set2) fixes the systolic-then-diastolic order that the reuse
                    // branch depends on when it reads sets 0 and 1.
                    val lineData = LineData(set1,set2)
                    lineData.j()
                    lineData.i()
                    bo.data = lineData

                } else {
                    bo.f()
                    bo.m()
                }
                bo.invalidate()
                helper.setText(R.id.start_time, model.getStartTime())
                helper.setText(R.id.end_time, model.getEndTime())

                // Only the diastolic value has to be positive for the reading text: 120 and 80
                // print as "120/80mmHg".
                if (model.currentDp > 0) {
                    helper.setText(R.id.tv_current_bo, model.currentSp.toString()+"/"+ model.currentDp +"mmHg")
                } else {
                    helper.setText(R.id.tv_current_bo, "--")
                }
                val noDataTextView = helper.getView<TextView>(R.id.tv_no_data)
                // The no-data label checks getItemDp(), an accessor distinct from the getItemDps()
                // lists given to the chart.
                if (model.getItemDp() != null) {
                    Log.d("tong3", "bo data size = " + model.getItemDp().size)
                    noDataTextView.visibility = View.GONE
                } else {
                    Log.d("tong3", "bo no data  ")
                    noDataTextView.visibility = View.VISIBLE
                }

                val rangeTextView = helper.getView<TextView>(R.id.tv_range)
                // The classification runs only when both values are positive; otherwise the range
                // label shows "--".
                if (model.currentSp > 0 && model.currentDp > 0) {
                    val sp = model.currentSp
                    val dp = model.currentDp
                    val bpStrId: Int
                    // Either value below its floor, systolic under 90 or diastolic under 60, gives
                    // the low label, for example 85/70.
                    if (sp >= 90 && dp >= 60) {
                        // Systolic 140 or more with diastolic under 90 is labelled isolated
                        // systolic before any level is computed, for example 150/85.
                        if (sp >= 140 && dp < 90) {
                            bpStrId = R.string.bp_level_isolated_systolic
                        } else {
                            val pLevel: Int
                            // pLevel: 120–139 is 1, 140–159 is 2, 160–179 is 3, 180 and above is
                            // 4; 90–119 stays 0.
                            if (sp >= 120 && sp <= 139) {
                                pLevel = 1
                            } else if (sp >= 140 && sp <= 159) {
                                pLevel = 2
                            } else if (sp >= 160 && sp <= 179) {
                                pLevel = 3
                            } else if (sp >= 180) {
                                pLevel = 4
                            } else {
                                pLevel = 0
                            }

                            // dLevel: 80–89 is 1, 90–99 is 2, 100–109 is 3, 110 and above is 4;
                            // 60–79 stays 0.
                            var dLevel = 0
                            if (dp >= 80 && dp <= 89) {
                                dLevel = 1
                            } else if (dp >= 90 && dp <= 99) {
                                dLevel = 2
                            } else if (dp >= 100 && dp <= 109) {
                                dLevel = 3
                            } else if (dp >= 110) {
                                dLevel = 4
                            }
                            // The worse side decides the label. 135/92 gives pLevel 1 and dLevel
                            // 2, so the maximum is 2 and the label is high 1; 118/78 gives 0 on
                            // both sides and the label is normal.
                            bpStrId = when (Math.max(pLevel, dLevel)) {
                                0 -> R.string.bp_level_normal
                                1 -> R.string.bp_level_normal_high
                                2 -> R.string.bp_level_high_1
                                3 -> R.string.bp_level_high_2
                                4 -> R.string.bp_level_high_3
                                else -> R.string.bp_level_normal
                            }
                        }
                    } else {
                        bpStrId = R.string.bp_level_low
                    }
                    rangeTextView.text = context.getString(bpStrId)
                } else {
                    rangeTextView.text = "--"
                }

                val now = LocalDateTime.now()
                val dateFormatter = DateTimeFormatter.ofPattern("yyyy/MM/dd")
                helper.setText(R.id.tv_date, now.format(dateFormatter))

                setContentClick(helper.getView<View>(R.id.bo_content))
            }

            // 呼吸
            17 -> {
                // The title is set from code on every bind rather than left to the layout.
                helper.setText(R.id.item_name, R.string.str_breathe_title)
                val model = item as HomeBreatheModel
                // A breathe time above 0 is printed as its string form, since the format string is
                // the value itself; 0 or less shows "--".
                if (model.breatheTime > 0) {
                    helper.setText(R.id.tv_current_breathe, String.format(Locale.ENGLISH, "" + model.breatheTime))
                } else {
                    helper.setText(R.id.tv_current_breathe, "--")
                }
                val progress = helper.getView<BorderProgressView>(R.id.progress)

                // 呼吸时长达到 10 即为 100%
                var progressInt = (model.breatheTime.toFloat() / 10 * 100f).toInt()
                // Progress is breatheTime as a share of 10 in whole percent, capped at 100: 4
                // gives 40, and 12 gives 120, which is capped to 100.
                if (progressInt >= 100) {
                    progressInt = 100
                }
                progress.setCurrentProgress(progressInt)

                setContentClick(helper.getView<View>(R.id.breathe_content))
            }

            // 血糖（渐变折线）
            21 -> {
                val model = item as HomeSugarModel
                // "%.01f" has precision 1, so 5.67 prints as "5.7" using HALF_UP rounding; 0 or
                // less shows "--".
                if (model.currentSugar > 0) {
                    helper.setText(R.id.tv_current_sugar, String.format(Locale.ENGLISH, "%.01f", model.currentSugar))
                } else {
                    helper.setText(R.id.tv_current_sugar, "--")
                }
                val sugar = helper.getView<LineGradientChartView>(R.id.lineChart)
                sugar.setColor(R.color.color_FED633)
                sugar.setData(model.items)
                setContentClick(helper.getView<View>(R.id.sugar_content))
            }

            // 电池
            22 ->{
                val modelVaperPower = item as HomeVaperBatteryModel
                // The percentage text is currentBattery's plain string form, with no % sign added.
                helper.setText(R.id.tv_current_vaperbattery,modelVaperPower.currentBattery.toString()+"")
                // Icon bands are checked in this order: 77–100 level 4, exactly 0 level 0, below
                // 26 (1–25 and any negative) level 1, 26–50 level 2, and everything else level 3,
                // which covers 51–76 and values above 100. So 60 and 101 both show level 3. This
                // branch registers no click target, and onContentClick has no action for this
                // type.
                if(modelVaperPower.currentBattery>76&&modelVaperPower.currentBattery<=100){
                    helper.setImageResource(R.id.iv_battery_level,R.mipmap.vaper_battery_level4)
                }else if(modelVaperPower.currentBattery==0){
                    helper.setImageResource(R.id.iv_battery_level,R.mipmap.vaper_battery_level0)
                }else if(modelVaperPower.currentBattery<26){
                    helper.setImageResource(R.id.iv_battery_level,R.mipmap.vaper_battery_level1)
                }else if(modelVaperPower.currentBattery>25&&modelVaperPower.currentBattery<=50){
                    helper.setImageResource(R.id.iv_battery_level,R.mipmap.vaper_battery_level2)
                }else{
                    helper.setImageResource(R.id.iv_battery_level,R.mipmap.vaper_battery_level3)
                }
            }

            // 功率
            else ->{
                val modelViper = item as HomeViperPowerModel
                // powerType 2 lists wattages: each powerLevel entry becomes "<value>W" and
                // currentPower is an index into that list, so levels 10, 15, 20 with currentPower
                // 1 show "15W". An index at or past the end of the list leaves both the text and
                // the icon as they were.
                if(modelViper.powerType==2){
                    val viperPowerList:MutableList<String> = mutableListOf<String>()
                    val powerLevel = modelViper.powerLevel
                    for(i in powerLevel.indices){
                        viperPowerList.add(powerLevel[i].toString() + "W")
                    }
                    if(modelViper.currentPower<viperPowerList.size){
                        helper.setText(R.id.tv_current_viperpower,viperPowerList[modelViper.currentPower])
                        helper.setImageResource(R.id.iv_power_level,R.mipmap.vaper_power_level3)
                    }
                }else if(modelViper.powerType==3){
                    // powerType 3 orders the modes normal, smooth, boost.
                    val viperPowerList:MutableList<String> = mutableListOf<String>()
                    viperPowerList.add( context.getString(R.string.str_vaperpower_mode_normal))
                    viperPowerList.add( context.getString(R.string.str_vaperpower_mode_smooth))
                    viperPowerList.add( context.getString(R.string.str_vaperpower_mode_boost))
                    // minOf caps the index at 2 for the lookup only, so the model is not changed
                    // and the icon choice below still sees the original value: 0 gives icon 1, 1
                    // gives icon 2, anything else icon 3.
                    helper.setText(R.id.tv_current_viperpower,viperPowerList[minOf(modelViper.currentPower, 2)])
                    if(modelViper.currentPower==1){
                        helper.setImageResource(R.id.iv_power_level,R.mipmap.vaper_power_level2)
                    }else if(modelViper.currentPower==0){
                        helper.setImageResource(R.id.iv_power_level,R.mipmap.viper_power_level1)
                    }else{
                        helper.setImageResource(R.id.iv_power_level,R.mipmap.vaper_power_level3)
                    }
                }else{
                    // Every other powerType orders the modes smooth, normal, boost, so index 0
                    // means smooth here but normal under type 3. An index above 2 is written back
                    // to the model as 2 before the lookup, so this branch changes the model
                    // itself.
                    val viperPowerList:MutableList<String> = mutableListOf<String>()
                    viperPowerList.add( context.getString(R.string.str_vaperpower_mode_smooth))
                    viperPowerList.add( context.getString(R.string.str_vaperpower_mode_normal))
                    viperPowerList.add( context.getString(R.string.str_vaperpower_mode_boost))
                    if(modelViper.currentPower>2){
                        modelViper.currentPower=2
                    }
                    helper.setText(R.id.tv_current_viperpower,viperPowerList[modelViper.currentPower])
                    if(modelViper.currentPower==0){
                        helper.setImageResource(R.id.iv_power_level,R.mipmap.viper_power_level1)
                    }else if(modelViper.currentPower==1){
                        helper.setImageResource(R.id.iv_power_level,R.mipmap.vaper_power_level2)
                    }else{
                        helper.setImageResource(R.id.iv_power_level,R.mipmap.vaper_power_level3)
                    }
                }
                setContentClick(helper.getView<View>(R.id.vaperpower_content))
            }
        }
    }

    /**
     * Picks the action for a tapped card from the same cardType used for binding and never looks
     * at an item, so every card of one adapter leads to the same place. Types 1–12 open the TRing
     * screens, 4 only after the support check below fails, 13–21 open the detail activities, 22
     * does nothing and any other value opens the power screen.
     */
    override fun onContentClick() {
        when (cardType) {
            0 -> {
                // The return value of getInstance is discarded; only the isDeviceSupported result
                // decides the branch.
                CameraCompatHelper.getInstance()

                // When isDeviceSupported returns true the AI card shows a TipsDialog with the
                // guest AI login text and an exit-mode confirm label, whose listener is a
                // SwitchListener built with this adapter and 10. Otherwise an
                // AiServicePickerDialog opens with a ViewActionHandler built with this adapter and
                // 1.
                if(CameraCompatHelper.isDeviceSupported()){
                    val tipsDialog = TipsDialog(context)
                    tipsDialog.setTipsText(R.string.str_guest_ai_login_tips)
                    tipsDialog.setSureText(R.string.str_guest_mode_exit)
                    tipsDialog.setOnDialogListener(SwitchListener(this, 10))
                    tipsDialog.show()
                }else{
                    val aiDialog = AiServicePickerDialog(context, ViewActionHandler(this, 1))
                    aiDialog.show()
                }
            }
            1 -> {
                context.startActivity(Intent(context, TRingBloodOxygenStatisticsActivity::class.java))
            }
            2 -> {
                context.startActivity(Intent(context, TRingBloodPressureStatisticsActivity::class.java))
            }
            3 -> {
                context.startActivity(Intent(context, TRingEditCardActivity::class.java))
            }
            4 -> {
                CameraCompatHelper.getInstance()

                // The family card uses the same check and the same SwitchListener values as the AI
                // card with its own tips text, and otherwise starts TRingFamilyActivity directly.
                if(CameraCompatHelper.isDeviceSupported()){
                    val tipsDialog = TipsDialog(context)
                    tipsDialog.setTipsText(R.string.str_guest_care_login_tips)
                    tipsDialog.setSureText(R.string.str_guest_mode_exit)
                    tipsDialog.setOnDialogListener(SwitchListener(this, 10))
                    tipsDialog.show()
                }else{
                    context.startActivity(Intent(context, TRingFamilyActivity::class.java))
                }
            }
            5 -> {
                context.startActivity(Intent(context, TRingHeartRateStatisticsActivity::class.java))
            }
            6 -> {
                // HRV opens the same statistics activity as heart rate; the only difference is the
                // heartType extra set to 1, which the heart-rate card does not send.
                val intent = Intent()
                intent.putExtra("heartType",1)
                intent.setClass(context,TRingHeartRateStatisticsActivity::class.java)
                context.startActivity(intent)
            }
            7 -> {
                context.startActivity(Intent(context, TRingRecordListActivity::class.java))
            }
            8 -> {
                context.startActivity(Intent(context, TRingSleepStatisticsActivity::class.java))
            }
            9 -> {
                context.startActivity(Intent(context, TRingStepStatisticsActivity::class.java))
            }
            10 -> {
                context.startActivity(Intent(context, TRingStressStatisticsActivity::class.java))
            }
            11 -> {
                context.startActivity(Intent(context, TRingBloodSugarStatisticsActivity::class.java))
            }
            12 -> {
                context.startActivity(Intent(context, TRingTempStatisticsActivity::class.java))
            }
            13 -> {
                // Types 13–21 start their detail activities with a plain explicit Intent carrying
                // no extras.
                context.startActivity(Intent(context, BODetailActivity::class.java))
            }
            14 -> {
                context.startActivity(Intent(context, BPDetailActivity::class.java))
            }
            15 -> {
                context.startActivity(Intent(context, BSDetailActivity::class.java))
            }
            16 -> {
                context.startActivity(Intent(context, BTDetailActivity::class.java))
            }
            17 -> {
                context.startActivity(Intent(context, BreatheDetailActivity::class.java))
            }
            18 -> {
                context.startActivity(Intent(context, HRDetailActivity::class.java))
            }
            19 -> {
                context.startActivity(Intent(context, SleepDetailActivity::class.java))
            }
            20 -> {
                context.startActivity(Intent(context, StepDetailActivity::class.java))
            }
            21 -> {
                context.startActivity(Intent(context, SugarDetailActivity::class.java))
            }
            22 -> {
                // 电池卡片无跳转
            }
            else -> {
                // Every unmatched type opens VaperPowerActivity, mirroring the else branches of
                // layoutId and convert.
                context.startActivity(Intent(context, VaperPowerActivity::class.java))
            }
        }
    }

    private fun bindEmptyCard() {

    }
}
