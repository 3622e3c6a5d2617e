/*
 * Edits the device's do-not-disturb settings: the main switch, the all-day switch, and the start
 * and end times. dateModel holds the current values. It is filled from the device reply, which
 * presenter.requestDeviceStatus triggers and which arrives as a DNDModelEvent through
 * updateDndModel. The time picker also writes to it. refreshViews renders every view from it. Only
 * the two switches send commands, each carrying the current times. onClick sets isStartSelected
 * before opening the picker, and the picker callback reads it to decide which end receives the
 * picked time.
 */
package com.example.test.ui.device.activity

import listener.SwitchListener
import android.text.format.DateFormat
import android.view.View
import app.ble3.BleGattManager
import com.example.blesdk.bean.function.DNDModelBean
import com.example.test.R
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.model.EventBusBeans
import com.example.test.ui.view.ActionItemView
import com.example.test.ui.view.TitleView
import com.example.test.utils.AppUtils
import app.ble2.CommandHandler
import app.ble2.CommandQueue
import app.config.AppConfig
import databinding.ActivityNoDisturbBinding
import app.dialog.TimeSelectDialog
import app.callback4.TimeSetListener
import java.util.Calendar
import java.util.Locale
import app.mvp.base.BasePresenter
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.device.presenter.NoDisturbPresenter
import screen.NoDisturbScreen
import app.device.callback.CommonHelpers

