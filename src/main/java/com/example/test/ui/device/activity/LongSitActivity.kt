/*
 * Edits a sedentary reminder, which has an on/off switch, a reminder interval, repeat days and
 * start and end times, all drawn from the one reminderBean. initView registers on the event bus,
 * wires the rows and draws the bean's defaults. initData then asks the presenter for the stored
 * reminder. That reminder comes back through showReminder or a DeviceSedentaryEvent, is copied
 * into reminderBean and is drawn by refreshViews. Tapping a row opens the interval dialog, the
 * shared time picker or the repeat-option screen; the repeat choice comes back as an OptionEvent.
 * A successful save shows a toast and leaves the screen.
 */
package com.example.test.ui.device.activity

import android.content.Intent
import android.text.format.DateFormat
import android.view.View
import com.example.blesdk.bean.function.SedentaryReminderBean
import com.example.test.R
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.testui.TRingOptionActivity
import com.example.test.ui.model.EventBusBeans
import com.example.test.utils.AppUtils
import app.binding2.LongSitBinding
import app.device.callback.CommonHelpers
import app.device.callback.LongSitDialogFactory
import app.device.callback.MessageListFactory
import app.dialog.TimeSelectDialog
import app.dialog.SingleSelectDialog
import app.device.presenter.SedentaryPresenter
import app.mvp.base.BasePresenter
import toast.ToastUtils
import view.SedentaryView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Calendar
import java.util.Locale

/**
 * 久坐提醒
 */
