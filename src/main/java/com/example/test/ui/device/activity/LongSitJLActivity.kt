/*
 * Edits a sedentary reminder and shows its interval as a label instead of a minute count.
 * showReminder turns remindDuration into reminderBean.advanceIndex, refreshViews uses that index
 * to pick a label from remindModels, and the interval picker is preselected with the same index.
 * initView registers on the event bus, wires the rows and draws the bean's defaults, and initData
 * then asks the presenter for the stored reminder. Tapping a row opens the option picker, the
 * shared time picker or the repeat-option screen, whose choice comes back as an OptionEvent. A
 * successful save shows a toast and closes the screen.
 */
package com.example.test.ui.device.activity

import android.content.Intent
import android.text.format.DateFormat
import android.view.View
import com.example.blesdk.bean.function.SedentaryReminderBean
import com.example.test.R
import com.example.test.ui.testui.TRingOptionActivity
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.model.EventBusBeans
import com.example.test.utils.AppUtils
import app.binding2.LongSitBinding
import app.device.callback.CommonHelpers
import app.device.callback.LongSitJlDialogFactory
import app.device.callback.LongSitJlListener
import app.device.callback.MessageListFactory
import app.dialog.TimeSelectDialog
import app.dialog.OptionPickerDialog
import com.example.test.ui.device.model.RemindModel
import lazy.LazyValue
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
class LongSitJLActivity : XXBaseActivity<SedentaryPresenter, LongSitBinding>(),
    SedentaryView, View.OnClickListener {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * The dialog is built on the first tap of the interval row and preselected with
     * reminderBean.advanceIndex on each show.
     */
    private val advanceDialog by lazy { LongSitJlDialogFactory(this, 0).invoke() as OptionPickerDialog }

    /**
     * These labels are indexed by reminderBean.advanceIndex in refreshViews. Every index set in
     * showReminder must exist in this list.
     */
    @JvmField
    val remindModels: LazyValue = lazy.a_2.a(LongSitJlDialogFactory(this, 1))

    /**
     * showReminder copies the other fields from the incoming bean but sets advanceIndex from
     * remindDuration. Until then advanceIndex keeps the factory's value, which refreshViews
     * already uses as a list index.
     */
    val reminderBean by lazy { MessageListFactory(5).invoke() as SedentaryReminderBean }
    /**
     * One time picker serves both time rows: this flag is true when the start row opened it and
     * false for the end row.
     */
    var startTimeSelected = false
    /**
     * Shared by both time rows and dismissed in onPause if still showing.
     */
    val timePickerDialog: TimeSelectDialog by lazy {
        LongSitJlDialogFactory(this, 2).invoke() as TimeSelectDialog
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

    override fun initData() {
        // The stored reminder arrives later through showReminder. The defaults are shown until
        // then.
        presenter.queryReminder()
    }

    override fun initView() {
        // This pairs with the unregister call in onDestroy. Events posted before this line runs do
        // not reach this screen.
        AppUtils.registerEventBus(this)
        binding.titleView.setOnTitleListener(
            app.data.store.CallbackDispatcher(this, 16)
        )
        binding.avRepeat.setOnClickListener(this)
        binding.warnRateAv.setOnClickListener(this)
        binding.startTimeAv.setOnClickListener(this)
        binding.endTimeAv.setOnClickListener(this)
        binding.longSitAv.setOnSwitchStatusChangListener(
            LongSitJlListener(this)
        )
        // Draws the bean's defaults at once, before the query result arrives.
        refreshViews()
    }

    /**
     * Redraws every row from reminderBean. It is called from initView, showReminder, onOptionEvent
     * and onResume.
     */
    fun refreshViews() {
        binding.longSitAv.setItemOpen(reminderBean.isOpen)
        // remindModels.value is cast to a List of RemindModel and indexed directly, so
        // advanceIndex 2 shows the third model's showStr.
        binding.warnRateAv.setHintStr((remindModels.value as List<RemindModel>)[reminderBean.advanceIndex].showStr)
        binding.avRepeat.setHintStr(
            if (reminderBean.repeatModel?.firstOrNull { it == 1 } != null) {
                AppUtils.getRepeatText(
                    this@LongSitJLActivity,
                    reminderBean.repeatModel!!
                )
            } else {
                getString(R.string.str_every_day)
            }
        )
        // 24-hour mode prints zero-padded values, so hour 7 and minute 0 give "07:00".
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
            // 12-hour mode reads AM_PM from a Calendar for today and puts the marker first: hour
            // 18 and minute 30 give "PM 06:30".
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
     * The incoming values are copied into the existing lazy bean, because refreshViews reads that
     * same instance.
     */
    override fun showReminder(bean: SedentaryReminderBean) {
        this.reminderBean.isOpen = bean.isOpen
        this.reminderBean.remindDuration = bean.remindDuration
        this.reminderBean.repeatModel = bean.repeatModel
        this.reminderBean.startHour = bean.startHour
        this.reminderBean.startMin = bean.startMin
        this.reminderBean.endHour = bean.endHour
        this.reminderBean.endMin = bean.endMin
        // Known minute values map to positions 0 to 4. Any other value, such as 90 or 0, falls
        // back to 1, the same position as 60, while remindDuration itself keeps the incoming
        // value.
        this.reminderBean.advanceIndex = when (bean.remindDuration) {
            30 -> 0
            60 -> 1
            120 -> 2
            180 -> 3
            240 -> 4
            else -> 1
        }
        refreshViews()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.warnRateAv -> {
                val dialog = advanceDialog
                dialog.setSelected(reminderBean.advanceIndex)
                dialog.show()
            }

            R.id.startTimeAv -> {
                startTimeSelected = true
                val calendar = Calendar.getInstance().also {
                    it[Calendar.HOUR_OF_DAY] = reminderBean.startHour
                    it[Calendar.MINUTE] = reminderBean.startMin
                }
                var hour = reminderBean.startHour
                // Only this calendar's AM_PM field is used, when setSelectedTime is called.
                val calendar12 =
                    CommonHelpers.calendarOf(Calendar.HOUR_OF_DAY, hour, Calendar.MINUTE, reminderBean.startMin)
                // In 12-hour mode, a PM hour above 12 loses 12, an AM hour of 0 becomes 12, and
                // then one is subtracted. So PM 15 gives 2 and AM 0 gives 11. In 24-hour mode the
                // hour is passed as it is.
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

            // Uses the same conversion as the start row, applied to the end fields, after clearing
            // startTimeSelected.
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
                // A null repeatModel is sent as seven zeros. The result comes back through
                // onOptionEvent.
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
     * Runs on the main thread. An event with a null bean is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSedentaryEvent(event: EventBusBeans.DeviceSedentaryEvent) {
        event.sedentaryReminderBean?.run {
            showReminder(this)
        }
    }

    /**
     * Any OptionEvent received while registered replaces repeatModel with its selectValue.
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
        // Redraws on every resume, which covers the return from the repeat-option screen.
        refreshViews()
    }


}
