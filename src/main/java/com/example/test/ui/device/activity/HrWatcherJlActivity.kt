/*
 * Shows and edits a reminder schedule held in one DrinkReminderBean: an on/off switch, a reminder
 * interval, repeat days, and a start and end time. initData chooses one of two loading paths by
 * HrWatcherJlPresenter.isConnected(). Loaded values come back through showDrinkReminder, which
 * copies them into the bean and redraws the rows. Repeat days are picked in TRingOptionActivity
 * and return through onOptionEvent on the event bus. The save result arrives through onSaveSuccess
 * or onSaveFailed.
 */
package com.example.test.ui.device.activity

import android.content.Intent
import android.text.format.DateFormat
import android.view.View

import toast.ToastUtils
import app.config.AppConfig
import contract.BtWatcherView
import app.binding2.WashHandBinding
import app.dialog.SingleSelectDialog
import app.dialog.TimeSelectDialog
import app.device.callback.CommonHelpers
import app.device.callback.HrWatcherJlDialogFactory
import app.device.callback.MessageListFactory
import app.data.store.CallbackDispatcher
import app.device.presenter.DrinkSettingHandler
import app.device.presenter.HrWatcherJlPresenter
import app.device.presenter.ErrorHandler
import app.ble.RingBleDataManager
import app.ble.SingleSlotCallback

import com.example.blesdk.bean.function.DrinkReminderBean
import com.example.blesdk.blering.BleKey
import com.example.blesdk.blering.BleKeyFlag
import com.example.blesdk.blering.SendDataType
import com.example.test.R
import com.example.test.ui.testui.TRingOptionActivity
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.model.EventBusBeans
import com.example.test.utils.AppUtils
import com.google.android.gms.internal.mlkit_vision_common.w6_2

import java.util.Calendar
import java.util.Locale

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import reminder.ChartDataFunction
import reminder.DrinkReminderHandler
import reminder.DrinkWatcherPresenter

