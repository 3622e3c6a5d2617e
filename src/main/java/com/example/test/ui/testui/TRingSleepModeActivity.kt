/*
 * Shows and edits a ring's night-mode backlight schedule: an on/off switch plus a start and end
 * time, all held in one BrightScreenTimeBean. On start it asks the ring over BLE to read its
 * backlight setting and shows progress, and each BrightTimeEvent copies new values into the bean
 * and redraws it. Switch changes and times picked in the dialog both write into that same bean and
 * send the whole bean through presenter.setBackLightTime. The isStart flag, set by onClick before
 * the dialog opens, tells the dialog callback which pair of fields to overwrite.
 */
package com.example.test.ui.testui

import android.text.format.DateFormat
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import app.ble2.BleResultHelper
import app.ble.CommandHandler
import app.ble.RingBleDataManager
import com.example.blesdk.bean.function.BrightScreenTimeBean
import com.example.blesdk.blering.BleKey
import com.example.blesdk.blering.BleKeyFlag
import com.example.blesdk.blering.SendDataType
import com.example.test.R
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.model.EventBusBeans
import com.example.test.utils.AppUtils
import app.ui.contract.WeatherSyncView
import app.binding2.ActivitySleepModeBinding
import app.dialog.TimeSelectDialog
import app.callback4.TimeSetListener
import java.util.Calendar
import java.util.Locale
import listener.SwitchListener
import app.mvp.base.BasePresenter
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.presenter2.SleepModePresenter

