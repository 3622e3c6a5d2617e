/*
 * Shows and edits women's health settings for a connected watch, with all values held in one local
 * healthBean. initData registers the presenter to receive results, then asks the watch for its
 * settings. The command path depends on AppConfig.isJlDevice. Replies reach showJLWomenHealth,
 * which copies them into healthBean and calls refreshView. Clicks open pickers preset from the
 * bean, and date events arriving through EventBus update lastDays and redraw the screen.
 */
package com.example.test.ui.device.activity

import app.config.AppConfig
import android.content.Intent
import android.text.format.DateFormat
import android.view.View
import com.example.blesdk.bean.function.JLWomenHealthBean
import com.example.blesdk.bean.function.WomenHealthBean
import com.example.test.R
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.mine.activity.SelectActivity
import com.example.test.ui.model.EventBusBeans
import com.example.test.utils.AppUtils
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import app.device.callback.WomenHealthJLDialogProvider
import app.device.callback.WomenHealthJLHandler
import app.core.CallbackDispatcher
import app.ble3.BleGattManager
import app.ble2.CommandQueue
import app.ble2.BleResultHelper
import app.ble2.CommandHandler
import app.device.link.DeviceHandler
import app.device.presenter.SettingLoadListener
import app.device.presenter.SettingOperation
import app.device.presenter.WomenHealthPresenter
import app.binding2.WomenHealthBinding
import app.dialog.SingleSelectDialog
import app.dialog.TimeSelectDialog
import app.mvp.base.BasePresenter
import toast.ToastUtils
import app.handler.CallbackHandler
import view.HealthSettingView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.text.Format
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class WomenHealthJLActivity : XXBaseActivity<WomenHealthPresenter?, WomenHealthBinding>(), HealthSettingView, View.OnClickListener {
    /**
     * This is the single in-memory copy that the views and pickers read; showJLWomenHealth,
     * onDateEvent and the ovulation click write into it in place.
     */
    val healthBean by lazy { JLWomenHealthBean() }
    /**
     * Each dialog is built only on first access; onClick later casts these values to
     * SingleSelectDialog or TimeSelectDialog.
     */
    private val remindTimeDialog by lazy(WomenHealthJLDialogProvider(this, 0))
    private val rangeDaysDialog by lazy(WomenHealthJLDialogProvider(this, 1))
    private val periodDurationDialog by lazy(WomenHealthJLDialogProvider(this, 2))
    private val periodDaysDialog by lazy(WomenHealthJLDialogProvider(this, 3))
    private val ovulateDaysDialog by lazy(WomenHealthJLDialogProvider(this, 4))
    /**
     * Renders every field from healthBean. It also writes lastPeriodY/M/D back into the bean, so
     * calling it changes state as well as the views.
     */
    fun refreshView() {
        binding.avWh.setItemOpen(healthBean.isOpen)
        binding.actionLayout.visibility = if (healthBean.isOpen) View.VISIBLE else View.GONE
        binding.mensRemind.setHintStr(String.format(getString(R.string.str_before_day, healthBean.periodDays.toString()), *arrayOf<Any>()))
        binding.ovulationRemind.setHintStr(String.format(getString(R.string.str_before_day, healthBean.ovulateDays.toString()), *arrayOf<Any>()))
        binding.rangeDays.setHintStr(healthBean.rangeDuration.toString())
        binding.menstrualPeriod.setHintStr(healthBean.periodDuration.toString())
        val calendar = Calendar.getInstance()
        // lastDays is in seconds, so it is multiplied by 1000 to get milliseconds, e.g. 1700000000
        // becomes 1700000000000. A value of zero or less is treated as unset, and today's date is
        // shown and used instead.
        if (healthBean.lastDays > 0) {
            val lastTime = healthBean.lastDays * 1000L
            val format: Format = SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH)
            var lastDate: String? = null
            try {
                lastDate = format.format(lastTime)
            } catch (e: Exception) {
                l6_2.c("$lastTime date translate error ${e.message}")
            }
            // If formatting fails, the hint is set to an empty string rather than keeping old
            // text.
            binding.lastMensDay.setHintStr(lastDate ?: "")
            calendar.setTimeInMillis(healthBean.lastDays * 1000L)
        } else {
            val currentTime = System.currentTimeMillis()
            val format: Format = SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH)
            var currentDate: String? = null
            try {
                currentDate = format.format(currentTime)
            } catch (e: Exception) {
                l6_2.c("$currentTime date translate error ${e.message}")
            }
            binding.lastMensDay.setHintStr(currentDate ?: "")
            calendar.setTimeInMillis(System.currentTimeMillis())
        }
        // The year is stored as an offset from 2000 and the month as 1-based, e.g. 2024-03-05
        // gives Y=24, M=3 (Calendar.MONTH is 2), D=5.
        healthBean.lastPeriodY = calendar[Calendar.YEAR] - 2000
        healthBean.lastPeriodM = calendar[Calendar.MONTH] + 1
        healthBean.lastPeriodD = calendar[Calendar.DAY_OF_MONTH]
        // In 24-hour mode the time is zero-padded, e.g. hour 7 and minute 5 show as "07:05".
        if (DateFormat.is24HourFormat(this)) binding.remindTime.setHintStr(String.format(Locale.ENGLISH, "%02d:%02d", healthBean.remindHour, healthBean.remindMin))
        else {
            // In 12-hour mode the stored hour and minute are placed on today's calendar to read
            // AM_PM, then formatted as hh:mm with the marker in front, e.g. 13:30 shows as "PM
            // 01:30".
            val calendar1 = Calendar.getInstance()
            calendar1[Calendar.HOUR_OF_DAY] = healthBean.remindHour
            calendar1[Calendar.MINUTE] = healthBean.remindMin
            val amPm = if (calendar1[Calendar.AM_PM] == Calendar.PM) "PM" else "AM"
            val timeInMillis = calendar1.getTimeInMillis()
            val format: Format = SimpleDateFormat("hh:mm", Locale.ENGLISH)
            var remindText: String? = null
            try {
                remindText = format.format(timeInMillis)
            } catch (e: Exception) {
                l6_2.c("$timeInMillis date translate error ${e.message}")
            }
            binding.remindTime.setHintStr(String.format(Locale.ENGLISH, "%s %s", amPm, remindText))
        }
    }

    override fun createPresenter(): WomenHealthPresenter? {
        return WomenHealthPresenter(this)
    }

    override fun getContentView(): View? {
        return binding.root
    }

    override fun createViewBinding(): Any? {
        return WomenHealthBinding.inflate(layoutInflater)
    }

    override fun showWomenHealth(bean: WomenHealthBean) {}
    /**
     * A successful save closes the screen after the toast.
     */
    override fun onSaveSuccess() {
        ToastUtils.showToast(R.string.str_save_success)
        onBackPressed()
    }

    override fun onSaveFailed() {
        ToastUtils.showToast(R.string.str_save_fail)
    }

    /**
     * The result callback is registered before the request is sent, so the reply has a receiver.
     * The DeviceHandler passes device results on to the presenter.
     */
    override fun initData() {
        val healthPresenter = presenter as WomenHealthPresenter
        BasePresenter.subscribeData("", SettingOperation.GetWomenHealth, SettingLoadListener(healthPresenter, 1))
        val bleManager = BleResultHelper.getInstance()
        val resultHelper = DeviceHandler()
        resultHelper.handler = CallbackHandler(resultHelper)
        resultHelper.callback = healthPresenter
        bleManager.addCallback(resultHelper)
        // Ask the watch for its women health settings
        if (!AppConfig.isJlDevice) {
            // Other devices get the command with an empty payload through CommandHandler, and the
            // method returns early. JL devices get the same command byte with a three-byte payload
            // through CommandQueue.
            CommandHandler.getInstance().sendCommand((-97).toByte(), ByteArray(0))
            return
        }
        val commandQueue = CommandQueue.getInstance()
        l6_2.b(l6_2.d, "CmdHelper", "getWomenDataRCmdJL")
        commandQueue.sendCommand((-97).toByte(), byteArrayOf(2, 26, 16))
    }

    override fun initView() {
        // EventBus is registered here and unregistered in onDestroy; while registered, onDateEvent
        // receives DateValueEvent posts.
        AppUtils.registerEventBus(this)
        binding.titleView.setOnTitleListener(WomenHealthJLHandler(this))
        binding.avWh.setOnSwitchStatusChangListener(CallbackDispatcher(this, 19))
        binding.lastMensDay.setOnClickListener(this)
        binding.rangeDays.setOnClickListener(this)
        binding.menstrualPeriod.setOnClickListener(this)
        binding.remindTime.setOnClickListener(this)
        binding.mensRemind.setOnClickListener(this)
        binding.ovulationRemind.setOnClickListener(this)
        // The first render uses the bean's initial values, since the watch's reply arrives later
        // through showJLWomenHealth.
        refreshView()
    }

    /**
     * Copies field by field into the existing healthBean instead of replacing it, so every reader
     * keeps the same object.
     */
    override fun showJLWomenHealth(bean: JLWomenHealthBean) {
        healthBean.isOpen = bean.isOpen
        healthBean.rangeDuration = bean.rangeDuration
        healthBean.periodDuration = bean.periodDuration
        healthBean.periodDays = bean.periodDays
        healthBean.ovulateDays = bean.ovulateDays
        healthBean.lastDays = bean.lastDays
        healthBean.remindHour = bean.remindHour
        healthBean.remindMin = bean.remindMin
        refreshView()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.last_mens_day -> {
                // The picker starts at the stored date in milliseconds, or now if none is set;
                // select_type 7 is passed as given.
                var currentSelect = if (healthBean.lastDays > 0) healthBean.lastDays * 1000 else System.currentTimeMillis()
                var intent = Intent(this, SelectActivity::class.java)
                intent.putExtra("select_type", 7)
                intent.putExtra("option_date", currentSelect)
                startActivity(intent)
            }

            R.id.range_days -> {
                // Values below 20 are used as the picker index directly; otherwise 20 is
                // subtracted, e.g. 28 selects index 8.
                if (healthBean.rangeDuration < 20) {
                    (rangeDaysDialog as SingleSelectDialog).selectItem(healthBean.rangeDuration)
                } else {
                    (rangeDaysDialog as SingleSelectDialog).selectItem(healthBean.rangeDuration - 20)
                }

                (rangeDaysDialog as SingleSelectDialog).show()
            }

            R.id.menstrual_period -> {
                // Converts the duration to a picker index by subtracting 2 and clamping to 0..6,
                // e.g. 5 gives 3, 2 gives 0 and 10 gives 6.
                var defaultValue = healthBean.periodDuration - 2
                defaultValue = if (defaultValue < 1) {
                    0
                } else if (defaultValue > 6) {
                    6
                } else {
                    defaultValue
                }
                (periodDurationDialog as SingleSelectDialog).selectItem(defaultValue)
                (periodDurationDialog as SingleSelectDialog).show()
            }

            R.id.mens_remind -> {
                (periodDaysDialog as SingleSelectDialog).selectItem(healthBean.periodDays)
                (periodDaysDialog as SingleSelectDialog).show()
            }

            R.id.ovulation_remind -> {
                // The clamp to 15 is written into healthBean itself, so it also affects later
                // renders and saves, not only the picker.
                if (healthBean.ovulateDays > 15) {
                    healthBean.ovulateDays = 15
                }
                (ovulateDaysDialog as SingleSelectDialog).selectItem(healthBean.ovulateDays)
                (ovulateDaysDialog as SingleSelectDialog).show()
            }

            R.id.remind_time -> {
                // This calendar supplies the AM_PM argument for the dialog; calendar1 below is
                // used to convert the hour for 12-hour mode.
                val calendar = Calendar.getInstance()
                calendar.set(Calendar.HOUR_OF_DAY, healthBean.remindHour)
                calendar.set(Calendar.MINUTE, healthBean.remindMin)
                var hour = healthBean.remindHour
                val calendar1 = Calendar.getInstance()
                calendar1.set(Calendar.HOUR_OF_DAY, hour)
                calendar1.set(Calendar.MINUTE, healthBean.remindMin)
                // In 12-hour mode the picker takes a zero-based index of the hours 1..12
                if (!DateFormat.is24HourFormat(this)) {
                    // Examples: 13 becomes 1, then index 0; 12 PM stays 12, then index 11; 0 AM
                    // becomes 12, then index 11; 9 AM gives index 8. In 24-hour mode the hour is
                    // passed unchanged.
                    if (calendar1[Calendar.AM_PM] == Calendar.PM) {
                        hour = if (hour > 12) hour - 12 else hour
                        hour -= 1
                    } else {
                        hour = if (hour == 0) 12 else hour
                        hour -= 1
                    }
                }
                (remindTimeDialog as TimeSelectDialog).setSelectedTime(calendar.get(Calendar.AM_PM), hour, healthBean.remindMin)
                (remindTimeDialog as TimeSelectDialog).show()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDateEvent(event: EventBusBeans.DateValueEvent) {
        // The date is converted to seconds to match the unit of lastDays; refreshView then
        // recomputes lastPeriodY/M/D from it.
        healthBean.lastDays = (event.date.getTime()) / 1000
        refreshView()
    }

    override fun onDestroy() {
        super.onDestroy()
        AppUtils.unregisterEventBus(this)
    }

    companion object {
        const val INITIAL_VALUE = 0
    }
}