class HrWatcherJlActivity : XXBaseActivity<HrWatcherJlPresenter,WashHandBinding>(), BtWatcherView,
    View.OnClickListener {

    override fun createPresenter(): HrWatcherJlPresenter = HrWatcherJlPresenter(this)

    override fun getRootView(): View = binding.root

    override fun createBinding(): WashHandBinding = WashHandBinding.inflate(layoutInflater)

    companion object{
        const val DEFAULT_VALUE=0
    }

    /**
     * A single instance, changed in place by showDrinkReminder and onOptionEvent.
     */
    @get:JvmName("getReminderBeanProperty")
    private val reminderBean:DrinkReminderBean by lazy { MessageListFactory(3).invoke() as DrinkReminderBean }

    fun getReminderBean(): DrinkReminderBean = reminderBean


    /**
     * Set to true by the start row and false by the end row, because the one time picker serves
     * both rows.
     */
    var startSelected=false

    /**
     * Both dialogs come from HrWatcherJlDialogFactory, told apart by the second argument, and are
     * built on first access; onPause's isShowing check also counts as an access.
     */
    private val timePickerDialog:TimeSelectDialog by lazy { HrWatcherJlDialogFactory(this, 1).invoke() as TimeSelectDialog }
    private val warnRateDialog: SingleSelectDialog by lazy { HrWatcherJlDialogFactory(this, 0).invoke() as SingleSelectDialog }

    /**
     * In 24-hour mode the times print as zero-padded HH:mm, for example 21:00. Otherwise each time
     * is an AM or PM prefix taken from Calendar.AM_PM, followed by the time formatted with hh:mm.
     * Locale.ENGLISH keeps the digits independent of the device language.
     */
    fun refreshTimeText() {
        binding.washHandAv.setItemOpen(reminderBean.isOpen)
        binding.warnRateAv.setHintStr("${reminderBean.remindDuration} ${getString(R.string.str_mins)}")
        val is24Hour = DateFormat.is24HourFormat(this)
        if(is24Hour){
            binding.startTimeAv.text="%02d:%02d".format(Locale.ENGLISH,reminderBean.startHour,reminderBean.startMin)
            binding.endTimeAv.text = "%02d:%02d".format(Locale.ENGLISH,reminderBean.endHour,reminderBean.endMin)
        }else{
            val calendar=Calendar.getInstance()
            calendar[Calendar.HOUR_OF_DAY]=reminderBean.startHour
            calendar[Calendar.MINUTE]=reminderBean.startMin
            binding.startTimeAv.text="%s %s".format(Locale.ENGLISH, if (calendar[Calendar.AM_PM]==Calendar.PM) "PM" else "AM", AppUtils.formatDateWithPattern(calendar.timeInMillis,"hh:mm"))
            calendar[Calendar.HOUR_OF_DAY]=reminderBean.endHour
            calendar[Calendar.MINUTE]=reminderBean.endMin
            binding.endTimeAv.text="%s %s".format(Locale.ENGLISH, if (calendar[Calendar.AM_PM]==Calendar.PM) "PM" else "AM",AppUtils.formatDateWithPattern(calendar.timeInMillis,"hh:mm"))
        }
    }


    override fun onSaveFailed() {
        ToastUtils.show(com.example.test.R.string.str_save_fail)
    }

    /**
     * A successful save shows a toast and leaves the screen through onBackPressed, while a failed
     * save only shows a toast and keeps the screen open.
     */
    override fun onSaveSuccess() {
        ToastUtils.show(com.example.test.R.string.str_save_success)
        onBackPressed()
    }



    /**
     * When connected, the work goes to the DrinkWatcherPresenter held in presenter.lazyDelegate.
     * It is subscribed and registered under the BLE_KEY_HR_MONITORING code before the READ request
     * is sent, so the reply can be routed to it. The request carries an empty payload and GET_ACK.
     * The early return stops the second path from also running.
     */
    override fun initData() {
        val presenter = getPresenter() as HrWatcherJlPresenter
        if(HrWatcherJlPresenter.isConnected()){
            val headerView = presenter.lazyDelegate.value as DrinkWatcherPresenter
            headerView.subscribeData("", ChartDataFunction(6), DrinkReminderHandler(headerView, 1))
            SingleSlotCallback.registerCallback(BleKey.BLE_KEY_HR_MONITORING.code, headerView)
            val view = headerView.baseView
            view.showProgress()
            RingBleDataManager.send(BleKey.BLE_KEY_HR_MONITORING, BleKeyFlag.READ, ByteArray(0), SendDataType.GET_ACK)
            return
        }
        // Without a connection, the activity's own presenter is subscribed and passed to w6_2.O.
        // Progress is then shown before w6_2.l() is called.
        presenter.subscribeData("", ErrorHandler(9), DrinkSettingHandler(presenter, 0))
        w6_2.O(presenter)
        presenter.baseView.showProgress()
        w6_2.l()
    }

    /**
     * Copies every field, including repeatModel, into the existing bean, so getReminderBean keeps
     * returning the instance with current values.
     */
    override fun showDrinkReminder(drinkReminderBean: DrinkReminderBean) {
        reminderBean.isOpen=drinkReminderBean.isOpen
        reminderBean.remindDuration=drinkReminderBean.remindDuration
        reminderBean.repeatModel=drinkReminderBean.repeatModel
        reminderBean.startHour=drinkReminderBean.startHour
        reminderBean.startMin=drinkReminderBean.startMin
        reminderBean.endHour=drinkReminderBean.endHour
        reminderBean.endMin=drinkReminderBean.endMin
        refreshTimeText()
    }



    /**
     * Labels the switch row and title with the heart-rate watcher string and pairs event-bus
     * registration with onDestroy. The final refresh draws the bean's initial values.
     */
    override fun initView() {
        AppUtils.registerEventBus(this)
        binding.washHandAv.setItemName(R.string.str_hr_watcher)
        binding.titleView.setTitle(getString(R.string.str_hr_watcher))
        binding.titleView.setOnTitleListener(CallbackDispatcher(this,14))
        binding.avRepeat.setOnClickListener(this)
        binding.warnRateAv.setOnClickListener(this)
        binding.startTimeAv.setOnClickListener(this)
        binding.endTimeAv.setOnClickListener(this)
        binding.washHandAv.setOnSwitchStatusChangListener(app.core.CallbackDispatcher(this,12))
        refreshTimeText()
    }


    override fun onClick(v: View?) {
        when(v?.id){
            R.id.avRepeat->{
                // A missing repeat model is replaced by a seven-element array, so TRingOptionActivity
                // always receives an array under "select_array".
                val option=reminderBean.repeatModel?:IntArray(7)
                val intent= Intent(this, TRingOptionActivity::class.java)
                intent.putExtra("option_type", 3)
                intent.putExtra("is_single", false)
                intent.putExtra("select_array", option)
                startActivity(intent)
            }
            R.id.warnRateAv->{
                // The interval-to-index offset depends on AppConfig.isAltDuration. Sixty minutes
                // gives 6-3 = 3 when it is set and 6-1 = 5 when it is not. A negative result, such
                // as 20 minutes with the flag set, is raised to 0.
                warnRateDialog.selectItem(if(AppConfig.isAltDuration) (DEFAULT_VALUE.coerceAtLeast((reminderBean.remindDuration/10)-3)) else (DEFAULT_VALUE.coerceAtLeast((reminderBean.remindDuration/10)-1)))
                warnRateDialog.show()

            }
            R.id.startTimeAv->{
                startSelected=true
                val calendar=Calendar.getInstance()
                calendar[Calendar.HOUR_OF_DAY]=reminderBean.startHour
                calendar[Calendar.MINUTE]=reminderBean.startMin
                // On a 12-hour clock the picker takes a zero-based hour index
                timePickerDialog.setSelectedTime(calendar[Calendar.AM_PM],CommonHelpers.calendarOf(Calendar.HOUR_OF_DAY,reminderBean.startHour, Calendar.MINUTE,reminderBean.startMin).run {
                    // Example on a 12-hour clock: hour 0 is AM and equals DEFAULT_VALUE, so it
                    // becomes 12 and index 11. Hour 18 is PM and above 12, so it becomes 6 and
                    // index 5.
                    if(!DateFormat.is24HourFormat(this@HrWatcherJlActivity)){
                        (if(this[Calendar.AM_PM]==Calendar.PM){
                            (reminderBean.startHour.takeIf { it>12 }?.let { it-12 }?:reminderBean.startHour)
                        } else{
                            (reminderBean.startHour.takeIf { it!= DEFAULT_VALUE }?:12)
                        }).minus(1)
                    }else reminderBean.startHour
                },reminderBean.startMin)
                timePickerDialog.show()
            }
            R.id.endTimeAv->{
                // Marks the end row as the one that opened the shared picker, and the hour
                // conversion below matches the start row's.
                startSelected=false
                val calendar=Calendar.getInstance()
                calendar[Calendar.HOUR_OF_DAY]=reminderBean.endHour
                calendar[Calendar.MINUTE]=reminderBean.endMin
                timePickerDialog.setSelectedTime(calendar[Calendar.AM_PM],CommonHelpers.calendarOf(Calendar.HOUR_OF_DAY,reminderBean.endHour, Calendar.MINUTE,reminderBean.endMin).run {
                    if(!DateFormat.is24HourFormat(this@HrWatcherJlActivity)){
                        (if(this[Calendar.AM_PM]==Calendar.PM){
                            (reminderBean.endHour.takeIf { it>12 }?.let { it-12 }?:reminderBean.endHour)
                        } else{
                            (reminderBean.endHour.takeIf { it!= DEFAULT_VALUE }?:12)
                        }).minus(1)
                    }else reminderBean.endHour
                },reminderBean.endMin)
                timePickerDialog.show()
            }

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        AppUtils.unregisterEventBus(this)
    }

    /**
     * Runs on the main thread with the selection from TRingOptionActivity and replaces the whole
     * repeat model, which the next avRepeat tap sends back as select_array.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOptionEvent(optionEvent: EventBusBeans.OptionEvent){
        reminderBean.repeatModel=optionEvent.selectValue
        refreshTimeText()
    }

    /**
     * An open time picker is closed when the screen pauses, and onResume redraws the rows from the
     * bean.
     */
    override fun onPause() {
        super.onPause()
        if (timePickerDialog.isShowing) {
            timePickerDialog.dismiss()
        }
    }

    override fun onResume() {
        super.onResume()
        refreshTimeText()
    }
}