class LongSitActivity : XXBaseActivity<SedentaryPresenter, LongSitBinding>(),
    SedentaryView, View.OnClickListener {

    companion object {
        /**
         * This is the fallback index for the interval dialog when remindDuration / 30 - 1 is
         * negative, for example when remindDuration is 0 or 29.
         */
        const val DEFAULT_VALUE = 0
    }

    /**
     * A single bean held for the screen's life. showReminder and onOptionEvent change its fields
     * in place, and refreshViews reads them back. It holds factory defaults until the query result
     * arrives.
     */
    val reminderBean by lazy { MessageListFactory(4).invoke() as SedentaryReminderBean }
    /**
     * One time picker serves both time rows, so this flag records which row opened it: true for
     * the start row and false for the end row. It is set before the dialog is shown.
     */
    var startTimeSelected = false
    /**
     * The dialog is built on the first tap of the interval row and reused after that. onClick
     * preselects an entry before each show.
     */
    private val durationDialog by lazy { LongSitDialogFactory(this, 0).invoke() as SingleSelectDialog }
    /**
     * The start and end rows share this picker. onPause dismisses it if it is still showing.
     */
    val timePickerDialog: TimeSelectDialog by lazy {
        LongSitDialogFactory(this, 1).invoke() as TimeSelectDialog
    }

    override fun createPresenter(): BasePresenter {
        return SedentaryPresenter(this)
    }

    override fun createViewBinding(): LongSitBinding {
        return LongSitBinding.inflate(layoutInflater)
    }

    override fun getRootView(): View {
        return binding.root
    }

    /**
     * The stored reminder arrives later through showReminder. Until then the defaults are shown.
     */
    override fun initData() {
        presenter.queryReminder()
    }

    override fun initView() {
        // This pairs with the unregister call in onDestroy. onSedentaryEvent and onOptionEvent
        // receive nothing until this line has run.
        AppUtils.registerEventBus(this)
        binding.titleView.setOnTitleListener(
            app.data.store.CallbackDispatcher(this, 15)
        )
        binding.avRepeat.setOnClickListener(this)
        binding.warnRateAv.setOnClickListener(this)
        binding.startTimeAv.setOnClickListener(this)
        binding.endTimeAv.setOnClickListener(this)
        binding.longSitAv.setOnSwitchStatusChangListener(
            CommonHelpers.createReminderToggleHandler(this)
        )
        // Draws the bean's defaults at once, so the rows are filled before the presenter's query
        // result arrives.
        refreshViews()
    }

    /**
     * Redraws every row from reminderBean. It is called from initView, showReminder, onOptionEvent
     * and onResume, so a change to the bean appears only after one of these runs.
     */
    fun refreshViews() {
        binding.longSitAv.setItemOpen(reminderBean.isOpen)
        binding.warnRateAv.setHintStr(
            reminderBean.remindDuration.toString() + " " + getString(
                R.string.str_mins
            )
        )
        binding.avRepeat.setHintStr(
            if (reminderBean.repeatModel?.firstOrNull { it == 1 } != null) {
                AppUtils.getRepeatText(
                    this@LongSitActivity,
                    reminderBean.repeatModel!!
                )
            } else {
                getString(R.string.str_every_day)
            }
        )
        // In 24-hour mode the fields are zero-padded, so startHour 9 and startMin 5 give "09:05".
        if (DateFormat.is24HourFormat(this)) {
            binding.startTimeAv.setHintStr(
                String.format(
                    Locale.ENGLISH, "%02d:%02d",
                    reminderBean.startHour, reminderBean.startMin
                )
            )
            binding.endTimeAv.setHintStr(
                String.format(
                    Locale.ENGLISH, "%02d:%02d",
                    reminderBean.endHour, reminderBean.endMin
                )
            )
        } else {
            // In 12-hour mode a Calendar for today carries the hour and minute. Its AM_PM field
            // picks the marker, which is printed before the hh:mm time: hour 13 and minute 5 give
            // "PM 01:05", and hour 0 gives "AM 12:00".
            val startCalendar =
                Calendar.getInstance().also {
                    it[Calendar.HOUR_OF_DAY] = reminderBean.startHour
                    it[Calendar.MINUTE] = reminderBean.startMin
                }
            binding.startTimeAv.setHintStr(
                String.format(
                    Locale.ENGLISH, "%s %s",
                    if (startCalendar[Calendar.AM_PM] == Calendar.PM) "PM" else "AM",
                    AppUtils.formatDateWithPattern(startCalendar.timeInMillis, "hh:mm")
                )
            )
            val endCalendar =
                Calendar.getInstance().also {
                    it[Calendar.HOUR_OF_DAY] = reminderBean.endHour
                    it[Calendar.MINUTE] = reminderBean.endMin
                }
            binding.endTimeAv.setHintStr(
                String.format(
                    Locale.ENGLISH, "%s %s",
                    if (endCalendar[Calendar.AM_PM] == Calendar.PM) "PM" else "AM",
                    AppUtils.formatDateWithPattern(endCalendar.timeInMillis, "hh:mm")
                )
            )
        }
    }

    override fun onSaveSuccess() {
        ToastUtils.showToast(R.string.str_save_success)
        onBackPressed()
    }


    override fun onSaveFailed() {
        ToastUtils.showToast(R.string.str_save_fail)
    }

    /**
     * The incoming values are copied field by field into the existing bean instead of replacing
     * it, because reminderBean is a lazy val and refreshViews reads that same instance.
     */
    override fun showReminder(bean: SedentaryReminderBean) {
        this.reminderBean.isOpen = bean.isOpen
        this.reminderBean.remindDuration = bean.remindDuration
        this.reminderBean.repeatModel = bean.repeatModel
        this.reminderBean.startHour = bean.startHour
        this.reminderBean.startMin = bean.startMin
        this.reminderBean.endHour = bean.endHour
        this.reminderBean.endMin = bean.endMin
        refreshViews()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.warnRateAv -> {
                val dialog = durationDialog
                // Converts minutes to a dialog index in steps of 30: 30 gives 0, 90 gives 2, 45
                // gives 0 by integer division, and 0 gives -1, which becomes DEFAULT_VALUE. No
                // upper bound is applied.
                val selectIndex =
                    if ((reminderBean.remindDuration / 30) - 1 < 0) DEFAULT_VALUE else (reminderBean.remindDuration / 30) - 1
                dialog.selectItem(selectIndex)
                dialog.show()
            }

            R.id.startTimeAv -> {
                startTimeSelected = true
                // Only this calendar's AM_PM field is used, as the first argument to
                // setSelectedTime.
                val calendar = Calendar.getInstance().also {
                    it[Calendar.HOUR_OF_DAY] = reminderBean.startHour
                    it[Calendar.MINUTE] = reminderBean.startMin
                }
                var hour = reminderBean.startHour
                val calendar12 =
                    CommonHelpers.calendarOf(Calendar.HOUR_OF_DAY, hour, Calendar.MINUTE, reminderBean.startMin)
                // In 12-hour mode, a PM hour above 12 loses 12, an AM hour of 0 becomes 12, and
                // then one is subtracted. So PM 13 gives 0, PM 12 gives 11, AM 0 gives 11 and AM 9
                // gives 8. In 24-hour mode the raw hour is passed unchanged.
                if (!DateFormat.is24HourFormat(this)) {
                    hour = if (calendar12[Calendar.AM_PM] == Calendar.PM) {
                        if (hour > 12) hour - 12 else hour
                    } else {
                        if (hour == 0) 12 else hour
                    }
                    hour -= 1
                }
                timePickerDialog.setSelectedTime(calendar[Calendar.AM_PM], hour, reminderBean.startMin)
                timePickerDialog.show()
            }

            // Uses the same conversion as the start row, applied to endHour and endMin, after
            // clearing startTimeSelected.
            R.id.endTimeAv -> {
                startTimeSelected = false
                val calendar = Calendar.getInstance().also {
                    it[Calendar.HOUR_OF_DAY] = reminderBean.endHour
                    it[Calendar.MINUTE] = reminderBean.endMin
                }
                var hour = reminderBean.endHour
                val calendar12 =
                    CommonHelpers.calendarOf(Calendar.HOUR_OF_DAY, hour, Calendar.MINUTE, reminderBean.endMin)
                if (!DateFormat.is24HourFormat(this)) {
                    hour = if (calendar12[Calendar.AM_PM] == Calendar.PM) {
                        if (hour > 12) hour - 12 else hour
                    } else {
                        if (hour == 0) 12 else hour
                    }
                    hour -= 1
                }
                timePickerDialog.setSelectedTime(calendar[Calendar.AM_PM], hour, reminderBean.endMin)
                timePickerDialog.show()
            }

            R.id.avRepeat -> {
                // A null repeatModel is sent as seven zeros. The chosen days come back through
                // onOptionEvent, not through an activity result.
                val repeat = reminderBean.repeatModel?.let {
                    it
                } ?: IntArray(7)
                val intent = Intent(this, TRingOptionActivity::class.java)
                intent.putExtra("option_type", 3)
                intent.putExtra("is_single", false)
                intent.putExtra("select_array", repeat)
                startActivity(intent)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        AppUtils.unregisterEventBus(this)
    }

    /**
     * Runs on the main thread. An event whose bean is null changes nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSedentaryEvent(event: EventBusBeans.DeviceSedentaryEvent) {
        event.sedentaryReminderBean?.run {
            showReminder(this)
        }
    }

    /**
     * Any OptionEvent posted while this screen is registered overwrites repeatModel with its
     * selectValue.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOptionEvent(event: EventBusBeans.OptionEvent) {
        reminderBean.repeatModel = event.selectValue
        refreshViews()
    }

    override fun onPause() {
        super.onPause()
        if (timePickerDialog.isShowing) {
            timePickerDialog.dismiss()
        }
    }

    override fun onResume() {
        super.onResume()
        // Redraws each time the screen is resumed, including on return from TRingOptionActivity.
        refreshViews()
    }


}
