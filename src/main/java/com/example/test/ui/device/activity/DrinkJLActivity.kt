/*
 * Loads the watch's drink-reminder settings, shows them as rows and lets the user edit the on/off
 * switch, reminder interval, repeat days and start and end times. initData asks DrinkPresenter for
 * the stored reminder, and showDrinkReminder copies the answer into the single local reminderBean.
 * Every change, whether from the presenter, an event-bus event or a picker, updates reminderBean
 * and then redraws through refreshUi. The event bus is registered in initView and unregistered in
 * onDestroy, and the two calls must stay paired.
 */
package com.example.test.ui.device.activity

import android.content.Intent
import android.text.format.DateFormat
import android.view.View
import com.example.blesdk.bean.function.DrinkReminderBean
import com.example.test.R
import com.example.test.ui.testui.TRingOptionActivity
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.device.model.RemindModel
import com.example.test.ui.model.EventBusBeans
import com.example.test.utils.AppUtils
import app.binding2.DrinkActivityBinding
import app.device.presenter.DrinkPresenter
import app.device.callback.CommonHelpers
import app.device.callback.DrinkRemindPresenter
import app.data.store.CallbackDispatcher
import app.dialog.OptionPickerDialog
import app.dialog.TimeSelectDialog
import app.mvp.base.BasePresenter
import contract.BtWatcherView
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.Subscribe
import toast.ToastUtils
import java.util.Calendar
import java.util.Locale

