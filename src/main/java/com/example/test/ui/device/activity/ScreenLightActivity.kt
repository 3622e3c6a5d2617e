/*
 * Shows and edits a bright-screen setting made of an on/off switch and a start and end time, read
 * from the connected device. initData asks the device for the current value by one of three
 * routes: the ring protocol, a JL command queue, or the plain command handler. Replies come back
 * as a BrightScreenEvent on the EventBus and are copied into brightScreenBean by
 * applyBrightScreenBean, after which refreshTimeText redraws the three items. Tapping either time
 * item opens one shared time dialog, and startSelected records which end is being edited. The
 * EventBus is registered in initView and released in onDestroy.
 */
package com.example.test.ui.device.activity

import android.text.format.DateFormat
import android.view.View
import android.widget.LinearLayout
import app.ble.SingleSlotCallback
import app.ble.RingBleDataManager
import bindings.ScreenLightBinding
import com.example.blesdk.bean.function.BrightScreenBean
import com.example.blesdk.blering.BleKey
import com.example.blesdk.blering.BleKeyFlag
import com.example.blesdk.blering.SendDataType
import com.example.test.R
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.model.EventBusBeans
import com.example.test.ui.view.ActionItemView
import com.example.test.ui.view.TitleView
import com.example.test.utils.AppUtils
import com.google.android.gms.internal.mlkit_vision_barcode.te_2
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import com.belsara.xkllmagent.asr.SqlExecutor
import app.ble2.BleResultHelper
import app.ble2.CommandHandler
import app.ble2.CommandQueue
import app.config.AppConfig
import app.ble3.BleGattManager
import view.BaseView
import app.dialog.TimeSelectDialog
import app.handler.CallbackHandler
import app.device.callback.CommonHelpers
import app.device.callback.ScreenLightDialogFactory
import app.device.callback.TypedWrapper
import java.util.Calendar
import java.util.Locale
import app.mvp.base.BasePresenter
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.device.presenter.SettingOperation
import app.device.presenter.ScreenLightPresenter
import app.device.presenter.ScreenLightResultHandler
import app.device.link.DeviceHandler
import reminder.ChartDataFunction
import reminder.ScreenLightHandler

/**
 * Acts as its own click listener for the start and end time items.
 */
