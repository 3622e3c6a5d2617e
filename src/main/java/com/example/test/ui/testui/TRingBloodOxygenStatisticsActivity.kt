/*
 * Shows blood-oxygen statistics for a ring: a line chart with current, average, maximum and
 * minimum readings, a real-time measurement button and a periodic-monitoring switch. Each setup
 * and send path branches on HrWatcherPresenter.isSdkReady(). When it is true, requests go through
 * SdkHistoryTask, SingleSlotCallback and RingBleDataManager. When it is false, listeners are
 * registered on BleResultHelper and presenter tasks are run. Results come back through BoChartView
 * callbacks such as showBoChart, showDrinkReminder and showBoValue, and through EventBus handlers
 * that run on the main thread while the activity is registered between onStart and onStop.
 * measureState is shared by the start button, onBoDisplayChanged, the device-status handler and
 * onStop, and each of them restores the button's idle look when measuring ends.
 */
package com.example.test.ui.testui

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.VectorDrawable
import android.util.Log
import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView

import app.ble.RingBleDataManager
import app.ble.SingleSlotCallback
import monitor.MonitorReadCallback as HealthMonitorReadCallback
import app.ble2.BleResultHelper
import app.ui.contract.BoChartView
import app.binding2.ActivityBloodOxygenStatisticsBinding
import app.dialog.ConfirmDialog
import app.ble3.BleGattManager
import app.ble2.CommandQueue
import app.device.link.DeviceHandler as BleDataListener
import app.handler.CallbackHandler
import monitor.HealthMonitorSetCallback
import app.mvp.base.BasePresenter
import app.presenter2.SyncDataAction as HistoryResultHandler
import app.presenter2.ActionDispatcher as HistoryTask
import app.presenter2.HrWatcherPresenter
import app.health.measure.OxygenMeasurer
import app.presenter2.SyncMapperFunction as SdkHistoryTask
import app.sport.ChartAxisMinProvider
import app.health.measure.OxygenDataHandler as SdkHistoryResultHandler
import app.ring.ui.SwitchListener
import app.extras.DispatchHandler as ToolbarChildListener

import com.example.blesdk.bean.function.DrinkReminderBean
import com.example.blesdk.bean.function.HealthMonitorBean
import com.example.blesdk.bean.function.SupportMenuBean
import com.example.blesdk.blering.BleKeyFlag
import com.example.blesdk.blering.HealthMonitorType
import com.example.blesdk.blering.SendDataType
import com.example.test.R
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.model.EventBusBeans
import com.example.test.ui.model.chart.chart.BoChartData
import com.example.test.ui.model.chart.formatter.DayFormatter
import com.example.test.ui.model.chart.formatter.MonthFormatter
import com.example.test.ui.model.chart.formatter.WeekFormatter
import com.example.test.ui.model.chart.formatter.YearFormatter
import com.example.test.utils.AppUtils
import com.example.test.utils.UserSettingsStore
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.EntryDate
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import app.sync.RingSyncService
import com.google.android.gms.internal.mlkit_vision_barcode.n1_2
import com.google.android.gms.internal.mlkit_vision_barcode.te_2
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import com.google.android.gms.internal.mlkit_vision_common.w6_2

import org.greenrobot.eventbus.ThreadMode

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Y receives the chart's selected entry because initView registers this activity with
 * setOnChartValueSelectedListener(this).
 */
