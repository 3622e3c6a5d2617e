/*
 * Shows and edits cycle-tracking settings held in one WomenHealthBean: on/off, cycle length,
 * period length, last period date, a daily reminder time and four reminder flags. initData
 * registers a WomenHealthSettingHandler and a DeviceHandler on the presenter. It then sends a
 * request or, with no GATT connection, passes the same byte to notifyFlag7; showWomenHealth copies
 * a received bean in. Dialogs edit the cycle length, period length and time, and the two event-bus
 * handlers take in a new date and new flags. Each edit is written into the bean and sent with
 * setWomenHealth.
 */
package com.example.test.ui.device.activity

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
import app.device.link.DeviceHandler
import app.ble2.BleResultHelper
import app.ble2.CommandHandler
import java.text.Format
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import view.HealthSettingView
import org.greenrobot.eventbus.ThreadMode
import app.device.callback.CommonHelpers
import org.greenrobot.eventbus.Subscribe
import app.binding2.WomenHealthBinding
import app.dialog.SingleSelectDialog
import app.dialog.TimeSelectDialog
import app.callback4.TimeSetListener
import app.mvp.base.BasePresenter
import app.handler.CallbackHandler
import toast.ToastUtils
import app.device.presenter.SettingOperation
import app.device.presenter.WomenHealthPresenter2
import app.device.presenter.WomenHealthSettingHandler
import app.ble3.BleGattManager

