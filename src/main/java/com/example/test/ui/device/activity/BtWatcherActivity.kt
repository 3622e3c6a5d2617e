/*
 * Edits one drink-reminder setting (on/off, reminder interval, repeat days, start and end time)
 * held in a single DrinkReminderBean that every handler reads or writes and refreshViews draws.
 * initData either asks the presenter's HealthMonitorPresenter for status when
 * BtWatcherPresenter.isConnected() is true, or starts an async load, registers a DeviceHandler
 * that reports to the presenter, shows progress and sends command byte -48. Device data comes back
 * through showDrinkReminder, and repeat-day choices come back as an EventBus OptionEvent; initView
 * registers for these events and onDestroy unregisters. Clicks open either the interval dialog or
 * the one time picker shared by start and end time.
 */
package com.example.test.ui.device.activity

import android.content.Intent
import android.text.format.DateFormat
import android.view.View
import com.example.blesdk.bean.function.DrinkReminderBean
import com.example.test.R
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.testui.TRingOptionActivity
import com.example.test.ui.model.EventBusBeans
import com.example.test.utils.AppUtils
import com.google.android.gms.internal.mlkit_vision_common.LogUtils
import app.device.link.DeviceHandler
import app.ble2.BleResultHelper
import app.ble2.CommandQueue
import app.ble2.CommandHandler
import app.config.AppConfig
import reminder.HealthMonitorPresenter
import app.util.factory.DeviceActionDispatcher
import contract.BtWatcherView
import org.greenrobot.eventbus.ThreadMode
import app.core.CallbackDispatcher
import app.device.callback.BtWatcherDialogFactory
import app.device.callback.CommonHelpers
import org.greenrobot.eventbus.Subscribe
import app.binding2.WashHandBinding
import app.dialog.SingleSelectDialog
import app.dialog.TimeSelectDialog
import app.mvp.base.BasePresenter
import app.handler.CallbackHandler
import toast.ToastUtils
import app.device.presenter.SettingActionDispatcher
import app.device.presenter.BtWatcherPresenter
import app.device.presenter.DrinkSettingCallback
import java.util.Calendar
import java.util.Locale