class TRingBloodOxygenStatisticsActivity : XXBaseActivity<HrWatcherPresenter?, ActivityBloodOxygenStatisticsBinding?>(),
    BoChartView, View.OnClickListener, ba.d_2, CompoundButton.OnCheckedChangeListener {
    /**
     * 0 means idle and 1 means measuring. onBoDisplayChanged shows live values only while this is
     * 1, and every stop path sets it back to 0.
     */
    @JvmField
    var measureState: Int = 0 //0,停止  1,开始

    @JvmField
    val TAG = "TRingBloodOxygenStatisticsActivity"

    /**
     * Always resolves to 0, the same value as DATE_MODEL_DAY. As a result, the date selector
     * starts in that model, the x axis gets DayFormatter, and the day-only branches in showBoChart
     * run.
     */
    @JvmField
    val dateModel: Lazy<Int> = lazy { 0 }
    /**
     * Holds the monitoring switch's open flag and duration. showDrinkReminder fills it from the
     * device, and onCheckedChanged edits it and sends it back.
     */
    @JvmField
    val drinkReminder: Lazy<DrinkReminderBean> = lazy { DrinkReminderBean() }
    /**
     * The dialog is created on first access. It is shown when the device reports status 0 during a
     * measurement and is dismissed in onDestroy.
     */
    @JvmField
    val progressDialog: Lazy<ConfirmDialog> = lazy { ConfirmDialog(this) }
    /**
     * While this is blank, showBoError does nothing. onClick forwards it unchanged as
     * "healthDate".
     */
    @JvmField
    var selectedDate: String = ""

    override fun createPresenter(): HrWatcherPresenter{
        return HrWatcherPresenter(this)
    }

    override fun getContext2(): Context = throw NullPointerException()

    /**
     * Inflates the layout without a parent, then looks up each required child in a fixed order.
     * Some children are only checked for presence and are not kept in the binding.
     */
    override fun inflateBinding(): ActivityBloodOxygenStatisticsBinding {
        val view = getLayoutInflater().inflate(R.layout.activity_bloodoxygenstatistics, null, false)
        // id always holds the view currently being looked up, so after a failed lookup it names
        // the view that was missing.
        var id = R.id.chart1
        // every required child must exist, otherwise the missing id is reported below
        run findViews@{
            val chart1 = te_2.a(id, view) as LineChart? ?: return@findViews
            id = R.id.end_time
            val endTime = te_2.a(id, view) as TextView? ?: return@findViews
            id = R.id.ll_desc
            val llDesc = te_2.a(id, view) as LinearLayout? ?: return@findViews
            id = R.id.ll_hr_value
            te_2.a(id, view) as LinearLayout? ?: return@findViews
            id = R.id.ll_realtime
            te_2.a(id, view) as LinearLayout? ?: return@findViews
            id = R.id.ll_time
            val llTime = te_2.a(id, view) as LinearLayout? ?: return@findViews
            id = R.id.nsv_data
            val nsvData = te_2.a(id, view) as NestedScrollView? ?: return@findViews
            id = R.id.rl_health_detaildata
            val rlHealthDetaildata = te_2.a(id, view) as RelativeLayout? ?: return@findViews
            id = R.id.scBtn
            val scBtn = te_2.a(id, view) as SwitchCompat? ?: return@findViews
            id = R.id.start_time
            val startTime = te_2.a(id, view) as TextView? ?: return@findViews
            id = R.id.toolbar
            val toolbar = te_2.a(id, view) as TRingToolBarView? ?: return@findViews
            id = R.id.tv_bo_avg
            val tvBoAvg = te_2.a(id, view) as TextView? ?: return@findViews
            id = R.id.tv_bo_currentvalue
            val tvBoCurrentvalue = te_2.a(id, view) as TextView? ?: return@findViews
            id = R.id.tv_bo_detail_title
            te_2.a(id, view) as TextView? ?: return@findViews
            id = R.id.tv_bo_max
            val tvBoMax = te_2.a(id, view) as TextView? ?: return@findViews
            id = R.id.tv_bo_min
            val tvBoMin = te_2.a(id, view) as TextView? ?: return@findViews
            id = R.id.tv_bo_tips
            te_2.a(id, view) as TextView? ?: return@findViews
            id = R.id.tv_bo_unit
            te_2.a(id, view) as TextView? ?: return@findViews
            id = R.id.tv_data_title
            te_2.a(id, view) as TextView? ?: return@findViews
            id = R.id.tv_realtime_data_title
            te_2.a(id, view) as TextView? ?: return@findViews
            id = R.id.tv_rt_bo
            val tvRtBo = te_2.a(id, view) as TextView? ?: return@findViews
            id = R.id.tv_rt_hr_unit
            te_2.a(id, view) as TextView? ?: return@findViews
            id = R.id.tv_start_test
            val tvStartTest = te_2.a(id, view) as TextView? ?: return@findViews
            id = R.id.tv_title
            te_2.a(id, view) as TextView? ?: return@findViews
            id = R.id.view_date_select
            val viewDateSelect = te_2.a(id, view) as TRingDateSelectView? ?: return@findViews
            // The root must be a ConstraintLayout. Only the children bound to vals are passed in,
            // in the order the binding's constructor takes them.
            return ActivityBloodOxygenStatisticsBinding(
                view as ConstraintLayout,
                chart1, endTime, llDesc, llTime, nsvData,
                rlHealthDetaildata, scBtn, startTime, toolbar, tvBoAvg,
                tvBoCurrentvalue, tvBoMax, tvBoMin, tvRtBo, tvStartTest,
                viewDateSelect
            )
        }
        // Reached only when a lookup returned null. For example, if R.id.scBtn is absent, id still
        // equals R.id.scBtn and its resource name appears in the message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun getRootView(): android.view.View =
        (binding as ActivityBloodOxygenStatisticsBinding).root

    fun getDrinkReminder(): DrinkReminderBean {
        return drinkReminder.value
    }

    /**
     * Shows the selected point's value in the current-value field. For an EntryDate, the value
     * from j() is multiplied by 1000, formatted as HH:mm in the default time zone, and put in
     * front as "time -- value".
     */
    override fun Y(e: Entry?) {
        var value = (e?.e()?.toInt()).toString()
        if(e is EntryDate){
            val date=e.j()*1000
            val sdf = SimpleDateFormat("HH:mm", Locale.ENGLISH)
            var strDate:String?=null
            try {
                strDate = sdf.format(date)
            }catch (ex:Exception){
                // If formatting throws, the error is only logged and strDate stays null, which
                // string concatenation renders as "null".
                l6_2.c("$date date translate error ${ex.message}")
            }
            value = strDate+" -- "+value
        }
        binding?.tvBoCurrentvalue?.text = value
    }

    /**
     * Copies the device's open flag into drinkReminder. It keeps the device's duration only when
     * it is positive, so a 0 leaves the stored duration unchanged.
     */
    override fun showDrinkReminder(bean: DrinkReminderBean) {
        Log.d(TAG, "onData  isopen = " + bean.isOpen)
        //闹钟
        getDrinkReminder().isOpen = bean.isOpen
        //保存时间
        if (bean.remindDuration > 0) {
            getDrinkReminder().setRemindDuration(bean.remindDuration)
        }
        // The listener is detached while isChecked is set. Otherwise onCheckedChanged would fire
        // and send the value just received straight back to the device.
        binding!!.scBtn.setOnCheckedChangeListener(null)
        binding!!.scBtn.isChecked = getDrinkReminder().isOpen
        binding!!.scBtn.setOnCheckedChangeListener(this)
    }

    /**
     * Delegates to showLoadingState, so both callbacks end in the same idle button state.
     */
    override fun hideLoadingState() {
        showLoadingState()
    }

    /**
     * Resets measurement to idle and re-enables the start button with its begin text and normal
     * background.
     */
    override fun showLoadingState() {
        measureState = 0
        binding?.tvStartTest?.setEnabled(true)
        binding?.tvStartTest?.text = getString(R.string.ring_begin_measure)
        binding?.tvStartTest?.setBackgroundResource(R.drawable.shape_block_text_button)
    }

    /**
     * Live readings that arrive after measuring stopped are dropped.
     */
    override fun onBoDisplayChanged(value: Int) {
        if (measureState == 1) {
            binding?.tvRtBo?.text = value.toString()
        }
    }

    /**
     * Reloads the chart data for selectedDate through the presenter. onHealthHistorySaved also
     * calls it when a sync with syncType 3 finishes.
     */
    override fun showBoError() {
        if (selectedDate.isBlank()) return
        (getPresenter() as HrWatcherPresenter).requestDataByDate(selectedDate)
    }

    /**
     * Values below 10 are ignored. For example, 9 changes nothing, while 97 ends the measurement,
     * resets the button and starts a history sync on one of the two paths below.
     */
    public override fun showBoValue(value: Int) {
        if (value >= 10) {
            measureState = 0
            binding?.tvStartTest?.text = getString(R.string.ring_begin_measure)
            binding?.tvStartTest?.setBackgroundResource(R.drawable.shape_block_text_button)
            val boPresenter = getPresenter() as HrWatcherPresenter
            // Devices on the SDK path sync through RingSyncService and skip the listener and command below.
            if (HrWatcherPresenter.isSdkReady()) {
                // Passes the same 3 that onHealthHistorySaved and onSyncEvent test for in their
                // events.
                RingSyncService.lazyInstance.startHistorySync(3)
                return
            }
            l6_2.b(l6_2.d, "BloodOxygenPresenter", "开始同步血氧数据")
            // Wraps the presenter's syncCallback in a new listener with its own CallbackHandler
            // and adds it to BleResultHelper, so responses to the command below reach the
            // presenter. Each qualifying value adds another listener.
            val syncCallback = boPresenter.syncCallback.value
            val bleManager = BleResultHelper.getInstance()
            val dataListener = BleDataListener()
            dataListener.handler = CallbackHandler(dataListener)
            dataListener.callback = syncCallback as app.device.link.DeviceResultListener
            bleManager.addCallback(dataListener)
            // Without a link, the command's listeners hear status 7 at once. With one, the byte
            // goes out through the queue together with the payload below.
            if (!BleGattManager.getInstance().isConnected) {
                BleResultHelper.getInstance().sendCommand((-70).toByte())
                return
            }
            CommandQueue.getInstance().sendCommand((-70).toByte(), byteArrayOf(5, 9, 16))
        }
    }

    /**
     * Puts the date selector into dateModel's mode, registers SwitchListener(this, 1) for date
     * selection, and then calls notifyDateChanged.
     */
    override fun initData() {
        binding?.let {
            val mRvCalendar = it.viewDateSelect
            mRvCalendar.setDateModel((dateModel.value as Number).toInt())
            mRvCalendar.setOnDateSelectedListener(SwitchListener(this, 1))
            mRvCalendar.notifyDateChanged()
        }
    }

    /**
     * On the non-SDK path, the real-time listener is registered before the start button gets its
     * click listener, so readings have a route to the presenter by the time measuring can begin.
     */
    override fun initView() {
        val boPresenter = getPresenter() as HrWatcherPresenter
        if (!HrWatcherPresenter.isSdkReady()) {
            val realtimeCallback = boPresenter.realtimeCallback.value
            val bleManager = BleResultHelper.getInstance()
            val dataListener = BleDataListener()
            dataListener.handler = CallbackHandler(dataListener)
            dataListener.callback = realtimeCallback as app.device.link.DeviceResultListener
            bleManager.addCallback(dataListener)
        }
        binding?.tvStartTest?.setOnClickListener(this)
        binding!!.scBtn.setOnCheckedChangeListener(this)

        //init bo history
        if (HrWatcherPresenter.isSdkReady()) {
            val sdkPresenter = boPresenter.sdkHelper.value as OxygenMeasurer
            BasePresenter.runTask("", SdkHistoryTask(18), SdkHistoryResultHandler(sdkPresenter, 0))
            (sdkPresenter.view as XXBaseActivity<*, *>).showLoading()
            val type = HealthMonitorType.BLOOD_OXYGEN
            val readCallback = HealthMonitorReadCallback(sdkPresenter, 10)
            // The READ is sent only if SingleSlotCallback accepts the callback for this key code.
            // If it refuses, no read goes out.
            if (SingleSlotCallback.registerCallback(type.key.code, readCallback)) {
                RingBleDataManager.send(type.key, BleKeyFlag.READ, ByteArray(0), SendDataType.GET_ACK)
            }
        } else {
            // Non-SDK path: runs HistoryTask(1) with a handler bound to the presenter, then makes
            // the w6_2 calls around showing loading.
            BasePresenter.runTask("", HistoryTask(1), HistoryResultHandler(boPresenter, 0))
            w6_2.O(boPresenter)
            (boPresenter.view as XXBaseActivity<*, *>).showLoading()
            w6_2.h()
        }

        binding?.llDesc?.setOnClickListener(this)

        // The reminder icon is used only when a support menu exists and has isSupportBoReminder
        // set. In every other case, including when AppUtils or its menu is null, the share icon is
        // used.
        val supportMenu: SupportMenuBean? = AppUtils.getInstance()?.supportMenu
        val barOption1Icon: VectorDrawable
        if (supportMenu == null || !supportMenu.isSupportBoReminder) {
            barOption1Icon = c1.c_2.b(this, R.drawable.svg_ic_tb_share) as VectorDrawable
        } else {
            barOption1Icon = c1.c_2.b(this, R.drawable.svg_reminder) as VectorDrawable
        }
        binding?.toolbar?.setBarOption1Iv(barOption1Icon)
        binding?.toolbar?.setOnViewChildListener(ToolbarChildListener(this, 26))
        binding!!.rlHealthDetaildata.setOnClickListener(this)
        binding?.let {
            val lineChart = it.chart1

            lineChart.setOnChartValueSelectedListener(this)

            lineChart.setDrawGridBackground(false)

            // no description text
            lineChart.getDescription()!!.setEnabled(false)

            // enable touch gestures
            lineChart.setTouchEnabled(true)

            // enable scaling and dragging
            lineChart.setDragEnabled(true)

            // Dragging stays enabled, but scaling and pinch zoom are off, so the visible range
            // cannot change through gestures.
            lineChart.setScaleEnabled(false)
            lineChart.setPinchZoom(false)

            val xAxis = lineChart.getXAxis()
            xAxis.H = true
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
            xAxis.e = getColor(R.color.ring_activitypage_text_mask)
            xAxis.r = false
            xAxis.f(0f)

            // The formatter follows dateModel, and only the day model makes llTime visible here.
            // Any value outside 0 to 3 leaves the axis's existing formatter in place.
            when ((dateModel.value as Number).toInt()) {
                0 -> {
                    binding?.llTime?.visibility = View.VISIBLE
                    xAxis.setValueFormatter(DayFormatter(this))
                }
                1 -> xAxis.setValueFormatter(WeekFormatter(this))
                2 -> xAxis.setValueFormatter(MonthFormatter(this))
                3 -> xAxis.setValueFormatter(YearFormatter(this))
            }

            val leftAxis = lineChart.getAxisLeft()
            leftAxis.f(0f)

            val rightAxis = lineChart.getAxisRight()
            rightAxis.setEnabled(false)

            // Forces exactly four labels on the left axis.
            lineChart.getAxisLeft().setLabelCount(4, true)
            lineChart.getAxisLeft().e = getColor(R.color.ring_activitypage_text_mask)
            lineChart.getAxisLeft().setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
            lineChart.getAxisLeft().B = 50f
            lineChart.getAxisLeft().b()

            lineChart.getAxisLeft().w = true
            // no data text

            lineChart.setNoDataText(getString(R.string.str_no_data))

            lineChart.setNoDataTextColor(Color.WHITE)
            // Makes sure a UserSettingsStore instance exists before the theme style is read below.
            if (UserSettingsStore.instance == null) {
                synchronized(UserSettingsStore::class.java) {
                    UserSettingsStore.instance = UserSettingsStore()
                }
            }
            // Any theme style other than 0 turns the no-data text black. Style 0 keeps the white
            // set above.
            if (UserSettingsStore.instance?.appThemeStyle != 0) {
                lineChart.setNoDataTextColor(Color.BLACK)
            }

            // get the legenda
            val legend = lineChart.getLegend()
            legend.setEnabled(false)
            lineChart.invalidate()
        }
    }

    /**
     * Mirrors the switch into drinkReminder, forces a 60 duration and pushes the setting to the
     * device. On the SDK path, the setting is sent as a HealthMonitorBean covering 00:00 to 23:59.
     * On the other path, the reminder bean itself gets that window and is handed to the presenter.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            //闹钟
            getDrinkReminder().isOpen = true
        } else {
            getDrinkReminder().isOpen = false
        }
        // The duration is always reset to 60, so any duration restored by showDrinkReminder is
        // overwritten when the switch is toggled.
        getDrinkReminder().setRemindDuration(60)
        val boPresenter = getPresenter() as HrWatcherPresenter
        val bean = getDrinkReminder()
        if (HrWatcherPresenter.isSdkReady()) {
            val sdkPresenter = boPresenter.sdkHelper.value as OxygenMeasurer
            val monitorBean = HealthMonitorBean()
            monitorBean.setOpen(bean.isOpen)
            monitorBean.setRemindDuration(bean.remindDuration)
            monitorBean.setDurationNums(bean.durationNums)
            monitorBean.setRepeatModel(bean.repeatModel)
            monitorBean.setStartHour(0)
            monitorBean.setStartMin(0)
            monitorBean.setEndHour(23)
            monitorBean.setEndMin(59)
            (sdkPresenter.view as XXBaseActivity<*, *>).showLoading()
            val type = HealthMonitorType.BLOOD_OXYGEN
            val setCallback = HealthMonitorSetCallback(19, sdkPresenter, monitorBean)
            // If the key's callback slot is refused, the method returns before sending anything,
            // while the loading indicator shown above stays up.
            if (!SingleSlotCallback.registerCallback(type.key.code, setCallback)) {
                return
            }
            // Sent as an UPDATE that expects a set acknowledgement. The payload is the encoded
            // monitorBean.
            RingBleDataManager.send(type.key, BleKeyFlag.UPDATE, n1_2.a(monitorBean), SendDataType.SET_ACK)
            return
        }
        bean.setRemindDuration(60)
        bean.setStartHour(0)
        bean.setStartMin(0)
        bean.setEndHour(23)
        bean.setEndMin(59)
        // The presenter receives the same bean instance that this activity keeps in drinkReminder.
        boPresenter.drinkReminder = bean
        (boPresenter.view as XXBaseActivity<*, *>).showLoading()
        w6_2.E(bean)
    }

    /**
     * Routes clicks by view id. The description row opens TRingBloodOxygenDescActivity with
     * update_type 0. The detail row opens TRingHealthDetailActivity with healthDataType 1 and
     * selectedDate. The start button toggles measurement.
     */
    override fun onClick(v: View?) {
        val id = v?.id
        if (id == R.id.ll_desc) {
            val intent = Intent(this, TRingBloodOxygenDescActivity::class.java)
            intent.putExtra("update_type", 0)
            startActivity(intent)
        } else if (id == R.id.rl_health_detaildata) {
            val intent1 = Intent(this, TRingHealthDetailActivity::class.java)
            intent1.putExtra("healthDataType", 1)
            intent1.putExtra("healthDate",selectedDate)
            startActivity(intent1)
        } else if (id == R.id.tv_start_test) {
            //开始测量， 停止 测量
            if (measureState == 0) {
                (getPresenter() as HrWatcherPresenter).controlHealthData(1)
                measureState = 1
                binding?.tvStartTest?.text = getString(R.string.ring_end_measure)
                binding?.tvStartTest?.setBackgroundResource(R.drawable.shape_block_text_press_button)
            } else {
                (getPresenter() as HrWatcherPresenter).controlHealthData(0)
                measureState = 0
                binding?.tvStartTest?.text = getString(R.string.ring_begin_measure)
                binding?.tvStartTest?.setBackgroundResource(R.drawable.shape_block_text_button)
            }
        }
    }

    /**
     * Reading progressDialog.value here creates the dialog if it was never shown, so isShowing is
     * then simply false.
     */
    override fun onDestroy() {
        super.onDestroy()
        hideLoading()
        if (progressDialog.value.isShowing) progressDialog.value.dismiss()
    }

    /**
     * 手环信息event
     */
    @pl.j_2(threadMode = ThreadMode.MAIN)
    fun onDeviceStatusEvent(event: EventBusBeans.DeviceStatusEvent) {
        // Status 0 hides loading and, if a measurement is running, stops it and shows
        // progressDialog. Statuses 1 and any unknown value only hide loading. Status 2 is ignored.
        // Status 3 shows loading with the binding text.
        when (event.status) {
            0 -> {
                hideLoading()
                if (measureState == 1) {
                    (getPresenter() as HrWatcherPresenter).controlHealthData(0)
                    measureState = 0
                    binding?.tvStartTest?.text = getString(R.string.ring_begin_measure)
                    binding?.tvStartTest?.setBackgroundResource(R.drawable.shape_block_text_button)
                    // The isShowing check keeps show from being called on a dialog that is already
                    // visible.
                    if (!progressDialog.value.isShowing) progressDialog.value.show()
                }
            }
            1 -> {
                hideLoading()
            }
            2 -> {
            }
            3 -> {
                showLoading(R.string.str_binding)
            }
            else -> {
                hideLoading()
            }
        }
    }

    @pl.j_2(threadMode = ThreadMode.MAIN)
    fun onHealthHistorySaved(event: EventBusBeans.SyncEvent) {
        // Only syncType 3 reloads the selected date's chart. Other sync types are ignored.
        if (event.syncType == 3) {
            showBoError()
        }
    }

    /**
     * Every resume, including a return from the description or detail screens, resets the date
     * selector to today.
     */
    override fun onResume() {
        super.onResume()
        binding?.viewDateSelect?.resetToToday()
    }

    override fun onStart() {
        super.onStart()
        // Registering here and unregistering in onStop means the main-thread EventBus handlers run
        // only while the activity is started.
        AppUtils.registerEventBus(this)
    }

    override fun onStop() {
        super.onStop()
        (getPresenter() as HrWatcherPresenter).controlHealthData(0)
        measureState = 0
        binding?.tvStartTest?.text = getString(R.string.ring_begin_measure)
        binding?.tvStartTest?.setBackgroundResource(R.drawable.shape_block_text_button)
        AppUtils.unregisterEventBus(this)
    }

    @pl.j_2(threadMode = ThreadMode.MAIN)
    fun onSyncEvent(event: EventBusBeans.SyncDataEvent) {
        // Unlike onBoDisplayChanged, this writes the real-time field regardless of measureState.
        if (event.syncType == 3) {
            binding?.tvRtBo?.text =
                event.data.toString()
        }
    }

    /**
     * Redraws the chart and summary fields from one BoChartData. A series counts as having data
     * only if some item has a positive e(). Existing chart data is reused and refilled. Otherwise
     * a new styled data set is built, and when nothing qualifies the chart is cleared.
     */
    override fun showBoChart(chartBean: BoChartData) {
        if (dateModel.value == 0) {
            var measuredItems = chartBean.items
            // Null items, or items where none is positive, become an empty list, which hides
            // llTime in the day model.
            if (measuredItems?.firstOrNull { it.e() > 0 } == null)
                measuredItems = mutableListOf()

            if (measuredItems?.isNotEmpty() == true) {
                binding?.llTime?.visibility = View.VISIBLE
            } else {
                binding?.llTime?.visibility = View.GONE
            }
        }
        binding?.let {
            val lineChart = it.chart1

            // Reuse path: the first data set gets the new items and the data is notified. When no
            // positive item exists, the data is removed so the no-data text appears.
            if (lineChart.getData() != null && (lineChart.getData().c() > 0)) {
                val set1 = lineChart.getData().b(0) as LineDataSet
                if(chartBean.items?.firstOrNull { it.e() > 0 } != null) {
                    set1.m(chartBean.items)
                    lineChart.getData().a()
                }else{
                    lineChart.setData(null)
                }
                lineChart.m()
            } else {
                // First-time path: the styled data set is built only when at least one positive
                // item exists. Otherwise the chart gets null data.
                if(chartBean.items?.firstOrNull { it.e() > 0 } != null) {
                    // create a dataset and give it a type
                    val set1 = LineDataSet(chartBean.items)

                    set1.setMode(LineDataSet.Mode.CUBIC_BEZIER)
                    set1.G = 0.2f
                    set1.A = true
                    set1.I = false
                    set1.setColor(Color.rgb(244, 117, 117))
                    set1.l(resources.getColor(R.color.color_d42725))
                    set1.x = resources.getColor(R.color.color_d42725)
                    set1.y = 60
                    set1.v = false
                    set1.setFillFormatter(ChartAxisMinProvider(lineChart, 2))

                    // create a data object with the data sets
                    val data = LineData(set1)
                    data.j()
                    data.i()

                    // set data
                    lineChart.data = data
                }else{
                    lineChart.data=null
                    lineChart.m()
                }
            }

            lineChart.invalidate()
        }

        // 0 means no reading and is shown as "--". For example, maxBo 0 displays "--" and maxBo 98
        // displays "98".
        val currentBoStr = if (chartBean.currentBo == 0) {
            "--"
        } else {
            chartBean.currentBo.toString()
        }

        val maxBoStr = if (chartBean.maxBo == 0) {
            "--"
        } else {
            chartBean.maxBo.toString()
        }

        val minBoStr = if (chartBean.minBo == 0) {
            "--"
        } else {
            chartBean.minBo.toString()
        }

        val avgBoStr = if (chartBean.avgBo == 0) {
            "--"
        } else {
            chartBean.avgBo.toString()
        }

        binding?.tvBoCurrentvalue?.text = currentBoStr
        binding?.tvBoAvg?.text = avgBoStr
        binding?.tvBoMax?.text = maxBoStr
        binding?.tvBoMin?.text = minBoStr


        if (dateModel.value == 0) {

            // In the day model, the range starts as 00:00 to 24:00, and each end is replaced only
            // when chartBean supplies a non-null time.
            binding?.startTime?.text = "00:00"
            binding?.endTime?.text = "24:00"

            chartBean.startTime?.let{
                binding?.startTime?.text = it
            }

            chartBean.endTime?.let{
                binding?.endTime?.text = it
            }
        }
    }

    companion object {
        /**
         * Matches the 0 that dateModel resolves to and that initView and showBoChart compare
         * against.
         */
        const val DATE_MODEL_DAY = 0
    }
}