class WomenHealthActivity : XXBaseActivity<WomenHealthPresenter2, WomenHealthBinding>(),
    HealthSettingView,
    View.OnClickListener {
    /**
     * A single instance shared by every control. showWomenHealth overwrites its fields rather than
     * the reference, so the dialog listeners keep working on the current object.
     */
    val healthBean: WomenHealthBean by lazy {
        WomenHealthBean()
    }

    /**
     * Rebuilds every row from healthBean; the action rows are hidden while the feature is switched
     * off.
     */
    fun updateViews() {
        mBinding.run {
            avWh.setItemOpen(healthBean.isOpen)
            actionLayout.visibility = if (healthBean.isOpen) View.VISIBLE else View.GONE
            rangeDays.hintStr = healthBean.rangeDays.toString()
            menstrualPeriod.hintStr = healthBean.mensDays.toString()
            // lastDays is held in seconds, so it is multiplied by 1000 for the formatter. Zero or
            // less shows today's date instead, and a formatting error is logged and leaves the row
            // blank.
            if (healthBean.lastDays > 0) {
                val time = healthBean.lastDays * 1000
                val format: Format = SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH)
                val date = try {
                    format.format(time)
                } catch (e: Exception) {
                    l6_2.c(CommonHelpers.buildLogMessage(time, " date translate error ", e.message))
                    null
                }
                lastMensDay.hintStr = date ?: ""
            } else {
                val time = System.currentTimeMillis()
                val format: Format = SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH)
                val date = try {
                    format.format(time)
                } catch (e: Exception) {
                    l6_2.c(CommonHelpers.buildLogMessage(time, " date translate error ", e.message))
                    null
                }
                lastMensDay.hintStr = date ?: ""
            }

            // On a 24-hour clock the time is zero-padded, so 21 and 0 show 21:00.
            if (DateFormat.is24HourFormat(this@WomenHealthActivity)) {
                remindTime.text = String.format(
                    Locale.ENGLISH,
                    "%02d:%02d",
                    healthBean.remindHour,
                    healthBean.remindMin
                )
            } else {
                // On a 12-hour clock, today's Calendar supplies the AM/PM marker, which is placed
                // before the hh:mm text, so 21:00 shows PM 09:00.
                val calendar = Calendar.getInstance()
                calendar.set(Calendar.HOUR_OF_DAY, healthBean.remindHour)
                calendar.set(Calendar.MINUTE, healthBean.remindMin)
                val amPm = if (calendar.get(Calendar.AM_PM) == Calendar.PM) "PM" else "AM"
                val time = calendar.timeInMillis
                val format: Format = SimpleDateFormat("hh:mm", Locale.ENGLISH)
                var timeText: String? = null
                try {
                    timeText = format.format(time)
                } catch (e: Exception) {
                    l6_2.c(CommonHelpers.buildLogMessage(time, " date translate error ", e.message))
                }
                remindTime.text =
                    String.format(
                        Locale.ENGLISH,
                        "%s %s",
                        amPm,
                        timeText
                    )
            }
        }
    }


    /**
     * Used only for the reminder time; a pick is written, redrawn and saved straight away.
     */
    val remindTimePicker: TimeSelectDialog by lazy {
        TimeSelectDialog(
            this
        ).apply {
            setOnDialogTimeSelectListener(object : TimeSetListener {
                override fun onTimeSet(keyType: Int, hour: Int, minute: Int) {
                    healthBean.remindHour = hour
                    healthBean.remindMin = minute
                    updateViews()
                    (presenter)?.setWomenHealth(healthBean)
                }

                override fun onClose() {
                }
            })
        }
    }

    /**
     * Lists cycle lengths 15 to 60 as text. The chosen string is parsed back to an Int, so a list
     * position equals the value minus 15.
     */
    val rangeDaysPicker: SingleSelectDialog by lazy {
        SingleSelectDialog(this, (15..60).map { it.toString() }).apply {
            setTitle(getString(R.string.str_cycle_period))
            setOnDialogDataListener { value ->
                healthBean.rangeDays = value.toInt()
                updateViews()
                (presenter)?.setWomenHealth(healthBean)
            }
        }
    }

    /**
     * Lists period lengths 3 to 10, so a list position equals the value minus 3.
     */
    val mensDaysPicker: SingleSelectDialog by lazy {
        SingleSelectDialog(this, (3..10).map { it.toString() }).apply {
            setTitle(getString(R.string.menstrual_days))
            setOnDialogDataListener { value ->
                healthBean.mensDays = value.toInt()
                updateViews()
                (presenter)?.setWomenHealth(healthBean)
            }
        }
    }

    override fun createPresenter(): BasePresenter {
        return WomenHealthPresenter2(this)
    }

    override fun getRootView(): View? {
        return mBinding.root
    }

    override fun createViewBinding(): Any? {
        return WomenHealthBinding.inflate(layoutInflater)
    }

    /**
     * Handlers are registered before the request, so the reply, or the offline notifyFlag7 call,
     * has a receiver.
     */
    override fun initData() {
        BasePresenter.subscribeData(
            "",
            SettingOperation.GetWomenHealth,
            WomenHealthSettingHandler((presenter), 0)
        )
        BleResultHelper.getInstance().addCallback(DeviceHandler().apply {
            handler = CallbackHandler(this)
            callback = presenter
        })
        if (!BleGattManager.getInstance().isConnected) {
            //fake 读取数据
            BleResultHelper.getInstance().notifyFlag7(20.toByte())
            return
        }
        // Sent through CommandHandler with an empty payload; the byte matches the one in the
        // offline path above.
        CommandHandler.getInstance()
            .sendCommand(20.toByte(), ByteArray(0))
    }

    /**
     * The separate period and ovulation rows are hidden, and the four flags are reached through
     * remindModel instead.
     */
    override fun initView() {
        AppUtils.registerEventBus(this)
        mBinding.run {
            mensRemind.visibility = View.GONE
            ovulationRemind.visibility = View.GONE
            titleView.setOnTitleListener {
                finish()
            }
            // The switch is saved at once but not redrawn, so the visibility of actionLayout
            // changes only on the next updateViews.
            avWh.setOnSwitchStatusChangListener { isOpen ->
                healthBean.isOpen = isOpen
                (presenter).setWomenHealth(healthBean)
            }
            lastMensDay.setOnClickListener(this@WomenHealthActivity)
            rangeDays.setOnClickListener(this@WomenHealthActivity)
            menstrualPeriod.setOnClickListener(this@WomenHealthActivity)
            remindTime.setOnClickListener(this@WomenHealthActivity)
            remindModel.setOnClickListener(this@WomenHealthActivity)
        }
        updateViews()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.last_mens_day -> {
                // The date picker opens on the stored day in milliseconds, or on now when no day
                // is stored. The chosen date comes in only through onDateEvent.
                val date = if (healthBean.lastDays > 0) {
                    healthBean.lastDays * 1000
                } else {
                    System.currentTimeMillis()
                }
                val intent = Intent(this, SelectActivity::class.java)
                intent.putExtra("select_type", 7)
                intent.putExtra("option_date", date)
                startActivity(intent)
            }

            R.id.range_days -> {
                // Turns the stored value into a list position, so 28 days selects position 13;
                // values outside 15..60 give positions off the list.
                rangeDaysPicker.selectItem(healthBean.rangeDays - 15)
                rangeDaysPicker.show()
            }

            R.id.menstrual_period -> {
                // 5 days selects position 2; values outside 3..10 give positions off the list.
                mensDaysPicker.selectItem(healthBean.mensDays - 3)
                mensDaysPicker.show()
            }

            R.id.remind_time -> {
                val calendar2 = Calendar.getInstance()
                calendar2.set(Calendar.HOUR_OF_DAY, healthBean.remindHour)
                calendar2.set(Calendar.MINUTE, healthBean.remindMin)
                var hour = healthBean.remindHour
                val calendar = CommonHelpers.calendarOf(
                    Calendar.HOUR_OF_DAY,
                    hour,
                    Calendar.MINUTE,
                    healthBean.remindMin
                )
                // On a 12-hour clock the hour becomes 1..12 and then drops by one, so 21 gives 9
                // then 8, and 0 gives 12 then 11. On a 24-hour clock it passes unchanged, and the
                // AM/PM half always comes from calendar2.
                if (!DateFormat.is24HourFormat(this)) {
                    hour = if (calendar.get(Calendar.AM_PM) == Calendar.PM) {
                        if (hour > 12) hour - 12 else hour
                    } else {
                        if (hour == 0) 12 else hour
                    }
                    hour--
                }
                remindTimePicker.setSelectedTime(calendar2.get(Calendar.AM_PM),
                    hour, healthBean.remindMin)
                remindTimePicker.show()
            }

            R.id.remind_model -> {
                // Passes the four current flags so the next screen opens with them. The flags
                // change on this screen only through onRemindEvent.
                val intent = Intent(this, MensRemindModelActivity::class.java)
                intent.putExtra("isMensRemind", healthBean.isMensOpen)
                intent.putExtra("isOvulRemind", healthBean.isOvulOpen)
                intent.putExtra("isOvulHighRemind", healthBean.isOvulHighOpen)
                intent.putExtra("isOvulOverRemind", healthBean.isOvulOverOpen)
                startActivity(intent)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        AppUtils.unregisterEventBus(this)
    }

    /**
     * A confirmed save closes the screen, while a failed save shows a message and keeps the screen
     * open.
     */
    override fun onSaveSuccess() {
        ToastUtils.showToast(R.string.str_save_success)
        onBackPressed()
    }

    override fun onSaveFailed() {
        ToastUtils.showToast(R.string.str_save_fail)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDateEvent(event: EventBusBeans.DateValueEvent) {
        // Converted back to seconds, the unit lastDays is kept in, and saved right away like the
        // other picks.
        healthBean.lastDays = event.date.time / 1000
        updateViews()
        (presenter)?.setWomenHealth(healthBean)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRemindEvent(event: EventBusBeans.WomenHealthRemindEvent) {
        // The flags are saved right away like the other picks.
        healthBean.isMensOpen = event.isMensRemind
        healthBean.isOvulOpen = event.isOvulRemid
        healthBean.isOvulHighOpen = event.isOvulHighRemind
        healthBean.isOvulOverOpen = event.isOvulOverRemind
        updateViews()
        (presenter)?.setWomenHealth(healthBean)
    }

    /**
     * Copies every received setting field by field, including type, then redraws.
     */
    override fun showWomenHealth(model: WomenHealthBean) {
        healthBean.isOpen = model.isOpen
        healthBean.type = model.type
        healthBean.isMensOpen = model.isMensOpen
        healthBean.isOvulOpen = model.isOvulOpen
        healthBean.isOvulHighOpen = model.isOvulHighOpen
        healthBean.isOvulOverOpen = model.isOvulOverOpen
        healthBean.rangeDays = model.rangeDays
        healthBean.mensDays = model.mensDays
        healthBean.lastDays = model.lastDays
        healthBean.remindHour = model.remindHour
        healthBean.remindMin = model.remindMin
        updateViews()
    }

    override fun showJLWomenHealth(model: JLWomenHealthBean) {
    }

    companion object{
        @JvmField
        val defaultValue=0
    }

}
