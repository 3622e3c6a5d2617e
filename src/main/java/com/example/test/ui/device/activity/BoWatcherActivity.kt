/*
 * Edits one reminder held in drinkReminder: its on/off switch, interval, repeat days, and start
 * and end times. The presenter loads stored values into showDrinkReminder. The duration dialog,
 * the time dialog and the repeat option screen all write into the same bean, and refreshViews
 * redraws every field from it after each change. onClick sets isPickingStartTime before the time
 * dialog opens, which decides which pair of fields a picked time goes to. A successful save shows
 * a toast and leaves the screen.
 */
package com.example.test.ui.device.activity

import app.callback4.TimeSetListener
import android.content.Intent
import android.view.View
import com.example.blesdk.bean.function.DrinkReminderBean
import com.example.test.R
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.testui.TRingOptionActivity
import com.example.test.ui.model.EventBusBeans
import com.example.test.utils.AppUtils
import contract.BtWatcherView
import app.binding2.WashHandBinding
import app.dialog.SingleSelectDialog
import app.dialog.TimeSelectDialog
import org.greenrobot.eventbus.Subscribe
import app.device.callback.CommonHelpers
import org.greenrobot.eventbus.ThreadMode
import app.device.presenter.BoWatcherJlPresenter
import toast.ToastUtils
import java.util.Calendar
import java.util.Locale

