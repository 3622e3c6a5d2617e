/*
 * Shows and edits a heart-rate monitoring schedule held in one HrMonitorBean: an on/off switch, a
 * test duration, and a start and end time. initData subscribes the presenter and registers a
 * DeviceHandler with BleResultHelper. It then either sends a request to the connected device or,
 * with no link, calls notifyFlag7. Device values arrive over the event bus in onHrMonitorEvent,
 * are copied into the bean by applyHrMonitorBean and redrawn by refreshTimeText. Taps on the
 * duration and time rows open dialogs preset from the bean, and startSelected records which time
 * row opened the shared picker.
 */
package com.example.test.ui.device.activity

import android.text.format.DateFormat
import android.view.View

import app.ble2.BleResultHelper
import app.ble2.CommandHandler
import app.device.link.DeviceHandler
import app.handler.CallbackHandler
import app.ble3.BleGattManager
import view.HrView
import databinding.HrWatcherBinding
import app.dialog.SingleSelectDialog
import app.dialog.TimeSelectDialog
import app.device.callback.CommonHelpers
import app.device.callback.HrWatcherDialogFactory
import app.device.callback.MessageListFactory
import app.data.store.CallbackDispatcher
import app.device.presenter.HrMonitorCallback
import app.device.presenter.HrWatcherPresenter
import app.device.presenter.ErrorHandler

import com.example.blesdk.bean.function.HrMonitorBean
import com.example.test.R
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.model.EventBusBeans
import com.example.test.utils.AppUtils

