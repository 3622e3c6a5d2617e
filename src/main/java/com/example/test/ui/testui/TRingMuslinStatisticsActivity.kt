/*
 * Shows a statistics screen with a date selector and a bar chart, and Y writes an entry's value
 * into the step-count text. initView wires the toolbar, the description row and the chart's look,
 * with a left axis from zero in whole steps and axis text colors from fixed values and the theme;
 * initData sets the date selector to model 0, attaches its listener and asks it to announce the
 * date. onResume moves the selector back to today, tapping the description row opens
 * TRingBloodOxygenDescActivity with update_type 5, and EventBus is listened to between onStart and
 * onStop.
 */
package com.example.test.ui.testui

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.util.TypedValue
import android.view.View
import com.example.test.R
import app.ring.ui.ViewActionHandler
import app.ring.ui.ActionDispatcher
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.model.EventBusBeans
import com.example.test.ui.model.chart.formatter.DayFormatter
import com.example.test.ui.model.chart.formatter.StepYFormatter
import com.example.test.utils.AppUtils
import com.example.test.utils.UserSettingsStore
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import app.ui.contract.TemperatureSyncView
import databinding.MuslinStatisticsBinding
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import app.mvp.base.BasePresenter
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.presenter2.AlarmPresenter

class TRingMuslinStatisticsActivity : XXBaseActivity<AlarmPresenter, MuslinStatisticsBinding>(),
    TemperatureSyncView, View.OnClickListener, OnChartValueSelectedListener {

    companion object {
        const val DEFAULT_DATE_MODEL = 0
    }

    private val dateModel: Int by lazy { DEFAULT_DATE_MODEL }

    override fun createPresenter(): BasePresenter {
        return AlarmPresenter(this)
    }

    override fun getContentView(): View {
        return binding.root
    }

    override fun getContext2(): Context {
        throw NullPointerException()
    }

    override fun createBinding(): MuslinStatisticsBinding {
        return MuslinStatisticsBinding.inflate(layoutInflater)
    }

    /**
     * The fraction of y is dropped before display, e.g. 1234.7 shows as "1234".
     */
    override fun Y(e: Entry?) {
        val stepNum = e?.y?.toInt()
        val formatCount = stepNum.toString()
        binding?.tvStepNum?.text = formatCount

    }


    override fun initData() {

        binding?.viewDateSelect?.apply {
            setDateModel(dateModel)
            // Model and listener are set before notifyDateChanged, so the listener is already
            // attached when the date is announced.
            setOnDateSelectedListener(ActionDispatcher(this@TRingMuslinStatisticsActivity, 5))
            notifyDateChanged()
        }
    }

    override fun initView() {
        binding?.toolbar?.setOnViewChildListener(ViewActionHandler(this, 3))
        binding.llDesc.setOnClickListener(this)

        // colorOnPrimary is resolved from the current theme, following references, and used for
        // the left axis text, so it changes with the theme while x labels stay white.
        val typedValue = TypedValue()
        theme.resolveAttribute(
            com.google.android.material.R.attr.colorOnPrimary,
            typedValue,
            true
        )
        val resolvedColor = typedValue.data
        val color = resolvedColor

        binding?.chart?.apply {
            setOnChartValueSelectedListener(this@TRingMuslinStatisticsActivity)
            //设置柱状图隐藏背景色
            setDrawBarShadow(false)
            //绘制各柱状图的value
            setDrawValueAboveBar(true)
            //数据展示描述，是否显示在右下角
            description.isEnabled = false
            //当设置此参数为true，双击缩放开启(放大缩小表格)
            setDoubleTapToZoomEnabled(false)
            //设置当前屏幕显示最多柱状图个数
            setMaxVisibleValueCount(24)
            setScaleEnabled(false)//设置缩放
            setPinchZoom(false)
            //设置为true会在图表后绘制一个灰色的背景矩阵。
            setDrawGridBackground(false)
            //设置x轴
            xAxis.apply {
                position = XAxis.XAxisPosition.BOTTOM//X轴坐标位置
                setDrawGridLines(false)//是否垂直绘制网格线
                setLabelCount(4)//标签数目
                textColor = Color.WHITE
                valueFormatter = DayFormatter(this@TRingMuslinStatisticsActivity)//设置标签格式
            }
            //设置左侧y轴
            axisLeft.apply {
                valueFormatter = StepYFormatter()
                textColor = color
                // Five left-axis labels, not forced, so the chart may choose rounder values; with
                // granularity 1 below, the step between labels never drops under 1.
                setLabelCount(5, false)
                setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
                // Leaves 15 percent headroom above the tallest value while the axis always starts
                // at 0.
                spaceTop = 15f
                axisMinimum = 0f
            }

            //将右边的y轴不显示
            axisRight.isEnabled = false
            //是否显示图例说明
            legend.isEnabled = false
            //设置y的跨度
            axisLeft.granularity = 1f
            axisLeft.isGranularityEnabled = true

            //无数据时显示的文字
            setNoDataText(this@TRingMuslinStatisticsActivity.getString(R.string.str_no_data))
            //设置无数据文字颜色
            setNoDataTextColor(Color.WHITE)
            // A null settings store also counts as non-zero here, so the no-data text turns black
            // unless the theme style is exactly 0.
            if (UserSettingsStore.instance?.getAppThemeStyle() != 0) {
                //设置无数据文字颜色
                setNoDataTextColor(Color.BLACK)
            }

            notifyDataSetChanged()
            invalidate()
        }

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ll_desc -> {
                var intent =
                    Intent(this@TRingMuslinStatisticsActivity, TRingBloodOxygenDescActivity::class.java)
                intent.putExtra(
                    "update_type",
                    5
                )
                startActivity(intent)
            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        dismissLoading()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from the description screen also moves the date
        // back to today.
        binding?.viewDateSelect?.resetToToday()
    }

    override fun onStart() {
        super.onStart()
        AppUtils.registerEventBus(this)
    }

    override fun onStop() {
        super.onStop()
        AppUtils.unregisterEventBus(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSyncEvent(syncEvent: EventBusBeans.SyncDataEvent) {
        if (syncEvent.getSyncType() == 6) {
            runOnUiThread { }
        }
    }
}