class DrinkJLActivity : XXBaseActivity<DrinkPresenter, DrinkActivityBinding>(),
    BtWatcherView, View.OnClickListener {
    companion object {
        const val defaultValue = 0
    }

    /**
     * Built on first tap of the interval row; its options come from the watchRemindDrink array and
     * start on index 0, and a selection is handled by a DrinkRemindPresenter bound to this
     * activity.
     */
    private val advanceDialog: OptionPickerDialog by lazy {
        OptionPickerDialog(this, resources.getStringArray(R.array.watchRemindDrink).toList(), 0).also { it.setOnOptionSelectListener(DrinkRemindPresenter(this)) }
    }
    /**
     * Each position equals its index field, and showDrinkReminder maps minutes 30/60/120/180/240
     * to these same indices, so both must change together; refreshUi indexes this list with
     * advanceIndex directly.
     */
    val remindModels by lazy {
        mutableListOf<RemindModel>().also {
            it.add(RemindModel(0,getString(R.string.str_the_30_min), 30))
            it.add(RemindModel(1,getString(R.string.str_the_60_min), 60))
            it.add(RemindModel(2,getString(R.string.str_the_120_min), 120))
            it.add(RemindModel(3,getString(R.string.str_the_180_min), 180))
            it.add(RemindModel(4,getString(R.string.str_the_240_min), 240))
        }
    }

    private val timePickerDialog: TimeSelectDialog by lazy {
        TimeSelectDialog(this)
        }

    /**
     * Renamed on the JVM so the generated getter of this delegated property does not clash with
     * getReminderBean() at the end of the class.
     */
    @get:JvmName("getReminderBeanProperty")
    private  val reminderBean:DrinkReminderBean by lazy {
        DrinkReminderBean()
    }
    /**
     * Set by the start and end time rows just before the shared time picker opens, recording which
     * of the two times that picker was opened for.
     */
    var isSettingStartTime = false

    override fun createPresenter(): BasePresenter {
       return DrinkPresenter(this)
    }

    override fun getRootView(): View {
       return binding.rootView
    }

    override fun createViewBinding(): DrinkActivityBinding {
      return DrinkActivityBinding.inflate(layoutInflater)
    }

    /**
     * Redraws every row from reminderBean alone, so it can run at any time; it runs from initView,
     * onResume and each bean update.
     */
    fun refreshUi(){
        binding.drinkAvView.setItemOpen(reminderBean.isOpen)
        binding.warnRateAvView.setHintStr(remindModels[reminderBean.advanceIndex].showStr)
        // A null repeat array, or one with no element equal to 1, shows "every day"; for example
        // seven zeros read as every day, not as never.
        binding.avRepeatView.setHintStr(if (reminderBean.repeatModel !=null && reminderBean.repeatModel.any {it == 1 }){
            AppUtils.getRepeatText(this,reminderBean.repeatModel)
        }else{
            getString(R.string.str_every_day)
        })
        // The system clock setting picks the format: 24-hour shows zero-padded times such as
        // 07:05.
        val isH24 = android.text.format.DateFormat.is24HourFormat(this)
        if (isH24){
            binding.startTimeAvView.setHintStr(
               "%02d:%02d".format(Locale.ENGLISH,reminderBean.startHour,reminderBean.startMin)
            )
            binding.endTimeAvView.setHintStr("%02d:%02d"
                .format(Locale.ENGLISH,reminderBean.endHour,reminderBean.endMin))
        }else{
            // 12-hour mode sets the stored hour and minute on today's calendar, puts an AM or PM
            // prefix first, then appends the time formatted with the "hh:mm" pattern.
            val calendar = Calendar.getInstance()
            calendar.set(Calendar.HOUR_OF_DAY,reminderBean.startHour)
            calendar.set(Calendar.MINUTE,reminderBean.startMin)
            // Holds true when the hour falls in the afternoon; for example startHour 13 gives the
            // "PM" prefix.
            val isAm = calendar.get(Calendar.AM_PM) == Calendar.PM
            val startH = AppUtils.formatDateWithPattern(calendar.timeInMillis,"hh:mm")
            binding.startTimeAvView.setHintStr("%s %s".format(Locale.ENGLISH,
               if (isAm)"PM"else"AM",startH
            ))
            // The same calendar is reused for the end time, and its AM_PM field is read again
            // after the new hour is set.
            calendar.set(Calendar.HOUR_OF_DAY,reminderBean.endHour)
            calendar.set(Calendar.MINUTE,reminderBean.endMin)
            binding.endTimeAvView.setHintStr("%s %s".format(Locale.ENGLISH,
               if (calendar.get(Calendar.AM_PM) == Calendar.PM)"PM"else"AM",AppUtils.formatDateWithPattern(calendar.timeInMillis,"hh:mm")
            ))

        }
    }
    /**
     * Leaves the screen only after a successful save; on failure the user stays and can retry.
     */
    override fun onSaveSuccess(){
        ToastUtils.show(R.string.str_save_success)
        onBackPressed()
    }

    override fun onSaveFailed(){
        ToastUtils.show(R.string.str_save_fail)
    }


    /**
     * The reply comes back asynchronously through showDrinkReminder or onDrinkEvent; until then
     * refreshUi shows the bean's initial values.
     */
    override fun initData() {
        presenter.requestReminder()
    }

    /**
     * Registers with the event bus before anything can post a DeviceDrinkEvent or OptionEvent to
     * this screen.
     */
    override fun initView() {
        AppUtils.registerEventBus(this)
        binding.titleView.setOnTitleListener(CallbackDispatcher(this, 12))
        binding.avRepeatView.setOnClickListener(this)
        binding.warnRateAvView.setOnClickListener(this)
        binding.endTimeAvView.setOnClickListener(this)
        binding.startTimeAvView.setOnClickListener(this)
        binding.drinkAvView.setOnSwitchStatusChangListener(DrinkRemindPresenter(this))
        refreshUi()
    }

    /**
     * Copies the fields one by one into the long-lived reminderBean rather than replacing it, so
     * the lazy instance that other code holds stays current.
     */
    override fun showDrinkReminder(drinkReminderBean: DrinkReminderBean) {
        reminderBean.isOpen = drinkReminderBean.isOpen
        reminderBean.remindDuration = drinkReminderBean.remindDuration
        reminderBean.repeatModel = drinkReminderBean.repeatModel
        reminderBean.startHour = drinkReminderBean.startHour
        reminderBean.startMin = drinkReminderBean.startMin
        reminderBean.endHour = drinkReminderBean.endHour
        reminderBean.endMin = drinkReminderBean.endMin
        // Any duration outside the five known values falls back to index 1 (60 minutes), so
        // refreshUi never indexes past remindModels.
        reminderBean.advanceIndex = when (drinkReminderBean.remindDuration) {
            30  -> 0
            60  -> 1
            120 -> 2
            180 -> 3
            240 -> 4
            else-> 1
        }
        refreshUi()
    }

    override fun onClick(view: View?) {
        when(view?.id){
            R.id.avRepeat ->{
                // A null repeat array is replaced by seven zeros, so the option screen always
                // receives an array.
                val selectArray:IntArray = reminderBean.repeatModel.let {
                   it?: IntArray(7)
                }
                val intent = Intent(this, TRingOptionActivity::class.java)
                // Opens the option screen in multi-select mode with the current days; a
                // selectValue posted back as an OptionEvent replaces repeatModel in onOptionEvent.
                intent.putExtra("option_type" , 3)
                intent.putExtra("is_single" , false)
                intent.putExtra("select_array"  , selectArray)
                startActivity(intent)
            }
            R.id.warnRateAv ->{
              // Preselects the current interval on every open, because the lazy dialog otherwise
              // keeps the last position it showed.
              advanceDialog.setSelected(reminderBean.advanceIndex)
                advanceDialog.show()

            }
            R.id.startTimeAv->{
              isSettingStartTime = true
              val now = Calendar.getInstance()
                now.set(Calendar.HOUR_OF_DAY, reminderBean.startHour)
                now.set(Calendar.MINUTE, reminderBean.startMin)

            var hour = reminderBean.startHour
                val hourReminderCal = CommonHelpers.calendarOf(
                    Calendar.HOUR_OF_DAY, hour,
                    Calendar.MINUTE, reminderBean.startMin
                )
                // In 12-hour mode the hour becomes a zero-based index from 0 to 11: 13 becomes 1
                // and then 0; midnight 0 becomes 12 and then 11; noon stays 12 because it is not
                // above 12, then becomes 11. In 24-hour mode the hour passes through unchanged.
                val isAmIfH12 = android.text.format.DateFormat.is24HourFormat(this).not()
                if (isAmIfH12) {
                    if (hourReminderCal.get(Calendar.AM_PM) == Calendar.PM) {
                        hour = if (hour > 12) hour - 12 else hour
                    } else {
                        hour = if (hour == 0) 12 else hour
                    }
                    hour -= 1
                }
                // The first argument is the AM_PM field of the stored start time, so the picker
                // opens on the correct half of the day.
                timePickerDialog.setSelectedTime(now.get(Calendar.AM_PM), hour, reminderBean.startMin)
                timePickerDialog.show()
        }
            // Mirrors the start-time branch but reads endHour and endMin and clears
            // isSettingStartTime.
            R.id.endTimeAv->{
                isSettingStartTime = false
                val now = Calendar.getInstance()
                now.set(Calendar.HOUR_OF_DAY, reminderBean.endHour)
                now.set(Calendar.MINUTE, reminderBean.endMin)

                var hour = reminderBean.endHour
                val hourReminderCal = CommonHelpers.calendarOf(
                    Calendar.HOUR_OF_DAY, hour,
                    Calendar.MINUTE, reminderBean.endMin
                )
                val isAmIfH12 = android.text.format.DateFormat.is24HourFormat(this).not()
                if (isAmIfH12) {
                    if (hourReminderCal.get(Calendar.AM_PM) == Calendar.PM) {
                        hour = if (hour > 12) hour - 12 else hour
                    } else {
                        hour = if (hour == 0) 12 else hour
                    }
                    hour -= 1
                }
                timePickerDialog.setSelectedTime(now.get(Calendar.AM_PM), hour, reminderBean.endMin)
                timePickerDialog.show()
            }
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        AppUtils.unregisterEventBus(this)
    }

    /**
     * Dismisses the time picker when the activity pauses, so an open dialog does not stay attached
     * to a window going into the background.
     */
    override fun onPause() {
        super.onPause()
       if (timePickerDialog.isShowing)timePickerDialog.dismiss()
    }

    /**
     * Redraws on return, for example after the repeat-day screen, when reminderBean may already
     * hold an updated repeatModel.
     */
    override fun onResume() {
        super.onResume()
        refreshUi()
    }
    /**
     * Runs on the main thread because it ends in refreshUi; an event with a null bean is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDrinkEvent(drinkEvent: EventBusBeans.DeviceDrinkEvent){
        drinkEvent.drinkReminderBean?.let {
            showDrinkReminder(it)
        }

    }
    /**
     * Takes selectValue as given, even if it is null, and refreshUi then shows "every day".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOptionEvent(optionEvent: EventBusBeans.OptionEvent){
        reminderBean.repeatModel = optionEvent.selectValue
        refreshUi()
    }

    fun getReminderBean(): DrinkReminderBean = reminderBean
}