class BtWatcherActivity : XXBaseActivity<BtWatcherPresenter, WashHandBinding>(), BtWatcherView,
    View.OnClickListener {

    /**
     * Set to true by the start-time click and to false by the end-time click, because both clicks
     * open the same timePickerDialog.
     */
    var isStartTimeSelected = false

    /**
     * Each dialog is built by BtWatcherDialogFactory only on first access; onClick casts this one
     * to SingleSelectDialog.
     */
    private val durationDialogLazy = lazy(BtWatcherDialogFactory(this, 0))
    private val timePickerDialogLazy = lazy(BtWatcherDialogFactory(this, 1))

    /**
     * The one reminder instance for the screen: showDrinkReminder copies fields into it rather
     * than replacing it, so every reader sees the same object.
     */
    private val drinkReminderLazy = lazy { DrinkReminderBean() }
    val drinkReminder: DrinkReminderBean get() = drinkReminderLazy.value

    /**
     * Any read, including the check in onPause, creates the picker if it does not exist yet.
     */
    val timePickerDialog: TimeSelectDialog get() = timePickerDialogLazy.value as TimeSelectDialog

    override fun createPresenter(): BasePresenter {
        return BtWatcherPresenter(this)
    }

    override fun getRootView(): View {
        return binding.root
    }

    override fun initView() {
        AppUtils.registerEventBus(this)
        binding.washHandAv.setItemName(R.string.str_bt_watcher)
        binding.titleView.setTitle(getString(R.string.str_bt_watcher))
        binding.titleView.setOnTitleListener(DeviceActionDispatcher(this, 14))
        binding.avRepeat.setOnClickListener(this)
        binding.startTimeAv.setOnClickListener(this)
        binding.warnRateAv.setOnClickListener(this)
        binding.endTimeAv.setOnClickListener(this)
        binding.washHandAv.setOnSwitchStatusChangListener(CallbackDispatcher(this, 8))
        refreshViews()
    }

    override fun initData() {
        val btWatcherPresenter = presenter
        // When connected, only the status query runs: no async load, no listener registration and
        // no command.
        if (BtWatcherPresenter.isConnected()) {
            (btWatcherPresenter.watcherLazy.value as HealthMonitorPresenter).queryStatus()
            return
        }
        BasePresenter.runAsync("", SettingActionDispatcher(6), DrinkSettingCallback(btWatcherPresenter, 1))
        val bleService = BleResultHelper.getInstance()
        // The handler is built around the listener itself, and the presenter is set as its
        // callback, so BleResultHelper replies reach the presenter.
        val listener = DeviceHandler()
        listener.handler = CallbackHandler(listener)
        listener.callback = btWatcherPresenter
        bleService.addCallback(listener)
        // Progress is shown before the command goes out, so the screen waits on the device reply.
        btWatcherPresenter.view.showProgress()
        // Non-JL devices get command -48 with an empty payload through CommandHandler.
        if (!AppConfig.isJlDevice) {
            CommandHandler.getInstance().sendCommand((-48).toByte(), ByteArray(0))
            return
        }
        // JL devices get the same command byte with a three-byte payload through CommandQueue.
        val jlBleManager = CommandQueue.getInstance()
        LogUtils.log(LogUtils.defaultLogger, arrayOf<Any?>("CmdHelper", "getTimedBodyTemperatureRCmdJL"))
        jlBleManager.sendCommand((-48).toByte(), byteArrayOf(2, 27, 16))
    }

    override fun inflateBinding(): Any {
        return WashHandBinding.inflate(layoutInflater)
    }

    override fun onSaveSuccess() {
        ToastUtils.showToast(R.string.str_save_success)
        onBackPressed()
    }

    override fun onSaveFailed() {
        ToastUtils.showToast(R.string.str_save_fail)
    }

    override fun onClick(view: View?) {
        val viewId = view?.id
        if (viewId == R.id.avRepeat) {
            // A null repeatModel becomes seven zero entries, one per day, so TRingOptionActivity
            // always receives an array.
            val repeatArray = if (drinkReminder.repeatModel != null) drinkReminder.repeatModel else IntArray(7)
            val intent = Intent(this, TRingOptionActivity::class.java)
                .putExtra("option_type", 3)
                .putExtra("is_single", false)
                .putExtra("select_array", repeatArray)
            // Started without a result callback; this screen only picks up new repeat days in
            // onOptionEvent.
            startActivity(intent)
        } else if (viewId == R.id.warnRateAv) {
            val singleSelectDialog = durationDialogLazy.value as SingleSelectDialog
            // Maps the interval to a list index in 30-minute steps: 30 gives 0 and 90 gives 2.
            // Integer division makes 45 give 0, and anything under 30 gives -1, which is clamped
            // to 0 below.
            val index = drinkReminder.remindDuration / 30 - 1
            singleSelectDialog.selectItem(if (index >= 0) index else 0)
            singleSelectDialog.show()
        } else if (viewId == R.id.startTimeAv) {
            isStartTimeSelected = true
            // This calendar exists only to supply the AM_PM value passed to setSelectedTime.
            val calendar = Calendar.getInstance()
            calendar[Calendar.HOUR_OF_DAY] = drinkReminder.startHour
            calendar[Calendar.MINUTE] = drinkReminder.startMin
            var hour = drinkReminder.startHour
            // The AM_PM field of this calendar decides whether the hour is treated as PM in
            // 12-hour mode.
            val tempCalendar =
                CommonHelpers.calendarOf(Calendar.HOUR_OF_DAY, hour, Calendar.MINUTE, drinkReminder.startMin)
            // 12-hour mode: map the hour to 1..12, then to a zero-based index
            if (!DateFormat.is24HourFormat(this)) {
                if (tempCalendar[Calendar.AM_PM] == Calendar.PM) {
                    if (hour > 12) hour -= 12
                } else {
                    if (hour == 0) hour = 12
                }
                // Worked cases: 15:00 becomes 3 and then index 2, 00:10 becomes 12 and then index
                // 11, and 12:30 stays 12 and gives index 11. In 24-hour mode the hour goes through
                // unchanged as 0..23.
                hour -= 1
            }
            timePickerDialog.setSelectedTime(calendar.get(Calendar.AM_PM), hour, drinkReminder.startMin)
            timePickerDialog.show()
        } else if (viewId == R.id.endTimeAv) {
            isStartTimeSelected = false
            val calendar = Calendar.getInstance()
            calendar[Calendar.HOUR_OF_DAY] = drinkReminder.endHour
            calendar[Calendar.MINUTE] = drinkReminder.endMin
            var hour = drinkReminder.endHour
            val tempCalendar =
                CommonHelpers.calendarOf(Calendar.HOUR_OF_DAY, hour, Calendar.MINUTE, drinkReminder.endMin)
            // Same mapping as for the start time: an end hour of 23 becomes 11 and then index 10.
            if (!DateFormat.is24HourFormat(this)) {
                if (tempCalendar[Calendar.AM_PM] == Calendar.PM) {
                    if (hour > 12) hour -= 12
                } else {
                    if (hour == 0) hour = 12
                }
                hour -= 1
            }
            timePickerDialog.setSelectedTime(calendar.get(Calendar.AM_PM), hour, drinkReminder.endMin)
            timePickerDialog.show()
        }
    }

    override fun showDrinkReminder(drinkReminder: DrinkReminderBean) {
        // Copies field by field into the held instance so that references to drinkReminder stay
        // valid.
        this.drinkReminder.isOpen = drinkReminder.isOpen
        this.drinkReminder.remindDuration = drinkReminder.remindDuration
        this.drinkReminder.repeatModel = drinkReminder.repeatModel
        this.drinkReminder.startHour = drinkReminder.startHour
        this.drinkReminder.startMin = drinkReminder.startMin
        this.drinkReminder.endHour = drinkReminder.endHour
        this.drinkReminder.endMin = drinkReminder.endMin
        refreshViews()
    }

    override fun onPause() {
        super.onPause()
        // Dismissed on pause so the picker does not stay open over a paused screen.
        if (timePickerDialog.isShowing) {
            timePickerDialog.dismiss()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in initView; without it this activity would keep receiving
        // events after it is destroyed.
        AppUtils.unregisterEventBus(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOptionEvent(optionEvent: EventBusBeans.OptionEvent) {
        // Replaces the repeat days with the selection carried by the event, then redraws.
        drinkReminder.repeatModel = optionEvent.selectValue
        refreshViews()
    }

    fun refreshViews() {
        binding.washHandAv.setItemOpen(drinkReminder.isOpen)
        // For example, an interval of 60 shows as "60 " followed by the minutes string.
        binding.warnRateAv.setHintStr(drinkReminder.remindDuration.toString() + " " + getString(R.string.str_mins))
        // The day text is used only when at least one entry is 1; a null array or all zeros, such
        // as the IntArray(7) default, shows the every-day string.
        binding.avRepeat.setHintStr(
            if (drinkReminder.repeatModel != null && drinkReminder.repeatModel.contains(1)
            ) AppUtils.getRepeatText(
                this,
                drinkReminder.repeatModel
            ) else getString(R.string.str_every_day)
        )
        val locale = Locale.ENGLISH
        if (DateFormat.is24HourFormat(this)) {
            // The pattern %02d:%02d pads both fields, so 7 and 5 show as 07:05.
            CommonHelpers.setFormattedHint(
                arrayOf<Any?>(drinkReminder.startHour, drinkReminder.startMin),
                2, locale, "%02d:%02d", binding.startTimeAv
            )
            CommonHelpers.setFormattedHint(
                arrayOf<Any?>(drinkReminder.endHour, drinkReminder.endMin),
                2, locale, "%02d:%02d", binding.endTimeAv
            )
        } else {
            // In 12-hour mode the AM/PM label comes first, so 13:30 shows as PM 01:30 under the
            // hh:mm pattern.
            val calendar = Calendar.getInstance()
            calendar[Calendar.HOUR_OF_DAY] = drinkReminder.startHour
            calendar[Calendar.MINUTE] = drinkReminder.startMin
            CommonHelpers.setFormattedHint(
                arrayOf<Any?>(
                    if (calendar[Calendar.AM_PM] == Calendar.PM) "PM" else "AM",
                    AppUtils.formatDateWithPattern(calendar.timeInMillis, "hh:mm")
                ),
                2, locale, "%s %s", binding.startTimeAv
            )
            // The same calendar is reused for the end time, and only its hour and minute change.
            calendar[Calendar.HOUR_OF_DAY] = drinkReminder.endHour
            calendar[Calendar.MINUTE] = drinkReminder.endMin
            CommonHelpers.setFormattedHint(
                arrayOf<Any?>(
                    if (calendar[Calendar.AM_PM] == Calendar.PM) "PM" else "AM",
                    AppUtils.formatDateWithPattern(calendar.timeInMillis, "hh:mm")
                ),
                2, locale, "%s %s", binding.endTimeAv
            )
        }
    }

    /**
     * Refreshes on every return to the screen, for example after TRingOptionActivity.
     */
    override fun onResume() {
        super.onResume()
        refreshViews()
    }

    companion object {
        const val DEFAULT_VALUE = 0x0

        /** The extra that the ring's temperature statistics screen sends (false) when it opens this screen. */
        const val KEY_NOT_DISTURB = "key_not_disturb"
    }
}