import java.util.Calendar
import java.util.Locale

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HrWatcherActivity : XXBaseActivity<HrWatcherPresenter,HrWatcherBinding>(), HrView,
    View.OnClickListener {

    override fun createPresenter(): HrWatcherPresenter {
        return HrWatcherPresenter(this)
    }

    override fun getRootView(): View =binding.root

    override fun createBinding(): HrWatcherBinding = HrWatcherBinding.inflate(layoutInflater)


    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * The JvmName on the getter stops the property's generated getter from clashing on the JVM
     * with the explicit getHrMonitorBean() below. The bean is created once and then changed field
     * by field.
     */
    @get:JvmName("getHrMonitorBeanProperty")
    private val hrMonitorBean: HrMonitorBean by lazy { MessageListFactory(2).invoke() as HrMonitorBean }

    fun getHrMonitorBean(): HrMonitorBean = hrMonitorBean
    /**
     * Set to true by the start row and false by the end row, because one time picker serves both
     * rows.
     */
    var startSelected = false


    /**
     * Created on first access, which is either a time-row tap or the isShowing check in onPause.
     */
    private val timePickerDialog: TimeSelectDialog by lazy {
        HrWatcherDialogFactory(this, 1).invoke() as TimeSelectDialog
    }

    /**
     * In 24-hour mode the times print as zero-padded HH:mm, so hour 7 and minute 5 give 07:05.
     * Otherwise the AM or PM prefix comes from Calendar.AM_PM, and the time is formatted by
     * AppUtils with the pattern hh:mm. Locale.ENGLISH keeps the digits independent of the device
     * language.
     */
    fun refreshTimeText() {
        binding.hrMonitorAv.setItemOpen(hrMonitorBean.isOpen)
        binding.testAv.setHintStr("${hrMonitorBean.testDuration} ${getString(R.string.str_mins)}")
        val is24Hour = DateFormat.is24HourFormat(this)
        if (is24Hour) {
            binding.startTimeAv.text =
                "%02d:%02d".format(Locale.ENGLISH, hrMonitorBean.startHour, hrMonitorBean.startMin)
            binding.endTimeAv.text =
                "%02d:%02d".format(Locale.ENGLISH, hrMonitorBean.endHour, hrMonitorBean.endMin)
        } else {
            val calendar = Calendar.getInstance()
            calendar[Calendar.HOUR_OF_DAY] = hrMonitorBean.startHour
            calendar[Calendar.MINUTE] = hrMonitorBean.startMin
            binding.startTimeAv.text =
                "%s %s".format(
                    Locale.ENGLISH,
                    if (calendar[Calendar.AM_PM] == Calendar.PM) "PM" else "AM",
                    AppUtils.formatDateWithPattern(calendar.timeInMillis, "hh:mm")
                )
            calendar[Calendar.HOUR_OF_DAY] = hrMonitorBean.endHour
            calendar[Calendar.MINUTE] = hrMonitorBean.endMin
            binding.endTimeAv.text =
                "%s %s".format(
                    Locale.ENGLISH,
                    if (calendar[Calendar.AM_PM] == Calendar.PM) "PM" else "AM",
                    AppUtils.formatDateWithPattern(calendar.timeInMillis, "hh:mm")
                )
        }
    }


    /**
     * The DeviceHandler is added with the presenter as its callback before any request goes out.
     * With no GATT link it calls notifyFlag7 and returns without sending. Otherwise it sends
     * command 12 with an empty payload.
     */
    override fun initData() {
        val presenter = getPresenter() as HrWatcherPresenter
        presenter.subscribeData("", ErrorHandler(11), HrMonitorCallback(presenter, 0))
        val bleResultHelper = BleResultHelper.getInstance()
        val deviceHandler = DeviceHandler()
        deviceHandler.handler = CallbackHandler(deviceHandler)
        deviceHandler.callback = presenter
        bleResultHelper.addCallback(deviceHandler)
        if (!BleGattManager.getInstance().isConnected()) {
            BleResultHelper.getInstance().notifyFlag7(12.toByte())
            return
        }
        CommandHandler.getInstance().sendCommand(12.toByte(), ByteArray(0))
    }


    /**
     * Event-bus registration here is paired with the unregister call in onDestroy. The final
     * refresh shows the bean's initial values until device data arrives.
     */
    override fun initView() {
        AppUtils.registerEventBus(this)
        binding.titleView.setOnTitleListener(CallbackDispatcher(this, 13))
        binding.testAv.setOnClickListener(this)
        binding.startTimeAv.setOnClickListener(this)
        binding.endTimeAv.setOnClickListener(this)
        binding.hrMonitorAv.setOnSwitchStatusChangListener(
            app.core.CallbackDispatcher(
                this,
                11
            )
        )
        refreshTimeText()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.testAv -> {
                // Turns minutes into a list index in steps of ten: 30 gives 30/10-1 = 2. A
                // duration of 5 gives -1, which coerceAtLeast raises to 0.
                val durationIndex = DEFAULT_VALUE.coerceAtLeast((hrMonitorBean.testDuration / 10) - 1)
                testDurationDialog.selectItem(durationIndex)
                testDurationDialog.show()
            }

            R.id.startTimeAv -> {
                startSelected = true
                val calendar = Calendar.getInstance()
                calendar[Calendar.HOUR_OF_DAY] = hrMonitorBean.startHour
                calendar[Calendar.MINUTE] = hrMonitorBean.startMin
                timePickerDialog.setSelectedTime(
                    calendar[Calendar.AM_PM],
                    CommonHelpers.calendarOf(
                        Calendar.HOUR_OF_DAY,
                        hrMonitorBean.startHour,
                        Calendar.MINUTE,
                        hrMonitorBean.startMin
                    )
                        .run {
                            // On a 12-hour clock the picker takes a zero-based hour index
                            if (!DateFormat.is24HourFormat(this@HrWatcherActivity)) {
                                (if (this[Calendar.AM_PM] == Calendar.PM) {
                                    // Example on a 12-hour clock: 15 is PM and above 12, so it
                                    // becomes 3 and then index 2. Hour 12 is PM but not above 12,
                                    // so it stays 12 and gives index 11.
                                    hrMonitorBean.startHour.takeIf { it > 12 }?.let { it - 12 }
                                        ?: hrMonitorBean.startHour
                                } else {
                                    // Midnight, hour 0, is treated as 12 and gives index 11; 9 AM
                                    // gives 8.
                                    hrMonitorBean.startHour.takeIf { it != 0 } ?: 12
                                }).minus(1)
                            } else hrMonitorBean.startHour
                        },
                    hrMonitorBean.startMin
                )
                timePickerDialog.show()

            }

            R.id.endTimeAv -> {
                startSelected = false
                val calendar = Calendar.getInstance()
                calendar[Calendar.HOUR_OF_DAY] = hrMonitorBean.endHour
                calendar[Calendar.MINUTE] = hrMonitorBean.endMin
                timePickerDialog.setSelectedTime(
                    calendar[Calendar.AM_PM],
                    CommonHelpers.calendarOf(
                        Calendar.HOUR_OF_DAY,
                        hrMonitorBean.endHour,
                        Calendar.MINUTE,
                        hrMonitorBean.endMin
                    )
                        .run {
                            // The same conversion applied to the end hour, so 23 becomes 11 and
                            // then index 10; in 24-hour mode the raw hour is passed.
                            if (!DateFormat.is24HourFormat(this@HrWatcherActivity)) {
                                (if (this[Calendar.AM_PM] == Calendar.PM) {
                                    hrMonitorBean.endHour.takeIf { it > 12 }?.let { it - 12 }
                                        ?: hrMonitorBean.endHour
                                } else {
                                    hrMonitorBean.endHour.takeIf { it != 0 } ?: 12
                                }).minus(1)
                            } else hrMonitorBean.endHour
                        },
                    hrMonitorBean.endMin
                )
                timePickerDialog.show()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        AppUtils.unregisterEventBus(this)
    }

    /**
     * Runs on the main thread because applyHrMonitorBean updates views; an event whose bean is
     * null is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHrMonitorEvent(event: EventBusBeans.HrMonitorEvent) {
        event.hrMonitorBean?.let { hrMonitorBean ->
            applyHrMonitorBean(hrMonitorBean)
        }
    }



    /**
     * Copies each field into the existing bean instead of replacing it, so getHrMonitorBean keeps
     * returning the instance with current values.
     */
    fun applyHrMonitorBean(data: HrMonitorBean) {
        hrMonitorBean.isOpen = data.isOpen
        hrMonitorBean.testDuration = data.testDuration
        hrMonitorBean.startHour = data.startHour
        hrMonitorBean.startMin = data.startMin
        hrMonitorBean.endHour = data.endHour
        hrMonitorBean.endMin = data.endMin
        refreshTimeText()
    }


    /**
     * Built on the first tap of the duration row by the same factory as the time picker, with
     * selector 0.
     */
    private val testDurationDialog: SingleSelectDialog by lazy {
        HrWatcherDialogFactory(this, 0).invoke() as SingleSelectDialog
    }


    /**
     * An open time picker is closed when the screen pauses, and onResume redraws the rows from the
     * bean.
     */
    override fun onPause() {
        super.onPause()
        if (timePickerDialog.isShowing) {
            timePickerDialog.dismiss()
        }
    }

    override fun onResume() {
        super.onResume()
        refreshTimeText()
    }


}
