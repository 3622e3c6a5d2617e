/*
 * Shows and edits a drink reminder: an on/off switch, a start and end time, and a repeat interval.
 * initData asks the presenter for the stored reminder, and showDrinkReminder copies it into the
 * bean held by this screen before updateViews draws it. Taps on the rows flip the switch, open the
 * time dialog, or open the interval dialog. saveReminder redraws the screen and passes that same
 * bean to the presenter to write. onSaveSuccess and onSaveFailed report the outcome as a toast.
 */
package com.example.test.ui.testui

import android.text.format.DateFormat
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import bindings.QrCodeValue
import com.example.blesdk.bean.function.BaseReminderBean
import com.example.blesdk.bean.function.DrinkReminderBean
import com.example.test.R
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.view.TitleView
import com.example.test.utils.AppUtils
import contract.BtWatcherView
import app.dialog.SingleSelectDialog
import app.dialog.TimeSelectDialog
import app.mvp.base.BasePresenter
import reminder.DrinkReminderPresenter
import app.ring.ui.CheckChangeListener
import app.ring.ui.DrinkRemindDialogProvider
import app.ring.ui.SettingsOptionsProvider
import app.sport.MultiCallbackHandler
import toast.ToastUtils
import java.util.Calendar
import java.util.Locale

class TRingDrinkActivity :
    XXBaseActivity<DrinkReminderPresenter, QrCodeValue>(),
    BtWatcherView,
    View.OnClickListener {
    /**
     * Built on first access and read through getDrinkBean as a DrinkReminderBean; every display,
     * edit and save uses this one instance.
     */
    private val drinkBean = lazy(SettingsOptionsProvider(12))
    /**
     * Interval choices in minutes. An index found here is also used to index intervalLabels and to
     * preselect an item in the interval dialog, so those lists are read in the same order as this
     * array.
     */
    val remindIntervals = intArrayOf(30, 60, 120, 180, 240)
    /**
     * Read in updateViews as a List whose items are cast to CharSequence.
     */
    val intervalLabels = lazy(DrinkRemindDialogProvider(this, 0))
    /**
     * Records whether the time dialog was last opened for the start time (true) or the end time
     * (false).
     */
    var isEditingStart = true
    /**
     * Both dialogs are created on first use and then reused for every later opening.
     */
    private val timePickerDialog = lazy(DrinkRemindDialogProvider(this, 1))
    private val intervalDialog = lazy(DrinkRemindDialogProvider(this, 2))

    public override fun createPresenter(): BasePresenter {
        return DrinkReminderPresenter(this)
    }

    public override fun getContentView(): View {
        return binding.root
    }

    /**
     * Each id is assigned before its lookup, so when a view is missing, return@run leaves the
     * block with id still naming that view, and the code below reports it. Some views are only
     * checked for presence and are not passed to the binding.
     */
    public override fun createViewBinding(): QrCodeValue {
        val view = layoutInflater.inflate(R.layout.activity_tr_ring_drink, null, false)
        var id = R.id.ivNextEnd
        run {
            view.findViewById<ImageView>(id) ?: return@run
            id = R.id.ivNextInterval
            view.findViewById<ImageView>(id) ?: return@run
            id = R.id.ivNextStart
            view.findViewById<ImageView>(id) ?: return@run
            id = R.id.rl_end_time
            val rlEndTime = view.findViewById<RelativeLayout>(id) ?: return@run
            id = R.id.rl_reminder_interval
            val rlReminderInterval = view.findViewById<RelativeLayout>(id) ?: return@run
            id = R.id.rl_reminder_switch
            val rlReminderSwitch = view.findViewById<RelativeLayout>(id) ?: return@run
            id = R.id.rl_start_time
            val rlStartTime = view.findViewById<RelativeLayout>(id) ?: return@run
            id = R.id.switchReminder
            val switchReminder = view.findViewById<SwitchCompat>(id) ?: return@run
            id = R.id.titleView
            val titleView = view.findViewById<TitleView>(id) ?: return@run
            id = R.id.tv_end_time
            val tvEndTime = view.findViewById<TextView>(id) ?: return@run
            id = R.id.tv_reminder_interval
            val tvReminderInterval = view.findViewById<TextView>(id) ?: return@run
            id = R.id.tv_start_time
            val tvStartTime = view.findViewById<TextView>(id) ?: return@run
            id = R.id.tv_switch_label
            view.findViewById<TextView>(id) ?: return@run
            // The inflated root must be a LinearLayout, or this cast throws a ClassCastException.
            return QrCodeValue(
                view as LinearLayout, rlEndTime, rlReminderInterval, rlReminderSwitch, rlStartTime,
                switchReminder, titleView, tvEndTime, tvReminderInterval, tvStartTime
            )
        }
        // Reached only when one of the lookups above returned null.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Draws the switch state, both times and the interval from the bean, using the device's 12- or
     * 24-hour setting.
     */
    fun updateViews() {
        binding.switchReminder.setChecked(getDrinkBean().isOpen)
        // In 24-hour mode the times are zero-padded; for example, hour 7 and minute 5 show as
        // "07:05".
        if (DateFormat.is24HourFormat(this)) {
            binding.tvStartTime.text = String.format(
                Locale.ENGLISH, "%02d:%02d",
                getDrinkBean().startHour,
                getDrinkBean().startMin
            )
            binding.tvEndTime.text = String.format(
                Locale.ENGLISH, "%02d:%02d",
                getDrinkBean().endHour,
                getDrinkBean().endMin
            )
        } else {
            // In 12-hour mode the hour goes into a Calendar so AM_PM can be read. The marker comes
            // before the time; for example, startHour 13 gives "PM" followed by the hh:mm text.
            val calendar = Calendar.getInstance()
            calendar.set(Calendar.HOUR_OF_DAY, getDrinkBean().startHour)
            calendar.set(Calendar.MINUTE, getDrinkBean().startMin)
            binding.tvStartTime.text = String.format(
                Locale.ENGLISH, "%s %s",
                if (calendar.get(Calendar.AM_PM) == Calendar.PM) "PM" else "AM",
                AppUtils.formatDateWithPattern(calendar.timeInMillis, "hh:mm")
            )
            // The same Calendar is reused; only the hour and minute are replaced, so it reflects
            // the end time.
            calendar.set(Calendar.HOUR_OF_DAY, getDrinkBean().endHour)
            calendar.set(Calendar.MINUTE, getDrinkBean().endMin)
            binding.tvEndTime.text = String.format(
                Locale.ENGLISH, "%s %s",
                if (calendar.get(Calendar.AM_PM) == Calendar.PM) "PM" else "AM",
                AppUtils.formatDateWithPattern(calendar.timeInMillis, "hh:mm")
            )
        }
        // Linear search for remindDuration in remindIntervals that leaves index at -1 when there
        // is no match; for example, 120 gives index 2.
        val intervals = remindIntervals
        val count = intervals.size
        var index = 0
        while (true) {
            if (index >= count) {
                index = -1
                break
            }
            if (intervals[index] == getDrinkBean().remindDuration) {
                break
            }
            index++
        }
        // A listed interval shows its label. Any other value, such as 45, shows as the number
        // followed by the minutes string.
        binding.tvReminderInterval.text =
            if (index >= 0) (intervalLabels.value as List<*>)[index] as CharSequence
            else getDrinkBean().remindDuration.toString() + getString(R.string.str_min)
    }

    fun getDrinkBean(): DrinkReminderBean {
        return drinkBean.value as DrinkReminderBean
    }

    /**
     * Redraws first so the screen matches what is sent, then hands the same bean object to the
     * presenter.
     */
    fun saveReminder() {
        updateViews()
        presenter.writeDrinkReminder(getDrinkBean())
    }

    /**
     * Presets the shared time dialog with the start or end time and shows it.
     */
    fun showTimePicker(startTimePicker: Boolean) {
        isEditingStart = startTimePicker
        val bean: BaseReminderBean = getDrinkBean()
        var hour = if (startTimePicker) bean.startHour else bean.endHour
        val minute = if (startTimePicker) getDrinkBean().startMin else getDrinkBean().endMin
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.HOUR_OF_DAY, hour)
        calendar.set(Calendar.MINUTE, minute)
        val dialog = timePickerDialog.value as TimeSelectDialog
        // The AM/PM field is read from the 24-hour value before hour is changed below.
        val amPm = calendar.get(Calendar.AM_PM)
        val checkCalendar = Calendar.getInstance()
        checkCalendar.set(Calendar.HOUR_OF_DAY, hour)
        checkCalendar.set(Calendar.MINUTE, minute)
        // In 24-hour mode the hour is passed unchanged.
        if (!DateFormat.is24HourFormat(this)) {
            // Turn the hour into the zero-based position of the 1..12 hour picker
            if (checkCalendar.get(Calendar.AM_PM) == Calendar.PM) {
                // Worked values: 13 becomes 1 and then 0; 12 (PM) stays 12 and then becomes 11; 0
                // becomes 12 and then 11; 9 becomes 8.
                if (hour > 12) {
                    hour -= 12
                }
            } else if (hour == 0) {
                hour = 12
            }
            hour--
        }
        dialog.setSelectedTime(amPm, hour, minute)
        (timePickerDialog.value as TimeSelectDialog).show()
    }

    public override fun onSaveFailed() {
        ToastUtils.showToast(R.string.str_save_fail)
    }

    public override fun onSaveSuccess() {
        ToastUtils.showToast(R.string.str_save_success)
    }

    /**
     * Copies the loaded reminder field by field into the held bean instead of replacing it, so the
     * dialogs and saveReminder keep using the same object.
     */
    public override fun showDrinkReminder(drinkReminderBean: DrinkReminderBean) {
        getDrinkBean().isOpen = drinkReminderBean.isOpen
        getDrinkBean().startHour = drinkReminderBean.startHour
        getDrinkBean().startMin = drinkReminderBean.startMin
        getDrinkBean().endHour = drinkReminderBean.endHour
        getDrinkBean().endMin = drinkReminderBean.endMin
        getDrinkBean().remindDuration = drinkReminderBean.remindDuration
        updateViews()
    }

    /**
     * Requests the stored reminder from the presenter; showDrinkReminder is the method here that
     * applies a loaded reminder to the screen.
     */
    public override fun initData() {
        presenter.requestDrinkReminder()
    }

    /**
     * The four rows go to onClick, while switch changes go to a separate CheckChangeListener.
     */
    public override fun initView() {
        binding.titleView.setOnTitleListener(MultiCallbackHandler(this, 26))
        binding.rlReminderSwitch.setOnClickListener(this)
        binding.rlStartTime.setOnClickListener(this)
        binding.rlEndTime.setOnClickListener(this)
        binding.rlReminderInterval.setOnClickListener(this)
        binding.switchReminder.setOnCheckedChangeListener(CheckChangeListener(this, 0))
    }

    override fun onClick(v: View?) {
        val id = v?.id
        if (id == R.id.rl_reminder_switch) {
            // The row toggles the switch, and that change reaches the switch's own listener set in
            // initView.
            binding.switchReminder.setChecked(!binding.switchReminder.isChecked)
            return
        } else if (id == R.id.rl_start_time) {
            showTimePicker(true)
            return
        } else if (id == R.id.rl_end_time) {
            showTimePicker(false)
            return
        } else if (id == R.id.rl_reminder_interval) {
            // Same search as in updateViews. An interval not in the list preselects item 0, the
            // 30-minute choice.
            val intervals = remindIntervals
            val count = intervals.size
            var index = 0
            while (true) {
                if (index >= count) {
                    index = -1
                    break
                }
                if (intervals[index] == getDrinkBean().remindDuration) {
                    break
                }
                index++
            }
            (intervalDialog.value as SingleSelectDialog).selectItem(if (index >= 0) index else 0)
            (intervalDialog.value as SingleSelectDialog).show()
            return
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
