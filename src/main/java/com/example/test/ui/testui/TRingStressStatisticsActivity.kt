/*
 * Shows one day of stress statistics: the date picker stores a date, loads that day's data through
 * the presenter, and the presenter calls back into showStressChart to fill the line chart and
 * summary values. At startup the screen reads the stress-monitoring setting in one of two ways:
 * from a ready ring through a single-slot callback and RingBleDataManager, or through the local
 * request path. The switch writes the setting back along the same two paths. The start/stop button
 * moves measureState between MEASURE_IDLE and MEASURE_BEGIN and tells the presenter. EventBus
 * events, received only between onStart and onStop, reload the day or reset a running measurement.
 */
package com.example.test.ui.testui

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.util.Log
import android.view.View
import android.widget.CompoundButton
import app.ble.SingleSlotCallback
import app.ble2.BleResultHelper
import app.device.link.DeviceHandler
import app.device.link.DeviceResultListener
import app.handler.CallbackHandler
import app.ble3.BleGattManager
import app.ble.RingBleDataManager
import com.example.blesdk.bean.function.DrinkReminderBean
import com.example.blesdk.bean.function.HealthMonitorBean
import com.example.blesdk.blering.BleKeyFlag
import com.example.blesdk.blering.HealthMonitorType
import com.example.blesdk.blering.SendDataType
import com.example.test.R
import listener.DateSelectListener
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.model.EventBusBeans
import com.example.test.ui.model.chart.chart.StressChartData
import com.example.test.ui.model.chart.formatter.DayFormatter
import com.example.test.ui.model.chart.formatter.MonthFormatter
import com.example.test.ui.model.chart.formatter.WeekFormatter
import com.example.test.ui.model.chart.formatter.YearFormatter
import com.example.test.utils.AppUtils
import com.example.test.utils.UserSettingsStore
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.EntryDate
import com.github.mikephil.charting.data.LineDataSet
import app.sync.RingSyncService
import com.google.android.gms.internal.mlkit_vision_barcode.n1_2
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import com.google.android.gms.internal.mlkit_vision_common.w6_2
import app.ui.contract.StressChartView
import databinding.StressStatisticsBinding
import app.dialog.ConfirmDialog
import app.sport.ChartAxisMinProvider
import app.device.callback.CommonHelpers
import java.text.SimpleDateFormat
import java.util.Locale
import monitor.MonitorReadCallback
import app.mvp.base.BasePresenter
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.presenter2.HealthStatisticsPresenter
import app.presenter2.PressureSyncCallback as LocalResultHandler
import app.presenter2.SyncMapperFunction as RingRequestSource
import reminder.ChartDataFunction as LocalRequestSource
import app.health.measure.HealthDataConsumer as RingResultHandler
import app.wrapper.DispatchHolder as MonitorUpdateCallback
import com.github.mikephil.charting.data.LineData as j_2
import com.github.mikephil.charting.data.LineDataSet as k_2

/**
 * 压力详情数据
 *
 */
class TRingStressStatisticsActivity : XXBaseActivity<HealthStatisticsPresenter, StressStatisticsBinding>(), StressChartView, View.OnClickListener, ba.d_2, CompoundButton.OnCheckedChangeListener {
    private val TAG = "TRingStressStatisticsActivity"
    /**
     * Holds MEASURE_IDLE or MEASURE_BEGIN. onClick toggles it. onStop, onNoData, showStressValue
     * and device status 0 set it back to idle and also reset the button text and background.
     */
    private var measureState = MEASURE_IDLE
    override fun initData() {
        // The fixed DAY_MODE model is set first. notifyDateChanged runs last, after the listener
        // is attached, so any date it reports reaches healthDate.
        binding.viewDateSelect.setDateModel(dateModel)
        // Picking a date stores it and reloads; a blank date makes showError() skip the request.
        binding.viewDateSelect.setOnDateSelectedListener(object : DateSelectListener {
            override fun onDateSelected(startDate: String) {
                healthDate = startDate
                showError()
            }
        })
        binding.viewDateSelect.notifyDateChanged()
    }

    /**
     * Stays empty until the picker reports a date. showError returns early while it is blank, and
     * onClick passes it to the detail screen as it stands.
     */
    var healthDate = ""