class ScreenLightActivity :
    XXBaseActivity<ScreenLightPresenter, ScreenLightBinding>(),
    BaseView,
    View.OnClickListener {
    /**
     * Holds the single mutable copy of the setting that the switch listener, the event handler and
     * the display all read and write. getBrightScreenBean hands out this same instance.
     */
    @get:JvmName("getBrightScreenBeanProperty")
    private val brightScreenBean by lazy { BrightScreenBean() }

    // Indicates whether the current adjustment is for the start time (true) or end time (false).
    var startSelected = false

    /**
     * Built on first use and cast to TimeSelectDialog. One dialog serves both the start and the
     * end time.
     */
    private val timePickerDialog by lazy { ScreenLightDialogFactory(this, 0).invoke() as TimeSelectDialog }
    override fun createPresenter() = ScreenLightPresenter(this)

    override fun getRootView(): View {
        return binding.root
    }

    /**
     * Each required child view is checked in turn, and rid always holds the ID being checked. The
     * exception therefore names the first missing view; if endTimeAv is absent, the message names
     * endTimeAv.
     */
    override fun createBinding(): Any {
        val inflate = layoutInflater.inflate(R.layout.activity_screen_light, null, false)
        var rid = R.id.brightScreenAv
        val itemView1: ActionItemView? = te_2.a(rid, inflate)
        if (itemView1 != null) {
            rid = R.id.endTimeAv
            val itemView2: ActionItemView? = te_2.a(rid, inflate)
            if (itemView2 != null) {
                rid = R.id.startTimeAv
                val itemView3: ActionItemView? = te_2.a(rid, inflate)
                if (itemView3 != null) {
                    rid = R.id.titleView
                    val titleView: TitleView? = te_2.a(rid, inflate)
                    if (titleView != null) {
                        return ScreenLightBinding(inflate as LinearLayout, itemView1, itemView2, itemView3, titleView)
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(rid))
    }

    /**
     * Only one read path runs per call. Every branch returns after sending, or after reporting the
     * command code as failed when GATT is down.
     */
    override fun initData() {
        val presenter = getPresenter()
        if (ScreenLightPresenter.isConnected()) {
            // Ring devices are read through the BLE ring protocol
            val ringModel = presenter.lazyDelegate.value as reminder.ScreenLightPresenter
            BasePresenter.runTask("", ChartDataFunction(11), ScreenLightHandler(ringModel, 1))
            SingleSlotCallback.registerCallback(BleKey.BLE_KEY_GESTURE_WAKE.code, ringModel)
            RingBleDataManager.send(BleKey.BLE_KEY_GESTURE_WAKE, BleKeyFlag.READ, ByteArray(0), SendDataType.GET_ACK)
            return
        }
        // The non-ring path first runs GetBrightScreen through ScreenLightResultHandler. It then
        // registers a DeviceHandler whose callback is the presenter, so answers to the command
        // sent below reach the presenter.
        BasePresenter.runTask("", SettingOperation.GetBrightScreen, ScreenLightResultHandler(presenter, 1))
        val commandManager = BleResultHelper.getInstance()
        val responseCallback = DeviceHandler()
        // The CallbackHandler wraps the same DeviceHandler it is assigned to.
        responseCallback.handler = CallbackHandler(responseCallback)
        responseCallback.callback = presenter
        commandManager.addCallback(responseCallback)
        if (AppConfig.isJlDevice) {
            // When disconnected, only the command code goes to BleResultHelper and no payload is
            // built.
            if (!BleGattManager.getInstance().isConnected) {
                // Reports the JL read code -30 through notifyFlag7 instead of sending it.
                BleResultHelper.getInstance().notifyFlag7((-30).toByte())
                return
            }
            val jlCommandSender = CommandQueue.getInstance()
            l6_2.b(l6_2.d, "CmdHelper", "getBrightRCmdJL")
            // Uses the same code, -30, as the disconnected branch, with a fixed three-byte
            // payload.
            jlCommandSender.sendCommand((-30).toByte(), byteArrayOf(2, 12, 16))
            return
        }
        // Devices that are not JL use read code 10 with an empty payload.
        if (!BleGattManager.getInstance().isConnected) {
            BleResultHelper.getInstance().notifyFlag7(10.toByte())
            return
        }
        CommandHandler.getInstance().sendCommand(10.toByte(), ByteArray(0))
    }

    /**
     * The switch listener only updates the bean; nothing is sent to the device here.
     */
    override fun initView() {
        AppUtils.registerEventBus(this)
        binding.titleView.setOnTitleListener(TypedWrapper(this, 1))
        binding.startTimeAv.setOnClickListener(this)
        binding.endTimeAv.setOnClickListener(this)

        // Keep the switch state in the bean
        binding.brightScreenAv.setOnSwitchStatusChangListener { isOn ->
            brightScreenBean.isOpen = isOn
        }
        // The first draw shows the bean's initial values until a device reply arrives.
        refreshTimeText()
    }

    /**
     * Delivered on the main thread. Events without a bean are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBrightScreenEvent(brightScreenEvent: EventBusBeans.BrightScreenEvent) {
        val bean = brightScreenEvent.brightScreenBean
        if (bean != null) {
            applyBrightScreenBean(bean)
        }
    }

    /**
     * isOpen is always copied, but the times only when isHasData is set. A reply without time data
     * therefore keeps the times already shown.
     */
    fun applyBrightScreenBean(data: BrightScreenBean) {
        brightScreenBean.isOpen = data.isOpen
        if (data.isHasData) {
            brightScreenBean.startHour = data.startHour
            brightScreenBean.startMin = data.startMin
            brightScreenBean.endHour = data.endHour
            brightScreenBean.endMin = data.endMin
        }
        refreshTimeText()
    }


    /**
     * startSelected is set before the dialog opens, so the dialog's result can be applied to the
     * right end.
     */
    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.startTimeAv -> {
                // Mark that we are selecting the start time
                startSelected = true
                val calendar: Calendar = Calendar.getInstance()
                // Initialize the calendar to the current start time for the time picker selection
                calendar.set(Calendar.HOUR_OF_DAY, brightScreenBean.startHour)
                calendar.set(Calendar.MINUTE, brightScreenBean.startMin)
                // In 12-hour format the stored hour is folded and then lowered by one before going
                // to the dialog. For example, 15 is PM and becomes 3 and then 2, while 0 is AM and
                // becomes 12 and then 11. In 24-hour format, 15 is passed unchanged.
                var startHour = brightScreenBean.startHour
                val startTimeCal: Calendar = CommonHelpers.calendarOf(Calendar.HOUR_OF_DAY, startHour, Calendar.MINUTE, brightScreenBean.startMin)
                // If the system is using 12-hour format, adjust the hour value accordingly
                if (!DateFormat.is24HourFormat(this)) {
                    startHour = if (startTimeCal.get(Calendar.AM_PM) == Calendar.PM) {
                        if (startHour > 12) startHour - 12 else startHour
                    } else {
                        if (startHour == 0) 12 else startHour
                    }
                    startHour -= 1
                }
                // The AM/PM value comes from calendar, which holds the stored start time.
                timePickerDialog.setSelectedTime(calendar.get(Calendar.AM_PM), startHour, brightScreenBean.startMin)
                timePickerDialog.show()
            }
            // Mirrors the start branch but uses the end fields and clears startSelected.
            R.id.endTimeAv -> {
                // Mark that we are selecting the end time
                startSelected = false
                val calendar = Calendar.getInstance()
                // Initialize the calendar to the current end time for the time picker selection
                calendar.set(Calendar.HOUR_OF_DAY, brightScreenBean.endHour)
                calendar.set(Calendar.MINUTE, brightScreenBean.endMin)
                var endHour = brightScreenBean.endHour
                val endTimeCal: Calendar = CommonHelpers.calendarOf(Calendar.HOUR_OF_DAY, endHour, Calendar.MINUTE, brightScreenBean.endMin)
                // If the system is using 12-hour format, adjust the hour value accordingly
                if (!DateFormat.is24HourFormat(this)) {
                    // An end hour of 12 counts as PM, stays 12 because it is not above 12, and is
                    // then passed as 11.
                    endHour = if (endTimeCal.get(Calendar.AM_PM) == Calendar.PM) {
                        if (endHour > 12) endHour - 12 else endHour
                    } else {
                        if (endHour == 0) 12 else endHour
                    }
                    endHour -= 1
                }

                timePickerDialog.setSelectedTime(calendar.get(Calendar.AM_PM), endHour, brightScreenBean.endMin)
                timePickerDialog.show()
            }
        }
    }

    /**
     * The 12/24-hour choice is read on every call, so the text follows the current system setting.
     */
    fun refreshTimeText() {
        binding.brightScreenAv.setItemOpen(brightScreenBean.isOpen)
        if (DateFormat.is24HourFormat(this)) {
            // 24-hour format, if the hour/minute is single digit, pad with 0
            SqlExecutor.formatInto(
                arrayOf<Any?>(brightScreenBean.startHour, brightScreenBean.startMin),
                2,
                Locale.ENGLISH,
                "%02d:%02d",
                binding.startTimeAv
            )
            SqlExecutor.formatInto(
                arrayOf<Any?>(brightScreenBean.endHour, brightScreenBean.endMin),
                2,
                Locale.ENGLISH,
                "%02d:%02d",
                binding.endTimeAv
            )
        } else {
            // 12-hour format, adjust the time
            val calendar = Calendar.getInstance()
            calendar.set(Calendar.HOUR_OF_DAY, brightScreenBean.startHour)
            calendar.set(Calendar.MINUTE, brightScreenBean.startMin)
            // The AM/PM prefix comes first, so 19:30 is shown as PM followed by the hh:mm text of
            // that time.
            SqlExecutor.formatInto(
                arrayOf<Any?>(
                    if (calendar.get(Calendar.AM_PM) == Calendar.PM) "PM" else "AM",
                    AppUtils.formatDateWithPattern(calendar.timeInMillis, "hh:mm")
                ),
                2,
                Locale.ENGLISH,
                "%s %s",
                binding.startTimeAv
            )
            calendar.set(Calendar.HOUR_OF_DAY, brightScreenBean.endHour)
            calendar.set(Calendar.MINUTE, brightScreenBean.endMin)
            SqlExecutor.formatInto(
                arrayOf<Any?>(
                    if (calendar.get(Calendar.AM_PM) == Calendar.PM) "PM" else "AM",
                    AppUtils.formatDateWithPattern(calendar.timeInMillis, "hh:mm")
                ),
                2,
                Locale.ENGLISH,
                "%s %s",
                binding.endTimeAv
            )
        }
    }


    /**
     * Reading isShowing creates the lazy dialog if it was never opened.
     */
    override fun onPause() {
        super.onPause()
        // If the time picker dialog is shown, dismiss it
        if (timePickerDialog.isShowing) {
            timePickerDialog.dismiss()
        }
    }

    /**
     * Redraws on return, so a change to the system's 12/24-hour setting made while away is shown.
     */
    override fun onResume() {
        super.onResume()
        refreshTimeText()

    }

    /**
     * Pairs with the registration in initView.
     */
    override fun onDestroy() {
        super.onDestroy()
        AppUtils.unregisterEventBus(this)
    }


    /**
     * Returns the live bean, not a copy, so changes made by a caller appear on the next redraw.
     */
    fun getBrightScreenBean(): BrightScreenBean = brightScreenBean

    companion object {
        const val ZERO_VALUE = 0
    }
}
