/*
 * Edits the ring's sedentary reminder: on/off, a start and end time, and a reminder interval. The
 * presenter's answer to queryStatus is shown through showReminder, which copies it into the local
 * reminderBean and redraws. Switch changes go through the checked-change listener into
 * refreshReminder, which redraws and hands the whole bean to presenter.setReminder; onSaveSuccess
 * and onSaveFailed show the matching toast. The time and interval dialogs come from
 * LongSitProvider and are built on first use.
 */
package com.example.test.ui.testui

import android.text.format.DateFormat
import android.view.View
import android.widget.CompoundButton
import com.example.blesdk.bean.function.SedentaryReminderBean
import com.example.test.R
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.view.TitleView
import com.example.test.utils.AppUtils
import databinding.LongSitBinding
import app.dialog.SingleSelectDialog
import app.dialog.TimeSelectDialog
import app.ring.ui.LongSitProvider
import view.SedentaryView
import java.util.Calendar
import java.util.Locale
import app.mvp.base.BasePresenter
import reminder.SedentaryReminderPresenter
import toast.ToastUtils

class TRingLongSitActivity : XXBaseActivity<SedentaryReminderPresenter, LongSitBinding>(),
    SedentaryView, View.OnClickListener {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * One instance for the activity's life; showReminder copies fields into it instead of
     * replacing it.
     */
    val reminderBean by lazy { SedentaryReminderBean() }
    /**
     * Interval choices in minutes; their order matches durationLabels and the index given to the
     * interval picker.
     */
    val remindDurations = intArrayOf(30, 60, 120, 180, 240)
    /**
     * Lazy so getString runs on first read, once the activity has its resources, e.g. 30 becomes
     * "30" followed by the str_min text.
     */
    val durationLabels by lazy { remindDurations.map { it.toString() + getString(R.string.str_min) } }
    /**
     * Set by showTimePicker before the one shared time dialog opens, recording whether the start
     * (true) or end (false) time is being edited.
     */
    var isStartTime = true
    private val startTimePicker by lazy { LongSitProvider(this, 1)() as TimeSelectDialog }
    private val intervalPicker by lazy { LongSitProvider(this, 2)() as SingleSelectDialog }

    override fun createPresenter(): BasePresenter {
        return SedentaryReminderPresenter(this)
    }

    override fun getContentView(): View {
        return binding.root
    }

    override fun createBinding(): LongSitBinding {
        return LongSitBinding.inflate(layoutInflater)
    }

    /**
     * Redraws the switch, both times and the interval from reminderBean without saving; the time
     * format follows the system 24-hour setting.
     */
    fun updateViews() {
        binding.switchReminder.isChecked = reminderBean.isOpen

        if (DateFormat.is24HourFormat(this)) {
            // Zero-padded 24-hour text, e.g. hour 7 minute 5 gives "07:05".
            binding.tvStartTime.apply {
                text = String.format(
                    Locale.ENGLISH,
                    "%02d:%02d",
                    reminderBean.startHour,
                    reminderBean.startMin
                )
            }
            binding.tvEndTime.apply {
                text = String.format(
                    Locale.ENGLISH,
                    "%02d:%02d",
                    reminderBean.endHour,
                    reminderBean.endMin
                )
            }
        } else {
            // One Calendar serves both times; only hour of day and minute are set and AM_PM is
            // read back, e.g. hour 13 gives PM and hour 0 gives AM, placed before the time.
            val calendar = Calendar.getInstance()
            calendar.set(Calendar.HOUR_OF_DAY, reminderBean.startHour)
            calendar.set(Calendar.MINUTE, reminderBean.startMin)
            binding.tvStartTime.apply {
                text = String.format(
                    Locale.ENGLISH,
                    "%s %s",
                    if (calendar.get(Calendar.AM_PM) == Calendar.PM) "PM" else "AM",
                    AppUtils.formatDateWithPattern(calendar.timeInMillis, "hh:mm")
                )
            }
            calendar.set(Calendar.HOUR_OF_DAY, reminderBean.endHour)
            calendar.set(Calendar.MINUTE, reminderBean.endMin)
            binding.tvEndTime.apply {
                text = String.format(
                    Locale.ENGLISH,
                    "%s %s",
                    if (calendar.get(Calendar.AM_PM) == Calendar.PM) "PM" else "AM",
                    AppUtils.formatDateWithPattern(calendar.timeInMillis, "hh:mm")
                )
            }
        }

        // A duration outside remindDurations, e.g. 45, still shows as "45" plus the minute text,
        // built on the spot instead of taken from durationLabels.
        val index = remindDurations.indexOfFirst { it == reminderBean.remindDuration }
        binding.tvReminderInterval.text =
            if (index >= 0) durationLabels[index] else reminderBean.remindDuration.toString() + getString(
                R.string.str_min
            )
    }

    /**
     * The view is redrawn first, then the whole bean is sent, not only the changed field.
     */
    fun refreshReminder() {
        updateViews()
        presenter.setReminder(reminderBean)
    }

    override fun initData() {
        // Until showReminder is called the screen keeps the values of a new SedentaryReminderBean.
        presenter.queryStatus()
    }

    override fun initView() {
        binding.titleView.setOnTitleListener(object :
            listener.TitleListener {
            override fun onBackClick() {
                finish()
            }
        })

        binding.rlReminderSwitch.setOnClickListener(this)
        binding.rlStartTime.setOnClickListener(this)
        binding.rlEndTime.setOnClickListener(this)
        binding.rlReminderInterval.setOnClickListener(this)
        // Setting isChecked from code also calls this listener when the state changes; a state
        // that already matches the bean is ignored, so updateViews does not trigger a save.
        binding.switchReminder.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                if (isChecked == reminderBean.isOpen) return
                reminderBean.isOpen = isChecked
                refreshReminder()
            }
        })
    }

    override fun onSaveSuccess() {
        ToastUtils.show(R.string.str_save_success)
    }

    override fun onSaveFailed() {
        ToastUtils.show(R.string.str_save_fail)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.rl_reminder_switch -> {
                // The row only flips the switch; saving happens in the switch's checked-change
                // listener.
                binding.switchReminder.isChecked =
                    !binding.switchReminder.isChecked
            }

            R.id.rl_start_time -> {
                showTimePicker(true)
            }

            R.id.rl_end_time -> {
                showTimePicker(false)
            }

            R.id.rl_reminder_interval -> {
                // Preselects the current interval, or index 0 (30 minutes) when the stored
                // duration is not one of the choices.
                val selectedIndex = remindDurations.indexOfFirst { duration ->
                    duration == reminderBean.remindDuration
                }
                intervalPicker.selectItem(if (selectedIndex >= 0) selectedIndex else DEFAULT_INDEX)
                intervalPicker.show()
            }
        }
    }

    /**
     * Copying field by field keeps the same bean, so later edits and saves start from the values
     * shown here.
     */
    override fun showReminder(sedentaryReminderBean: SedentaryReminderBean) {
        reminderBean.isOpen = sedentaryReminderBean.isOpen
        reminderBean.startHour = sedentaryReminderBean.startHour
        reminderBean.startMin = sedentaryReminderBean.startMin
        reminderBean.endHour = sedentaryReminderBean.endHour
        reminderBean.endMin = sedentaryReminderBean.endMin
        reminderBean.remindDuration = sedentaryReminderBean.remindDuration
        updateViews()
    }

    fun showTimePicker(isStart: Boolean) {
        isStartTime = isStart
        var hourOfDay = if (isStart) reminderBean.startHour else reminderBean.endHour
        val minute = if (isStart) reminderBean.startMin else reminderBean.endMin
        val calendar = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, hourOfDay)
            set(Calendar.MINUTE, minute)
        }
        val amPm = calendar.get(Calendar.AM_PM)
        // 12 小时制时把小时换算为选择器的索引
        if (!DateFormat.is24HourFormat(this)) {
            // In 12-hour mode: 13 becomes 1 then index 0; 12 PM stays 12 then index 11; 0 AM
            // becomes 12 then index 11; 9 AM becomes index 8. In 24-hour mode the hour passes
            // through as 0 to 23.
            if (amPm == Calendar.PM) {
                if (hourOfDay > 12) {
                    hourOfDay -= 12
                }
            } else if (hourOfDay == 0) {
                hourOfDay = 12
            }
            hourOfDay--
        }
        // The wheels in order: the raw Calendar.AM_PM value (0 for AM, 1 for PM), hour, minute.
        startTimePicker.setSelectedTime(amPm, hourOfDay, minute)
        startTimePicker.show()
    }

}