class NoDisturbActivity : XXBaseActivity<NoDisturbPresenter, ActivityNoDisturbBinding>(),
    NoDisturbScreen, View.OnClickListener {
    /**
     * Written by onClick just before the picker opens and read in onTimeSet, so it must be set
     * before show is called.
     */
    private var isStartSelected = false

    /**
     * Stays a fresh DNDModelBean until the device reply arrives. updateDndModel copies fields into
     * this same instance instead of replacing it.
     */
    val dateModel : DNDModelBean by lazy {
        DNDModelBean()
    }

    private val timeDialog: TimeSelectDialog by lazy {
        TimeSelectDialog(this).apply {
            // The picked time goes to the end isStartSelected names. In 12-hour mode the hour
            // comes as AM/PM and the index hour - 1, so 12 AM gives 0 and 12 PM stays 12.
            setOnDialogTimeSelectListener(object : TimeSetListener {
                override fun onTimeSet(amPm: Int, hour: Int, minute: Int) {
                    // Worked 12-hour case: amPm 1 with index 2 gives hour + 1 = 3, which is below
                    // 12, so 2 + 13 = 15. amPm 0 with index 6 gives 7.
                    val hourOfDay = if (DateFormat.is24HourFormat(this@NoDisturbActivity)) hour
                    else if (amPm == 1) (if (hour + 1 < 12) hour + 13 else hour + 1)
                    else if (hour + 1 == 12) 0 else hour + 1
                    if (isStartSelected) {
                        dateModel.startHour = hourOfDay
                        dateModel.startMin = minute
                    } else {
                        dateModel.endHour = hourOfDay
                        dateModel.endMin = minute
                    }
                    refreshViews()
                }

                override fun onClose() {
                }
            })
        }
    }

    override fun createPresenter(): BasePresenter {
        return NoDisturbPresenter(this)
    }

    override fun getRootView(): View =
        binding.root

    override fun inflateBinding(): ActivityNoDisturbBinding =
        ActivityNoDisturbBinding.inflate(layoutInflater)

    /**
     * Rebuilds every view from dateModel. It runs after each model change and on resume, so the
     * 12/24-hour setting is re-read every time.
     */
    private fun refreshViews() {
        binding.dndAv.setItemOpen(dateModel.isOpen)
        binding.allDayDndAv.setItemOpen(dateModel.isAllDay)
        if (DateFormat.is24HourFormat(this)) {
            // Locale.ENGLISH keeps ASCII digits whatever the device locale is. For example, 7 and
            // 5 become "07:05".
            binding.startTimeAv.text = String.format(
                Locale.ENGLISH,
                "%02d:%02d",
                dateModel.startHour,
                dateModel.startMin
            )
            binding.endTimeAv.text = String.format(
                Locale.ENGLISH,
                "%02d:%02d",
                dateModel.endHour,
                dateModel.endMin
            )
        } else {
            // The Calendar is used only to get AM_PM for the stored hour of day; for example, hour
            // 13 gives AM_PM 1, shown as PM. The same instance is reused for the end time, with
            // only the hour and minute overwritten.
            val calendar = Calendar.getInstance()
            calendar[Calendar.HOUR_OF_DAY] = dateModel.startHour
            calendar[Calendar.MINUTE] = dateModel.startMin
            binding.startTimeAv.text = java.lang.String.format(
                Locale.ENGLISH,
                "%s %s",
                if (calendar[Calendar.AM_PM] == 1) "PM" else "AM",
                AppUtils.formatDateWithPattern(calendar.timeInMillis, "hh:mm")
            )
            calendar[Calendar.HOUR_OF_DAY] = dateModel.endHour
            calendar[Calendar.MINUTE] = dateModel.endMin
            binding.endTimeAv.text = java.lang.String.format(
                Locale.ENGLISH, "%s %s",
                if (calendar[Calendar.AM_PM] == 1) "PM" else "AM",
                AppUtils.formatDateWithPattern(calendar.timeInMillis, "hh:mm")
            )
        }
        // The time rows are shown only while do-not-disturb is on.
        if (dateModel.isOpen) {
            binding.startTimeAv.visibility = View.VISIBLE
            binding.endTimeAv.visibility = View.VISIBLE
        } else {
            binding.startTimeAv.visibility = View.GONE
            binding.endTimeAv.visibility = View.GONE
        }
    }

    /**
     * The reply does not come back through this call; it arrives later in onDNDEvent.
     */
    override fun initData() {
        presenter.requestDeviceStatus()
    }

    override fun initView() {
        AppUtils.registerEventBus(this)
        // In legacy mode the all-day row is hidden, so its switch cannot be used.
        if (AppConfig.isLegacyMode) {
            binding.allDayDndAv.visibility = View.GONE
        }
        binding.titleView.setOnTitleListener(object : listener.TitleListener {
            override fun onBackClick() {
                onBackPressed()
            }

            fun onSecondLeftImageClick() {
                // nothing
            }

            override fun onRightClick() {
                // nothing
            }

            fun onSecondRightImageClick() {
                // nothing
            }

            fun onRightTextClick() {
                // nothing
            }

        })

        binding.startTimeAv.setOnClickListener(this)
        binding.endTimeAv.setOnClickListener(this)
        // The current dateModel times are sent with the new switch state. dateModel itself is not
        // changed here; it changes through updateDndModel and the time picker.
        binding.dndAv.setOnSwitchStatusChangListener(object : SwitchListener {
            override fun onSwitchChanged(isOpen: Boolean) {
                // Both paths send the switch state byte followed by start hour, start minute, end
                // hour and end minute. Legacy mode adds a three-byte prefix after opcode 0xE6,
                // while the other path uses opcode 0x0F with a one-byte prefix. When the device is
                // disconnected, the method returns without sending anything.
                if (AppConfig.isLegacyMode) {
                    if (!BleGattManager.getInstance().isConnected) return
                    CommandQueue.getInstance().sendCommand(
                        0xE6.toByte(),
                        byteArrayOf(
                            0x02,
                            0x0A,
                            0x31,
                            if (isOpen) 0x01 else 0x00,
                            dateModel.startHour.toByte(),
                            dateModel.startMin.toByte(),
                            dateModel.endHour.toByte(),
                            dateModel.endMin.toByte()
                        )
                    )
                } else {
                    if (!BleGattManager.getInstance().isConnected) return
                    CommandHandler.getInstance().sendCommand(
                        0x0F.toByte(),
                        byteArrayOf(
                            0x05,
                            if (isOpen) 0x01 else 0x00,
                            dateModel.startHour.toByte(),
                            dateModel.startMin.toByte(),
                            dateModel.endHour.toByte(),
                            dateModel.endMin.toByte()
                        )
                    )
                }
            }

        })
        // Always sends in the CommandQueue 0xE6 layout. It differs from the legacy do-not-disturb
        // payload only in its third byte, and isOpen here is the all-day state.
        binding.allDayDndAv.setOnSwitchStatusChangListener(object : SwitchListener {
            override fun onSwitchChanged(isOpen: Boolean) {

                if (!BleGattManager.getInstance().isConnected) return
                CommandQueue.getInstance().sendCommand(
                    0xE6.toByte(),
                    byteArrayOf(
                        0x02,
                        0x0A,
                        0x30,
                        if (isOpen) 0x01 else 0x00,
                        dateModel.startHour.toByte(),
                        dateModel.startMin.toByte(),
                        dateModel.endHour.toByte(),
                        dateModel.endMin.toByte()
                    )
                )
            }

        })
        // Renders the current dateModel values; the device values appear only after onDNDEvent
        // runs.
        refreshViews()
    }

    /**
     * Turns the stored 24-hour value into the picker's index; onTimeSet turns it back. Examples:
     * 15 is PM, so it becomes 3 and then index 2, which onTimeSet maps back to 15. 0 is AM, so it
     * becomes 12 and then index 11, which maps back to 0. 12 is PM and not above 12, so it becomes
     * index 11, which maps back to 12.
     */
    override fun onClick(v: View?) {
        val id = v?.id
        when (id) {
            R.id.startTimeAv ->
            {
                isStartSelected = true
                // calendar supplies the AM_PM passed to the picker. currentCalender, from
                // CommonHelpers.calendarOf, supplies the AM_PM used for the index conversion.
                val calendar = Calendar.getInstance()
                calendar[Calendar.HOUR_OF_DAY] = dateModel.startHour
                calendar[Calendar.MINUTE] = dateModel.startMin
                var currentHour = dateModel.startHour
                val currentCalender = CommonHelpers.calendarOf(
                    Calendar.HOUR_OF_DAY,
                    currentHour,
                    Calendar.MINUTE,
                    dateModel.startMin
                )
                // the picker takes a zero-based 12-hour index
                if (!DateFormat.is24HourFormat(this)) {
                    if (currentCalender[Calendar.AM_PM] == 1) {
                        currentHour = if (currentHour > 12) currentHour - 12 else currentHour
                    } else {
                        currentHour = if (currentHour == 0) 12 else currentHour
                    }
                    currentHour -= 1
                }
                timeDialog.setSelectedTime(calendar[Calendar.AM_PM], currentHour, dateModel.startMin)
                timeDialog.show()
            }
            // Mirrors the start branch with the end fields, and clears isStartSelected so the
            // picked time goes to the end.
            R.id.endTimeAv ->
            {
                isStartSelected = false
                val calendar = Calendar.getInstance()
                calendar[Calendar.HOUR_OF_DAY] = dateModel.endHour
                calendar[Calendar.MINUTE] = dateModel.endMin
                var currentHour = dateModel.endHour
                val currentCalender = CommonHelpers.calendarOf(
                    Calendar.HOUR_OF_DAY,
                    currentHour,
                    Calendar.MINUTE,
                    dateModel.endMin
                )
                if (!DateFormat.is24HourFormat(this)) {
                    if (currentCalender[Calendar.AM_PM] == 1) {
                        currentHour =  if (currentHour > 12) currentHour - 12 else currentHour
                    } else {
                        currentHour = if (currentHour == 0) 12 else currentHour
                    }
                    currentHour -= 1
                }
                timeDialog.setSelectedTime(
                    calendar[Calendar.AM_PM],
                    currentHour,
                    dateModel.endMin
                )
                timeDialog.show()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        AppUtils.unregisterEventBus(this)
    }

    /**
     * A null bean is ignored and the current values stay.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDNDEvent(dndModelEvent: EventBusBeans.DNDModelEvent) {
        val dndModelBean = dndModelEvent.dndModelBean
        if (dndModelBean != null)
        {
            updateDndModel(dndModelBean)
        }
    }

    /**
     * Copies field by field into the shared dateModel. Nothing is sent to the device here.
     */
    fun updateDndModel(data: DNDModelBean) {
        dateModel.isOpen = data.isOpen
        dateModel.isAllDay = data.isAllDay
        dateModel.startHour = data.startHour
        dateModel.startMin = data.startMin
        dateModel.endHour = data.endHour
        dateModel.endMin = data.endMin
        refreshViews()
    }

    /**
     * Reading isShowing creates the lazy dialog if it has not been made yet.
     */
    override fun onPause() {
        super.onPause()
        if (timeDialog.isShowing) {
            timeDialog.dismiss()
        }
    }

    override fun onResume() {
        super.onResume()
        refreshViews()
    }

    companion object {
        const val defaultValue = 0
    }
}