    /**
     * Always DAY_MODE, so only the DAY_MODE branches in initView and showStressChart run. The
     * week, month and year cases in initView are never reached with this value.
     */
    private val dateModel by lazy {
        DAY_MODE
    }
    /**
     * Created on first use as closed with a duration of 60. It is the one bean that
     * showDrinkReminder and onCheckedChanged read and write, through the drinkReminderBean
     * property.
     */
    private val drinkReminder by lazy {
        val every = 60
        val drinkReminderBean = DrinkReminderBean()
        drinkReminderBean.setOpen(false)
        drinkReminderBean.setRemindDuration(every)
        drinkReminderBean
    }
    private val loadingDialog by lazy {
        // Built lazily. It is shown when device status 0 arrives during a measurement, and
        // dismissed in onDestroy if it is still showing.
        app.sport.LazyValueProvider(this, 19).invoke() as ConfirmDialog
    }

    override fun createPresenter(): HealthStatisticsPresenter {
        return HealthStatisticsPresenter(this)
    }

    override fun initView() {
        binding.tvStartTest.setOnClickListener(this)
        binding.scBtn.setOnCheckedChangeListener(this)
        val presenter = getPresenter()
        // Both branches show loading before a reply can arrive. A ready device reads the STRESS
        // monitor setting directly; any other state uses the local request source and listeners.
        if (HealthStatisticsPresenter.isDeviceReady()) {
            // 读取戒指的压力监测设置
            val ringPresenter = presenter.ringPresenter
            BasePresenter.request("", RingRequestSource(15), RingResultHandler(ringPresenter, 2))
            (ringPresenter.baseView as StressChartView as XXBaseActivity<*, *>).showLoading()
            val type = HealthMonitorType.STRESS
            val callback = MonitorReadCallback(ringPresenter, 4)
            // The READ command goes out only if registerCallback accepts this callback for the key
            // code; if the slot is refused, nothing is sent. The payload is empty because this is
            // a read.
            if (SingleSlotCallback.registerCallback(type.key.code, callback)) {
                RingBleDataManager.send(type.key, BleKeyFlag.READ, ByteArray(0), SendDataType.GET_ACK)
            }
        } else {
            // The presenter and its settings and data listeners are passed to w6_2.O. Then loading
            // is shown and w6_2.m is called, in that order.
            BasePresenter.request("", LocalRequestSource(25), LocalResultHandler(presenter, 3))
            w6_2.O(presenter)
            w6_2.O(presenter.settingsListener)
            w6_2.O(presenter.dataListener)
            (presenter.baseView as StressChartView as XXBaseActivity<*, *>).showLoading()
            w6_2.m()
        }
        binding.llDesc.setOnClickListener(this)
        binding.toolbar.setOnViewChildListener { finish() }
        binding.rlHealthDetaildata.setOnClickListener(this)
        binding.chart1.setOnChartValueSelectedListener(this)
        binding.chart1.setDrawGridBackground(false)
        binding.chart1.description.a = false
        binding.chart1.setTouchEnabled(true)
        binding.chart1.setDragEnabled(true)
        binding.chart1.setScaleEnabled(false)
        binding.chart1.setPinchZoom(false)
        binding.chart1.xAxis.I = XAxis.XAxisPosition.BOTTOM
        binding.chart1.xAxis.g()
        binding.chart1.xAxis.e = getColor(R.color.ring_activitypage_text_mask)
        binding.chart1.xAxis.r = false
        // DAY_MODE also makes llTime visible and uses DayFormatter. Values 1, 2 and 3 pick the
        // week, month and year formatters.
        when (dateModel) {
            DAY_MODE -> {
                binding.llTime.visibility = View.VISIBLE
                binding.chart1.xAxis.f = DayFormatter(this)
            }

            1 -> {
                binding.chart1.xAxis.f = WeekFormatter(this)
            }

            2 -> {
                binding.chart1.xAxis.f = MonthFormatter(this)
            }

            3 -> {
                binding.chart1.xAxis.f = YearFormatter(this)
            }
        }
        binding.chart1.getAxisLeft().f(0F)
        binding.chart1.getAxisRight().a = false
        binding.chart1.getAxisLeft().h(4, false)
        binding.chart1.getAxisLeft().e = getColor(R.color.ring_activitypage_text_mask)
        binding.chart1.getAxisLeft().J = YAxis.YAxisLabelPosition.OUTSIDE_CHART
        binding.chart1.getAxisLeft().B = 0f
        binding.chart1.getAxisLeft().b()
        binding.chart1.getAxisLeft().w = true
        getString(R.string.str_no_data).also { binding.chart1.setNoDataText(it) }
        binding.chart1.setNoDataTextColor(Color.WHITE)
        // The no-data text stays white only when the theme style is exactly 0. Null or any other
        // value, for example 1, turns it black.
        var colorStyle = UserSettingsStore.getInstance()?.getAppThemeStyle()
        if (null == colorStyle || 0 != colorStyle) {
            binding.chart1.setNoDataTextColor(Color.BLACK)
        }
        binding.chart1.legend.a = false
        binding.chart1.invalidate()
    }

