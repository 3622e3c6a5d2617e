/*
 * Edits the drink reminder. initData asks the presenter for the stored reminder, and the presenter
 * answers through showDrinkReminder, onSaveSuccess or onSaveFailed. A DeviceDrinkEvent posted on
 * EventBus also reaches showDrinkReminder. The single cached drinkReminder bean is overwritten in
 * place and then rendered by refreshViews in either 24-hour or 12-hour form. Clicks open the
 * duration dialog or the shared time picker, and editingStart records which of the two times is
 * being edited. EventBus is registered in initView and unregistered in onDestroy.
 */
package com.example.test.ui.device.activity

import android.text.format.DateFormat
import android.view.View
import app.device.callback.CommonHelpers
import app.device.callback.DrinkDialogProvider
import com.example.blesdk.bean.function.DrinkReminderBean
import com.example.test.R
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.model.EventBusBeans
import com.example.test.utils.AppUtils
import contract.BtWatcherView
import app.binding2.DrinkActivityBinding
import app.dialog.SingleSelectDialog
import app.dialog.TimeSelectDialog
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.device.presenter.DrinkPresenter
import app.factory.ServiceFactory
import app.data.store.CallbackDispatcher
import toast.ToastUtils
import java.util.Calendar
import java.util.Locale

class DrinkActivity : XXBaseActivity<DrinkPresenter, DrinkActivityBinding>(),
    BtWatcherView,
    View.OnClickListener{

    companion object{
        const val DEFAULT_CODE = 0
    }

    /**
     * Set to true when the start time is opened and false when the end time is opened, just before
     * timePicker is shown, because both times share one dialog.
     */
    var editingStart = false
    val durationPickerLazy = lazy(DrinkDialogProvider(this, 0))
    val timePickerLazy = lazy(DrinkDialogProvider(this, 1))
    /**
     * The lazy cannot be reassigned, so new values are copied into this one bean rather than
     * replacing it.
     */
    val drinkReminderLazy = lazy(ServiceFactory(29))

    val drinkReminder: DrinkReminderBean
        get() = drinkReminderLazy.value as DrinkReminderBean

    val timePicker: TimeSelectDialog
        get() = timePickerLazy.value as TimeSelectDialog

    override fun createPresenter(): DrinkPresenter {
        return DrinkPresenter(this)
    }

    override fun getRootView(): View {
        return binding.root
    }

    override fun createBinding(): DrinkActivityBinding {
        return DrinkActivityBinding.inflate(layoutInflater)
    }

    override fun initData() {
        getPresenter().requestReminder()
    }

    override fun initView() {
        AppUtils.registerEventBus(this)
        binding.titleView.setOnTitleListener(CallbackDispatcher(this,11))
        binding.avRepeatView.visibility = View.GONE
        binding.warnRateAvView.setOnClickListener(this)
        binding.startTimeAvView.setOnClickListener(this)
        binding.endTimeAvView.setOnClickListener(this)
        binding.drinkAvView.setOnSwitchStatusChangListener(app.core.CallbackDispatcher(this, 10))
        refreshViews()
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.warnRateAv -> {
                // The dialog index is remindDuration / 30 - 1 using integer division, floored at
                // 0. For example, 30 gives 0, 90 gives 2, and 20 gives 0 / 30 - 1 = -1, which is
                // clamped to 0.
                val durationPicker = durationPickerLazy
                (durationPicker.value as SingleSelectDialog).selectItem(if (drinkReminder.remindDuration / 30 - 1 >= 0) drinkReminder.remindDuration / 30 - 1 else 0)
                (durationPicker.value as SingleSelectDialog).show()
            }

            R.id.startTimeAv ->{
                editingStart = true
                // Today's date with the start hour and minute set. Only its AM_PM value is passed
                // to the picker.
                val calendar = Calendar.getInstance()
                calendar.set(Calendar.HOUR_OF_DAY, drinkReminder.startHour)
                calendar.set(Calendar.MINUTE, drinkReminder.startMin)

                var hour = drinkReminder.startHour
                val hourCalendar = CommonHelpers.createCalendar(Calendar.HOUR_OF_DAY, hour, Calendar.MINUTE, drinkReminder.startMin)
                // In 12-hour mode the hour becomes a 0-based index into 1..12. For example, 15
                // (PM) becomes 3 and then index 2; 12 (PM) stays 12 and then index 11; 0 (AM)
                // keeps the default 12 and then index 11; 9 (AM) becomes index 8. In 24-hour mode
                // the hour stays 0..23.
                if (!DateFormat.is24HourFormat(this)) {
                    // the 12-hour picker lists hours 1..12 by index
                    var hour12 = 12
                    if (hourCalendar[Calendar.AM_PM] == 1) {
                        hour12 = if (hour > 12) hour - 12 else hour
                    } else if (hour != 0) {
                        hour12 = hour
                    }
                    hour = hour12 - 1
                }

                timePicker.setSelectedTime(calendar[Calendar.AM_PM], hour, drinkReminder.startMin)
                timePicker.show()
            }

            R.id.endTimeAv ->{
                // Same conversion as the start branch, applied to the end hour and minute.
                editingStart = false
                val calendar = Calendar.getInstance()
                calendar.set(Calendar.HOUR_OF_DAY, drinkReminder.endHour)
                calendar.set(Calendar.MINUTE, drinkReminder.endMin)

                var hour = drinkReminder.endHour
                val hourCalendar = CommonHelpers.createCalendar(Calendar.HOUR_OF_DAY, hour, Calendar.MINUTE, drinkReminder.endMin)
                if (!DateFormat.is24HourFormat(this)) {
                    // the 12-hour picker lists hours 1..12 by index
                    var hour12 = 12
                    if (hourCalendar[Calendar.AM_PM] == 1) {
                        hour12 = if (hour > 12) hour - 12 else hour
                    } else if (hour != 0) {
                        hour12 = hour
                    }
                    hour = hour12 - 1
                }

                timePicker.setSelectedTime(calendar[Calendar.AM_PM], hour, drinkReminder.endMin)
                timePicker.show()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-renders on every return to the screen, so the rows match the current bean.
        refreshViews()
    }

    override fun onPause() {
        super.onPause()
        // Reading timePicker creates the dialog through its lazy if it has not been opened yet.
        if (timePicker.isShowing) timePicker.dismiss()
    }

    override fun onSaveSuccess() {
        ToastUtils.showToast(R.string.str_save_success)
        // After a successful save the screen closes via onBackPressed.
        onBackPressed()
    }

    override fun onSaveFailed() {
        ToastUtils.showToast(R.string.str_save_fail)
    }

    override fun showDrinkReminder(drinkReminderBean: DrinkReminderBean) {
        // Copies every field, including isOpen and remindDuration, into the cached bean, then
        // redraws.
        drinkReminder.isOpen = drinkReminderBean.isOpen
        drinkReminder.remindDuration = drinkReminderBean.remindDuration
        drinkReminder.startHour = drinkReminderBean.startHour
        drinkReminder.startMin = drinkReminderBean.startMin
        drinkReminder.endHour = drinkReminderBean.endHour
        drinkReminder.endMin = drinkReminderBean.endMin
        refreshViews()
    }

    /**
     * Delivered on the main thread, so refreshViews can touch views. An event whose bean is null
     * is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDrinkEvent(drinkEvent: EventBusBeans.DeviceDrinkEvent) {
        val drinkReminderBean = drinkEvent.drinkReminderBean
        if (drinkReminderBean != null) {
            showDrinkReminder(drinkReminderBean)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        AppUtils.unregisterEventBus(this)
    }

    fun refreshViews() {
        // The duration hint is the number of minutes, a space, and the str_mins string.
        binding.drinkAvView.setItemOpen(drinkReminder.isOpen)
        binding.warnRateAvView.setHintStr(drinkReminder.remindDuration.toString() + " " + this.getString(R.string.str_mins))

        if (DateFormat.is24HourFormat(this)) {
            // Locale.ENGLISH keeps the digits ASCII, and %02d pads each field, so 8 and 5 render
            // as "08:05".
            binding.startTimeAvView.setHintStr(String.format(
                Locale.ENGLISH,
                "%02d:%02d",
                *arrayOf<Any?>(
                    drinkReminder.startHour,
                    drinkReminder.startMin
                )
            ))
            binding.endTimeAvView.setHintStr( String.format(
                Locale.ENGLISH,
                "%02d:%02d",
                *arrayOf<Any?>(
                    drinkReminder.endHour,
                    drinkReminder.endMin
                )
            ))
        } else {
            // One calendar is reused for both times; hour and minute are overwritten before the
            // end time is formatted. An AM_PM value of 1 gives the "PM" prefix, for example 13:30,
            // and any other value gives "AM", ahead of the hh:mm text.
            val calendar = Calendar.getInstance()
            calendar[Calendar.HOUR_OF_DAY] = drinkReminder.startHour
            calendar[Calendar.MINUTE] = drinkReminder.startMin
            binding.startTimeAvView.setHintStr(String.format(
                Locale.ENGLISH,
                "%s %s",
                *arrayOf<Any?>(
                    if (calendar[Calendar.AM_PM] == 1) "PM" else "AM",
                    AppUtils.formatDateWithPattern(calendar.timeInMillis, "hh:mm")
                )
            ))
            calendar[Calendar.HOUR_OF_DAY] = drinkReminder.endHour
            calendar[Calendar.MINUTE] = drinkReminder.endMin
            binding.endTimeAvView.setHintStr(String.format(
                Locale.ENGLISH,
                "%s %s",
                *arrayOf<Any?>(
                    if (calendar[Calendar.AM_PM] == 1) "PM" else "AM",
                    AppUtils.formatDateWithPattern(calendar.timeInMillis, "hh:mm")
                )
            ))
        }
    }
}