class TRingSleepModeActivity : XXBaseActivity<SleepModePresenter, ActivitySleepModeBinding>(), View.OnClickListener,
    WeatherSyncView {
    // 夜间模式开关
    private var mSwitchBtn: SwitchCompat? = null
    /**
     * Callback that receives the switch's checked state; until setOnSwitchStatusChangListener runs
     * in initView, toggles are ignored.
     */
    private var mOnSwitchStatusChangListener: SwitchListener? = null
    val switchListener: SwitchListener? get() = mOnSwitchStatusChangListener
    val switchOpen: SwitchCompat? get() = mSwitchBtn
    /**
     * Which time the dialog is editing: true for the start time, false for the end time; onClick
     * sets it just before the dialog is shown, and onTimeSet reads it when a time is chosen.
     */
    var isStart = false
    /**
     * The single copy of the schedule on screen; it is never replaced, only overwritten field by
     * field, so the dialog and switch callbacks that captured it always see current values.
     */
    val brightScreenTimeBean by lazy {
        BrightScreenTimeBean()
    }

    /**
     * Built on first use; the hour and minute the dialog reports are stored directly into the
     * start or end fields, chosen by isStart.
     */
    private val timePickerDialog by lazy {
        TimeSelectDialog(this).apply {
            setOnDialogTimeSelectListener(object : TimeSetListener {
                override fun onClose() {}
                override fun onTimeSet(amPm: Int, hour: Int, minute: Int) {
                    if (isStart) {
                        brightScreenTimeBean.startHour = hour
                        brightScreenTimeBean.startMin = minute
                    } else {
                        brightScreenTimeBean.endHour = hour
                        brightScreenTimeBean.endMin = minute
                    }
                    // The whole bean is sent, so the other time and the switch state go along
                    // unchanged; the labels are not redrawn here.
                    presenter.setBackLightTime(brightScreenTimeBean)
                }
            })
        }
    }

    override fun createPresenter(): SleepModePresenter? {
        return SleepModePresenter(this)
    }

    override fun getRootView(): View {
        return binding.root
    }

    override fun inflateBinding(): ActivitySleepModeBinding {
        return ActivitySleepModeBinding.inflate(layoutInflater)
    }

    /**
     * Registers a CommandHandler bound to the presenter with BleResultHelper, shows progress, then
     * sends a read request for the backlight key with an empty payload and the GET_ACK send type.
     */
    override fun initData() {
        BasePresenter.runTask("", { }, { hideProgress() })
        BleResultHelper.getInstance().addCallback(CommandHandler(presenter))
        showProgress()
        RingBleDataManager.send(BleKey.BLE_KEY_BACK_LIGHT, BleKeyFlag.READ, byteArrayOf(), SendDataType.GET_ACK)
    }


    override fun initView() {
        AppUtils.registerEventBus(this)
        binding.titleView.setOnTitleListener { onLeftBtnClick(0) }
        // The switch sits inside the included drinkLayout and is looked up by scBtn; findViewById
        // gives null if it is absent, which is why every later use is null-safe.
        mSwitchBtn = binding.drinkLayout.findViewById(R.id.scBtn)
        mSwitchBtn?.setOnCheckedChangeListener { _, b ->
            if (mOnSwitchStatusChangListener != null) {
                mOnSwitchStatusChangListener?.onSwitchChanged(b)
            }
        }
        binding.startTimeView.setOnClickListener(this)
        binding.endTimeView.setOnClickListener(this)

        // The bean is updated before sending, so a repeated callback with the same state returns
        // early instead of sending twice.
        setOnSwitchStatusChangListener(object : SwitchListener {
            override fun onSwitchChanged(isOpen: Boolean) {
                if (isOpen == brightScreenTimeBean.isOpen) return
                brightScreenTimeBean.isOpen = isOpen
                presenter.setBackLightTime(brightScreenTimeBean)
            }
        })

        // Shows whatever the bean holds now, which on first open is its initial values.
        updateTimeText()
    }

    /**
     * 更新ui
     */
    fun updateTimeText() {
        // Setting isChecked runs the listener from initView whenever the state changes; a state
        // that already matches the bean is ignored, so showing it sends nothing.
        val open = brightScreenTimeBean.isOpen
        mSwitchBtn?.isChecked = open
        // The clock format is read on every call, so the redraw in onResume follows a 12/24-hour
        // change made in system settings.
        if (DateFormat.is24HourFormat(this)) {
            // Locale.ENGLISH keeps the digits ASCII; for example hour 7 and minute 5 render as
            // 07:05.
            binding.startTimeView.text =
                String.format(
                    Locale.ENGLISH,
                    "%02d:%02d",
                    brightScreenTimeBean.startHour,
                    brightScreenTimeBean.startMin
                )
            binding.endTimeView.text =
                String.format(
                    Locale.ENGLISH,
                    "%02d:%02d",
                    brightScreenTimeBean.endHour,
                    brightScreenTimeBean.endMin
                )
        } else {
            // One Calendar serves both labels and only its hour and minute are overwritten; the
            // AM/PM prefix comes from its AM_PM field, so hour 13 gives PM and hour 0 gives AM.
            val calendar = Calendar.getInstance()
            calendar[Calendar.HOUR_OF_DAY] = brightScreenTimeBean.startHour
            calendar[Calendar.MINUTE] = brightScreenTimeBean.startMin
            binding.startTimeView.text =
                String.format(
                    Locale.ENGLISH,
                    "%s %s",
                    if (calendar[Calendar.AM_PM] == Calendar.PM) "PM" else "AM",
                    AppUtils.formatDateWithPattern(calendar.getTimeInMillis(), "hh:mm")
                )
            calendar[Calendar.HOUR_OF_DAY] = brightScreenTimeBean.endHour
            calendar[Calendar.MINUTE] = brightScreenTimeBean.endMin
            binding.endTimeView.text =
                String.format(
                    Locale.ENGLISH,
                    "%s %s",
                    if (calendar[Calendar.AM_PM] == Calendar.PM) "PM" else "AM",
                    AppUtils.formatDateWithPattern(calendar.getTimeInMillis(), "hh:mm")
                )
        }
    }

    /**
     * Opens the same dialog for either time, preloaded with the bean's value; on a 12-hour clock
     * the hour is turned into 1 to 12 and then lowered by one, so 15 gives 2, 0 gives 11 and 12
     * gives 11, while a 24-hour clock passes the hour unchanged.
     */
    override fun onClick(v: View?) {
        val viewId = v?.id
        if (viewId == R.id.startTimeAv) {
            isStart = true
            val startCalendar = Calendar.getInstance()
            startCalendar[Calendar.HOUR_OF_DAY] = brightScreenTimeBean.startHour
            startCalendar[Calendar.MINUTE] = brightScreenTimeBean.startMin
            var hourOfDay = brightScreenTimeBean.startHour
            val selectedTime = Calendar.getInstance()
            selectedTime[Calendar.HOUR_OF_DAY] = hourOfDay
            selectedTime[Calendar.MINUTE] = brightScreenTimeBean.startMin
            if (!DateFormat.is24HourFormat(this)) {
                if (selectedTime[Calendar.AM_PM] == Calendar.PM) {
                    hourOfDay = if (hourOfDay > 12) hourOfDay - 12 else hourOfDay
                } else {
                    hourOfDay = if (hourOfDay == 0) 12 else hourOfDay
                }
                hourOfDay--
            }
            // The AM/PM value comes from startCalendar, which holds the same hour as selectedTime.
            timePickerDialog.setSelectedTime(
                startCalendar[Calendar.AM_PM],
                hourOfDay,
                brightScreenTimeBean.startMin
            )
            timePickerDialog.show()
        } else if (viewId == R.id.endTimeAv) {
            isStart = false
            val endCalendar = Calendar.getInstance()
            endCalendar[Calendar.HOUR_OF_DAY] = brightScreenTimeBean.endHour
            endCalendar[Calendar.MINUTE] = brightScreenTimeBean.endMin
            var hourOfDay = brightScreenTimeBean.endHour
            val selectedTime = Calendar.getInstance()
            selectedTime[Calendar.HOUR_OF_DAY] = hourOfDay
            selectedTime[Calendar.MINUTE] = brightScreenTimeBean.endMin
            if (!DateFormat.is24HourFormat(this)) {
                if (selectedTime[Calendar.AM_PM] == Calendar.PM) {
                    hourOfDay = if (hourOfDay > 12) hourOfDay - 12 else hourOfDay
                } else {
                    hourOfDay = if (hourOfDay == 0) 12 else hourOfDay
                }
                hourOfDay--
            }
            timePickerDialog.setSelectedTime(
                endCalendar[Calendar.AM_PM],
                hourOfDay,
                brightScreenTimeBean.endMin
            )
            timePickerDialog.show()
        }
    }

    /**
     * The EventBus registration made in initView lasts until here, so bean updates still arrive
     * while the activity is paused.
     */
    override fun onDestroy() {
        super.onDestroy()
        AppUtils.unregisterEventBus(this)
    }

    /**
     * 更新数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBrightTimeEvent(brightTimeEvent: EventBusBeans.BrightTimeEvent) {
        // An event that carries no bean is ignored.
        val bean = brightTimeEvent.getBrightScreenTimeBean()
        bean?.let { updateBrightScreenTime(it) }
    }

    /**
     * 设置夜间模式开关事件回调
     */
    fun setOnSwitchStatusChangListener(onSwitchStatusChangListener: SwitchListener) {
        mOnSwitchStatusChangListener = onSwitchStatusChangListener
    }

    /**
     * Copies the five fields into the existing bean instead of swapping the object, then redraws
     * the switch and both labels.
     */
    fun updateBrightScreenTime(brightScreenTimeBean: BrightScreenTimeBean){
        this.brightScreenTimeBean.isOpen = brightScreenTimeBean.isOpen
        this.brightScreenTimeBean.startHour = brightScreenTimeBean.startHour
        this.brightScreenTimeBean.startMin = brightScreenTimeBean.startMin
        this.brightScreenTimeBean.endHour = brightScreenTimeBean.endHour
        this.brightScreenTimeBean.endMin = brightScreenTimeBean.endMin
        updateTimeText()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOptionEvent(optionEvent: EventBusBeans.OptionEvent) {
        // Any OptionEvent just redraws from the current bean; the event's contents are not read.
        updateTimeText()
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Code 0, which the title bar's back action passes, closes the screen; other codes do nothing.
     */
    private fun onLeftBtnClick(btnCode: Int) {
        when (btnCode) {
            0 -> {
                finish()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Reading the lazy property here creates the dialog if it was never opened; a dialog that
        // is showing is closed whenever the screen pauses.
        timePickerDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        updateTimeText()
    }
}