    override fun getContentView(): View = binding.root

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSyncEvent(syncEvent: EventBusBeans.SyncDataEvent) {
        // Only syncType 6 reloads the selected day; every other type is ignored.
        when (syncEvent.syncType) {
            6 -> {
                runOnUiThread { showError() }
            }
            else -> {}
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceStatusEvent(deviceStatusEvent: EventBusBeans.DeviceStatusEvent) {
        // Status 0 hides loading. If a measurement is running, it also tells the presenter to
        // stop, resets the button and shows loadingDialog. Status 3 shows the binding toast,
        // status 2 does nothing, and every other status only hides loading.
        when (deviceStatusEvent.status) {
            0 -> {
                hideLoading()
                if (measureState == MEASURE_BEGIN) {
                    //发送停止测试指令
                    getPresenter().setMeasureState(0)
                    measureState = MEASURE_IDLE
                    binding.tvStartTest.text = getString(R.string.ring_begin_measure)
                    binding.tvStartTest.setBackgroundResource(R.drawable.shape_block_text_button)
                    if (!loadingDialog.isShowing) {
                        loadingDialog.show()
                    }
                }
            }
            1 -> {
                hideLoading()
            }
            2 -> {}
            3 -> {
                showToast(R.string.str_binding)
            }
            4 -> {
                hideLoading()
            }
            5 -> {
                hideLoading()
            }
            else -> {
                hideLoading()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHealthHistorySaved(event: EventBusBeans.SyncEvent) {
        // Reloads the selected day for syncType 6, the same rule onSyncEvent applies to its own
        // event type.
        if (event.syncType == 6) {
            showError()
        }
    }

    override fun onResume() {
        super.onResume()
        binding.viewDateSelect.refreshDate()
    }

    override fun onStart() {
        super.onStart()
        // Registering here and unregistering in onStop means the subscribers get events only while
        // the activity is started.
        AppUtils.registerEventBus(this)
    }

    override fun onStop() {
        super.onStop()
        // Leaving the screen always stops any measurement and resets the button, so the next
        // onStart begins in the idle state.
        getPresenter().setMeasureState(0)
        measureState = MEASURE_IDLE
        binding.tvStartTest.text = getString(R.string.ring_begin_measure)
        binding.tvStartTest.setBackgroundResource(R.drawable.shape_block_text_button)
        AppUtils.unregisterEventBus(this)
    }

    /**
     * Despite its name, this reloads the daily data for healthDate through loadDailyData. An empty
     * or whitespace-only date returns without making a request.
     */
    override fun showError() {
        if (healthDate.isBlank()) {
            return
        }
        getPresenter().loadDailyData(healthDate)
    }

    /**
     * Resets the measure button through onNoData, then logs the failure.
     */
    override fun showEmpty() {
        onNoData()
        Log.d(TAG, "test failed")
    }

    override fun onMeasureSuccess() {
        Log.d(TAG, "test success")
    }

    /** StressChartView's done notice; nothing on this screen reacts to it. */
    override fun showDone() {
    }

    override fun showStressChart(stressChartData: StressChartData) {
        if (dateModel == DAY_MODE) {
            // A day counts as having data only when at least one item has a positive e(). If every
            // item is 0, or the list is null or empty, llTime is hidden.
            val nonZeroEntries: List<Entry>? =
                stressChartData.items?.filter({ it.e()>0 },)
            if (!stressChartData.items.isNullOrEmpty() && nonZeroEntries?.firstOrNull()!=null) {
                binding.llTime.visibility = View.VISIBLE
            } else {
                binding.llTime.visibility = View.GONE
            }
        }

        binding.chart1?.let {
            // When the chart already has data sets, the first set is reused. With positive
            // entries, the new items go to set1.m and the data object's a() is called. Without
            // them, the set is removed and the chart data set to null. In both cases it.m() runs
            // afterwards.
            if ((it.data != null) && it.data!!.c() > 0) {
                val set1 = it.data!!.b(0) as k_2
                val nonZeroEntries: List<Entry>? =
                    stressChartData.items?.filter({ it.e()>0 },)
                if (!stressChartData.items.isNullOrEmpty() && nonZeroEntries?.firstOrNull()!=null) {
                    set1.m(stressChartData.items)
                    it.data!!.a();
                } else {
                    it.data?.h(set1)
                    it.setData(null)
                }
                it.m();
            } else {
                //获取数据
                val nonZeroEntries: List<Entry>? =
                    stressChartData.items?.filter({ it.e()>0 },)
                // On the first draw, a new set is built from the items, styled, and wrapped in a
                // new data object. When there are no positive entries, the chart is cleared
                // instead.
                if (!stressChartData.items.isNullOrEmpty() && nonZeroEntries?.firstOrNull()!=null) {
                    // create a data set and give it a type
                    val set1 = k_2(stressChartData.items)
                    set1.B = LineDataSet.Mode.CUBIC_BEZIER
                    set1.G = 0.2f
                    set1.A = true
                    set1.I = false
                    set1.t = CommonHelpers.setupColorStyle(set1, 244, 117, 117)
                    set1.l(resources.getColor(R.color.color_dc2641))
                    set1.x = resources.getColor(R.color.color_dc2641)
                    set1.y = 60
                    set1.v = false
                    set1.H = ChartAxisMinProvider(it, 9)

                    // create a data object with the data sets
                    val data = j_2(set1)
                    data.j()
                    data.i()

                    // set data
                    it.data = data
                } else {
                    it.setData(null)
                    it.m();
                }
            }
            it.invalidate()
        }
        // A summary value of 0 shows "--" in place of a number. For example, maxStress 0 shows
        // "--" and maxStress 57 shows "57".
        binding.tvHrCurrentvalue.text =
            if (stressChartData.currentStress == 0) "--" else stressChartData.currentStress.toString()
        binding.tvHrMax.text =
            if (stressChartData.maxStress == 0) "--" else stressChartData.maxStress.toString()
        binding.tvHrMin.text =
            if (stressChartData.minStress == 0) "--" else stressChartData.minStress.toString()
        binding.tvHrAvg.text =
            if (stressChartData.avgStree == 0) "--" else stressChartData.avgStree.toString()

        if (dateModel==DAY_MODE){
            // Defaults to the whole day, 00:00 to 24:00. A non-null start or end time from the
            // chart data overrides each label separately.
            binding.startTime.text="00:00"
            binding.endTime.text="24:00"
            stressChartData.startTime?.let { binding.startTime.text=it }
            stressChartData.endTime?.let { binding.endTime.text=it }
        }
    }

    /**
     * 设备返回的提醒设置
     *
     * @param drinkReminderBean
     */
    override fun showDrinkReminder(drinkReminderBean: DrinkReminderBean) {
        Log.d(TAG, "onData  isopen = ${drinkReminderBean.isOpen()}")
        // The open flag is always copied, but the duration only when it is positive. A reported 0
        // keeps the previous duration, which is 60 at first.
        this.drinkReminderBean.setOpen(drinkReminderBean.isOpen())
        if (drinkReminderBean.getRemindDuration() > 0) {
            this.drinkReminderBean.setRemindDuration(drinkReminderBean.getRemindDuration())
        }
        // The listener is detached while isChecked is set, so showing the device's setting does
        // not run onCheckedChanged and send the setting back.
        binding.scBtn.setOnCheckedChangeListener(null)
        binding.scBtn.isChecked = this.drinkReminderBean.isOpen()
        binding.scBtn.setOnCheckedChangeListener(this)
    }

    override fun showProgress2() {
    }

    override fun hideProgress2() {
    }

    /**
     * Builds the text for the selected point. e() is truncated to Int, so 42.7 becomes "42". A
     * null entry makes the text "null". For an EntryDate, j() times 1000 is formatted as HH:mm and
     * put in front, giving "HH:mm -- 42". If formatting throws, time stays null and the text
     * starts with "null -- ".
     */
    override fun Y(entry: Entry?) {
        var des =
            entry?.e()?.toInt().toString()
        (entry as? EntryDate)?.let {
            val times = it.j() * 1000
            val sdr = SimpleDateFormat("HH:mm", Locale.ENGLISH)
            var time: String? = null
            try {
                time = sdr.format(times)
            } catch (e: Exception) {
                l6_2.c("$times date translate error ${e.message}")
            }
            des = "$time -- $des"
        }
        binding.tvHrCurrentvalue.text = des
    }

    override fun showStressValue(currentPressure: Int) {
        // Only values of 10 or more count as a finished reading. A value of 9 is ignored and the
        // measurement keeps running, while 10 resets the button and starts a history sync.
        if (currentPressure in 10..Int.MAX_VALUE) {
            measureState = MEASURE_IDLE
            binding.tvStartTest.text = getString(R.string.ring_begin_measure)
            binding.tvStartTest.setBackgroundResource(R.drawable.shape_block_text_button)
            // 测量结束后同步压力数据
            val presenter = getPresenter()
            // The ready ring syncs through RingSyncService and returns. The other path installs a single-slot
            // callback before sending the command.
            if (HealthStatisticsPresenter.isDeviceReady()) {
                RingSyncService.lazyInstance.startHistorySync(8)
                return
            }
            l6_2.b(l6_2.d, arrayOf<Any>("BSStatisticsPresenter", "\u5f00\u59cb\u540c\u6b65\u538b\u529b\u6570\u636e"))
            // The presenter's bleDataListener is wrapped in a DeviceHandler with its own
            // CallbackHandler and added to BleResultHelper before any command is sent. Results
            // from either branch below are then delivered to it.
            val bleDataCallback = presenter.bleDataListener
            val manager = BleResultHelper.getInstance()
            val callback = DeviceHandler()
            callback.handler = CallbackHandler(callback)
            callback.callback = bleDataCallback as DeviceResultListener
            manager.addCallback(callback)
            // Without a link the command's listeners hear status 7 at once; otherwise it goes
            // through GATT with a payload.
            if (!BleGattManager.getInstance().isConnected) {
                BleResultHelper.getInstance().sendCommand((-74).toByte())
                return
            }
            BleGattManager.getInstance().sendCommand((-74).toByte(), byteArrayOf(5, 13, 16))
        }
    }

    fun getContext(): Context {
        throw NullPointerException()
    }

    /**
     * 处理点击事件
     *
     * @param v
     */
    override fun onClick(v: View?) {
        // ll_desc opens the description screen with update_type 3. rl_health_detaildata opens the
        // detail screen with healthDataType 3 and the current healthDate, which may still be
        // empty.
        when (v?.id) {
            R.id.ll_desc ->{
                val intent = Intent(this@TRingStressStatisticsActivity, TRingBloodOxygenDescActivity::class.java)
                intent.putExtra("update_type", 3)
                startActivity(intent)
            }
            // When idle, this sends setMeasureState(1) and switches the button to the end text and
            // the pressed background. Otherwise it sends setMeasureState(0) and restores the begin
            // text and normal background.
            R.id.tv_start_test ->//实测
                if (measureState == MEASURE_IDLE) {
                    //发送测试指令
                    getPresenter().setMeasureState(1)
                    measureState = MEASURE_BEGIN
                    binding.tvStartTest.text = getString(R.string.ring_end_measure)
                    binding.tvStartTest.setBackgroundResource(R.drawable.shape_block_text_press_button)
                } else {
                    //发送停止测试指令
                    getPresenter().setMeasureState(0)
                    measureState = MEASURE_IDLE
                    binding.tvStartTest.text = getString(R.string.ring_begin_measure)
                    binding.tvStartTest.setBackgroundResource(R.drawable.shape_block_text_button)
                }
            R.id.rl_health_detaildata -> {
                val intent = Intent(this@TRingStressStatisticsActivity, TRingHealthDetailActivity::class.java)
                intent.putExtra("healthDataType", 3)
                intent.putExtra("healthDate", healthDate)
                startActivity(intent)
            }
        }
    }

    /**
     * Besides the usual reset to idle, this is the only place that re-enables tvStartTest.
     */
    override fun onNoData() {
        measureState = MEASURE_IDLE
        binding.tvStartTest?.isEnabled = true
        binding.tvStartTest?.text = getString(R.string.ring_begin_measure)
        binding.tvStartTest?.setBackgroundResource(R.drawable.shape_block_text_button)
    }

    override fun onStressDisplayChanged(stressDisplay: Int) {
        // Live values are shown only while a measurement is running; readings that arrive after a
        // stop are dropped. The unit label comes from AppUtils.getPressRangeName for the same
        // value.
        if (measureState == MEASURE_BEGIN) {
            binding.tvRtHr.text = stressDisplay.toString()
            binding.tvRtHrUnit.text = AppUtils.getPressRangeName(this@TRingStressStatisticsActivity,stressDisplay)
        }

    }

    /**
     * 设置压力监测开关
     *
     * @param isChecked
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Each toggle sets the open flag and resets the duration to 60, which replaces any
        // duration the device reported earlier.
        if (isChecked) {
            drinkReminderBean.setOpen(true)
        } else {
            drinkReminderBean.setOpen(false)
        }
        drinkReminderBean.setRemindDuration(60);
        val presenter = getPresenter()
        val data = drinkReminderBean
        // On a ready ring, the setting is copied into a HealthMonitorBean with a 00:00 to 23:59
        // window and loading is shown. UPDATE is sent only if registerCallback accepts the slot.
        // In every case the method returns before the local path.
        if (HealthStatisticsPresenter.isDeviceReady()) {
            val ringPresenter = presenter.ringPresenter
            val monitorBean = HealthMonitorBean()
            monitorBean.setOpen(data.isOpen())
            monitorBean.setRemindDuration(data.getRemindDuration())
            monitorBean.setDurationNums(data.getDurationNums())
            monitorBean.setRepeatModel(data.getRepeatModel())
            monitorBean.setStartHour(0)
            monitorBean.setStartMin(0)
            monitorBean.setEndHour(23)
            monitorBean.setEndMin(59)
            (ringPresenter.baseView as StressChartView as XXBaseActivity<*, *>).showLoading()
            val type = HealthMonitorType.STRESS
            val callback = MonitorUpdateCallback(19, ringPresenter, monitorBean)
            if (!SingleSlotCallback.registerCallback(type.key.code, callback)) {
                return
            }
            RingBleDataManager.send(type.key, BleKeyFlag.UPDATE, n1_2.a(monitorBean), SendDataType.SET_ACK)
            return
        }
        // On the local path, the same 00:00 to 23:59 window is set on the shared bean itself. The
        // bean is then stored on the presenter, loading is shown, and the bean is passed to
        // w6_2.J.
        data.setRemindDuration(60)
        data.setStartHour(0)
        data.setStartMin(0)
        data.setEndHour(23);
        data.setEndMin(59);
        presenter.drinkReminderBean = data
        (presenter.baseView as StressChartView as XXBaseActivity<*, *>).showLoading()
        data.setRemindDuration(60)
        w6_2.J(data)
    }

    /**
     * Every read returns the same lazily created instance, so showDrinkReminder and
     * onCheckedChanged edit one shared bean.
     */
    val drinkReminderBean: DrinkReminderBean
        get() = drinkReminder

    companion object {
        /**
         * DAY_MODE matches the 0 case of the dateModel switch in initView.
         */
        const val DAY_MODE = 0
        const val MEASURE_IDLE: Int = 0//闲置
        const val MEASURE_BEGIN: Int = 1//测试中
    }
    override fun onDestroy() {
        super.onDestroy()
        // Reading isShowing creates the lazy dialog if the screen never needed it.
        hideLoading()
        if (loadingDialog.isShowing) {
            loadingDialog.dismiss()
        }
    }

    override fun createViewBinding()= StressStatisticsBinding.inflate(layoutInflater)

}