class BoWatcherActivity : XXBaseActivity<BoWatcherJlPresenter?, WashHandBinding?>(), BtWatcherView,
    View.OnClickListener {
    /**
     * 是否是开始时间
     */
    var isPickingStartTime = false
    private val remindDurationDialog by lazy {
        // Three choices of 30, 60 and 90 minutes; the picked label's index maps back through
        // (index + 1) * 30, e.g. "60 mins" at index 1 gives 60.
        val options = List<String>(3) {
                ((it + 1) * 30).toString() + " " + getString(
                    R.string.str_mins
                )
            }
        SingleSelectDialog(this, options).apply {
            setOnDialogDataListener { value ->
                    val position = options.indexOf(value)
                    drinkReminder.remindDuration = (position + 1) * 30
                    refreshViews()
                }
            }
    }
    /**
     * 时间选择器对话框
     */
    private val timePickerDialog: TimeSelectDialog by lazy {
        TimeSelectDialog(
            this
        ).apply { setOnDialogTimeSelectListener(
            object : TimeSetListener {
                override fun onClose() {
                }

                // Writes to the start or end pair according to isPickingStartTime, so onClick must
                // set that flag before showing the dialog.
                override fun onTimeSet(amPm: Int, hourOfDay: Int, minute: Int) {
                    if (isPickingStartTime) {
                        drinkReminder.startHour = hourOfDay
                        drinkReminder.startMin = minute
                    } else {
                        drinkReminder.endHour = hourOfDay
                        drinkReminder.endMin = minute
                    }
                    refreshViews()
                }
            }) }
    }

    /**
     * 提醒设置数据
     */
    @get:JvmName("getDrinkReminderProperty")
    private val drinkReminder: DrinkReminderBean by lazy {
         DrinkReminderBean()
    }

    override fun getRootView(): View {
            return mBinding!!.root
        }

    override fun createViewBinding(): WashHandBinding {
        return WashHandBinding.inflate(layoutInflater)
    }
    override fun createPresenter(): BoWatcherJlPresenter {
        return BoWatcherJlPresenter(this)
    }

    fun refreshViews() {
        mBinding!!.washHandAv.setItemOpen(drinkReminder.isOpen)
        mBinding!!.warnRateAv.setHintStr(drinkReminder.remindDuration.toString() + " " + getString(R.string.str_mins))
        // A repeatModel with at least one 1 shows the days text; a null or all-zero array shows
        // every day.
        mBinding!!.avRepeat.setHintStr(
            if (drinkReminder.repeatModel != null && drinkReminder.repeatModel.find { it == 1 } != null) AppUtils.getRepeatText(
                this,
                drinkReminder.repeatModel
            ) else getString(R.string.str_every_day)
        )
        // In 24-hour mode the time is zero-padded, e.g. 8 and 5 give "08:05". Otherwise a Calendar
        // set to the reminder's hour and minute supplies the AM or PM prefix, followed by the time
        // in the hh:mm pattern.
        if (android.text.format.DateFormat.is24HourFormat(this)) {
            mBinding!!.startTimeAv.setHintStr(
                String.format(
                    Locale.ENGLISH, "%02d:%02d", drinkReminder.startHour, drinkReminder.startMin
                )
            )
            mBinding!!.endTimeAv.setHintStr(
                String.format(
                    Locale.ENGLISH, "%02d:%02d", drinkReminder.endHour, drinkReminder.endMin
                )
            )
        } else {
            val instance = Calendar.getInstance()
            instance[Calendar.HOUR_OF_DAY] = drinkReminder.startHour
            instance[Calendar.MINUTE] = drinkReminder.startMin
            mBinding!!.startTimeAv.setHintStr(
                String.format(
                    Locale.ENGLISH, "%s %s", if (instance[Calendar.AM_PM] == Calendar.PM) "PM" else "AM",
                    AppUtils.formatDateWithPattern(
                        instance.timeInMillis, "hh:mm"
                    )
                )
            )
            instance[Calendar.HOUR_OF_DAY] = drinkReminder.endHour
            instance[Calendar.MINUTE] = drinkReminder.endMin
            mBinding!!.endTimeAv.setHintStr(
                String.format(
                    Locale.ENGLISH, "%s %s", if (instance[Calendar.AM_PM] == Calendar.PM) "PM" else "AM",
                    AppUtils.formatDateWithPattern(
                        instance.timeInMillis, "hh:mm"
                    )
                )
            )
        }
    }

    override fun onSaveSuccess() {
        ToastUtils.show(R.string.str_save_success)
        onBackPressed()
    }

    override fun onSaveFailed() {
        ToastUtils.show(R.string.str_save_fail)
    }

    override fun showDrinkReminder(drinkReminderBean: DrinkReminderBean) {
        // Copies the values into the existing bean instead of swapping it, so the instance the
        // listeners hold stays current.
        drinkReminder.isOpen = drinkReminderBean.isOpen
        drinkReminder.remindDuration = drinkReminderBean.remindDuration
        drinkReminder.repeatModel = drinkReminderBean.repeatModel
        drinkReminder.startHour = drinkReminderBean.startHour
        drinkReminder.startMin = drinkReminderBean.startMin
        drinkReminder.endHour = drinkReminderBean.endHour
        drinkReminder.endMin = drinkReminderBean.endMin
        refreshViews()
    }

    override fun initData() {
        // When BoWatcherJlPresenter.isConnected() is true, the request goes through the
        // presenter's lazyDelegate value cast to reminder.BoWatcherPresenter; otherwise it goes
        // through the presenter itself.
        if (BoWatcherJlPresenter.isConnected()) {
            (presenter!!.lazyDelegate.value as reminder.BoWatcherPresenter).requestData()
        } else {
            presenter!!.requestData()
        }
    }

    override fun initView() {
        AppUtils.registerEventBus(this)
        mBinding!!.washHandAv.setItemName(R.string.str_bo_watcher)
        mBinding!!.titleView.setTitle(getString(R.string.str_bo_watcher))
        mBinding!!.titleView.setOnTitleListener {
            finish()
        }
        mBinding!!.avRepeat.setOnClickListener(this)
        mBinding!!.warnRateAv.setOnClickListener(this)
        mBinding!!.startTimeAv.setOnClickListener(this)
        mBinding!!.endTimeAv.setOnClickListener(this)
        // The switch writes isOpen straight into the bean without calling refreshViews.
        mBinding!!.washHandAv.setOnSwitchStatusChangListener {
            drinkReminder.isOpen =
                it
        }
        refreshViews()
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.avRepeat) {
            // A null repeatModel is sent as seven zeros, with multiple selection allowed;
            // onOptionEvent stores whatever selection arrives back.
            val `is` = drinkReminder.repeatModel
                ?: IntArray(7)
            val intent = Intent(this, TRingOptionActivity::class.java)
            intent.putExtra("option_type", 3)
            intent.putExtra("is_single", false)
            intent.putExtra("select_array", `is`)
            startActivity(intent)
        } else if (v?.id == R.id.warnRateAv) {
            // Preselects index duration / 30 - 1, clamped at 0: 90 gives 2, 30 gives 0, and 0 also
            // gives 0.
            remindDurationDialog.selectItem(
                if ((drinkReminder.remindDuration / 30 - 1) < 0) 0 else drinkReminder.remindDuration / 30 - 1
            )
            remindDurationDialog.show()
        } else if (v?.id == R.id.startTimeAv) {
            // The picker opens on the current start time; in 24-hour mode the raw hour 0-23 is
            // passed, and the AM/PM value comes from calendar.
            isPickingStartTime = true
            val calendar = Calendar.getInstance()
            calendar[Calendar.HOUR_OF_DAY] = drinkReminder.startHour
            calendar[Calendar.MINUTE] = drinkReminder.startMin
            var hour = drinkReminder.startHour
            val is24HourFormat =
                CommonHelpers.calendarOf(11, hour, 12, drinkReminder.startMin)
            // 12 小时制下转换为选择器的小时下标
            if (!android.text.format.DateFormat.is24HourFormat(this)) {
                // PM hours 12 to 23 become 11, then 0 to 10 (e.g. 15 gives 2). AM hours 0 to 11
                // become 11, then 0 to 10. So index 0 stands for clock hour 1 and index 11 for
                // clock hour 12.
                if (is24HourFormat[Calendar.AM_PM] == Calendar.PM) {
                    hour = (if (hour > 12) hour - 12 else hour) - 1
                } else {
                    hour = (if (hour == 0) 12 else hour) - 1
                }
            }
            timePickerDialog.setSelectedTime(
                calendar[Calendar.AM_PM], hour, drinkReminder.startMin
            )
            timePickerDialog.show()
        } else if (v?.id == R.id.endTimeAv) {
            // Same conversion as the start-time branch, applied to the end time.
            isPickingStartTime = false
            val calendar = Calendar.getInstance()
            calendar[Calendar.HOUR_OF_DAY] = drinkReminder.endHour
            calendar[Calendar.MINUTE] = drinkReminder.endMin
            var hour = drinkReminder.endHour
            val is24HourFormat =
                CommonHelpers.calendarOf(11, hour, 12, drinkReminder.endMin)
            // 12 小时制下转换为选择器的小时下标
            if (!android.text.format.DateFormat.is24HourFormat(this)) {
                if (is24HourFormat[Calendar.AM_PM] == Calendar.PM) {
                    hour = (if (hour > 12) hour - 12 else hour) - 1
                } else {
                    hour = (if (hour == 0) 12 else hour) - 1
                }
            }
            timePickerDialog.setSelectedTime(
                calendar[Calendar.AM_PM], hour, drinkReminder.endMin
            )
            timePickerDialog.show()

        }

    }

    override fun onDestroy() {
        super.onDestroy()
        AppUtils.unregisterEventBus(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOptionEvent(optionEvent: EventBusBeans.OptionEvent) {
        // Replaces the repeat days with the selection carried by the event and redraws.
        drinkReminder.repeatModel = optionEvent.selectValue
        refreshViews()
    }

    override fun onPause() {
        super.onPause()
        // Reading timePickerDialog here creates the lazy dialog if it does not exist yet; a
        // showing dialog is closed when the screen pauses.
        if (timePickerDialog.isShowing) {
            timePickerDialog.dismiss()
        }
    }

    override fun onResume() {
        super.onResume()
        // Redraws on return so the times follow the current system 12/24-hour setting.
        refreshViews()
    }


    fun getDrinkReminder(): DrinkReminderBean = drinkReminder

    companion object {
        const val DEFAULT_MODE = 0
    }
}
