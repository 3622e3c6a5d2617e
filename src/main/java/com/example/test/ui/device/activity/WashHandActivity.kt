/*
 * Shows and edits a band's wash-hand reminder, held in one DrinkReminderBean: the on/off switch,
 * the lead time, the repeat days, and a start and end time. initData registers a
 * DrinkReminderHandler and a DeviceHandler on the presenter. It then either sends a request to the
 * device or, with no GATT connection, passes the same command byte to notifyFlag7.
 * showDrinkReminder copies a received result into the bean. Each edit (switch, lead-time dialog,
 * time dialog, repeat days from onOptionEvent) writes into the bean and sends the whole bean with
 * setReminderSettings; onSaveSuccess and onSaveFailed report the outcome.
 */
package com.example.test.ui.device.activity

import android.content.Intent
import android.text.format.DateFormat
import android.view.View
import com.example.blesdk.bean.function.DrinkReminderBean
import com.example.test.R
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.testui.TRingOptionActivity
import com.example.test.ui.device.model.RemindModel
import com.example.test.ui.model.EventBusBeans
import com.example.test.utils.AppUtils
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import app.device.link.DeviceHandler
import app.ble2.BleResultHelper
import app.ble2.CommandQueue
import java.util.Calendar
import java.util.Locale
import contract.BtWatcherView
import org.greenrobot.eventbus.ThreadMode
import app.device.callback.CommonHelpers
import org.greenrobot.eventbus.Subscribe
import app.binding2.WashHandBinding
import app.dialog.OptionPickerDialog
import app.dialog.TimeSelectDialog
import app.callback4.TimeSetListener
import app.mvp.base.BasePresenter
import app.handler.CallbackHandler
import toast.ToastUtils
import app.device.presenter.DrinkReminderHandler
import app.device.presenter.SettingOperation
import app.device.presenter.WashHandPresenter
import app.ble3.BleGattManager

class WashHandActivity : XXBaseActivity<WashHandPresenter, WashHandBinding>(),
    BtWatcherView,
    View.OnClickListener {
    /**
     * The one bean every control reads and writes. showDrinkReminder copies fields into it instead
     * of replacing it, so the dialog listeners, which are built once, keep working on current
     * data.
     */
    val reminderBean: DrinkReminderBean by lazy {
        DrinkReminderBean()
    }

    /**
     * Redraws every row from reminderBean alone, so it is safe to call after any change.
     * advanceIndex must be 0..4, or the lookup in remindModels throws.
     */
    fun updateViews() {
        mBinding.washHandAv.setItemOpen(reminderBean.isOpen)

        mBinding.warnRateAv.hintStr =
            (remindModels[reminderBean.advanceIndex] as RemindModel).showStr

        // A null repeatModel, or one with no day equal to 1, falls through to the every-day
        // string; for example, seven zeros show every day. Any 1 hands the whole array to
        // AppUtils.getRepeatText.
        mBinding.avRepeat.hintStr = reminderBean.repeatModel?.let {
            it.firstOrNull { item ->
                return@firstOrNull item == 1
            }?.let {
                return@let AppUtils.getRepeatText(this@WashHandActivity, reminderBean.repeatModel)
            }
        } ?: getString(R.string.str_every_day)

        // On a 24-hour clock the hour and minute are zero-padded, so 7 and 5 become 07:05.
        if (DateFormat.is24HourFormat(this)) {
            mBinding.startTimeAv.text = String.format(
                Locale.ENGLISH,
                "%02d:%02d",
                reminderBean.startHour,
                reminderBean.startMin
            )
            mBinding.endTimeAv.text = String.format(
                Locale.ENGLISH,
                "%02d:%02d",
                reminderBean.endHour,
                reminderBean.endMin
            )
        } else {
            // On a 12-hour clock the time is set on today's Calendar so AM_PM can be read, and the
            // marker goes before the time, so 13:05 becomes PM 01:05.
            val calendar = Calendar.getInstance()
            calendar.set(Calendar.HOUR_OF_DAY, reminderBean.startHour)
            calendar.set(Calendar.MINUTE, reminderBean.startMin)
            mBinding.startTimeAv.text =
                String.format(
                    Locale.ENGLISH,
                    "%s %s",
                    if (calendar.get(Calendar.AM_PM) == Calendar.PM) "PM" else "AM",
                    AppUtils.formatDateWithPattern(calendar.timeInMillis, "hh:mm")
                )
            // The same Calendar is reused for the end time; both hour and minute are overwritten,
            // so nothing from the start time carries over.
            calendar.set(Calendar.HOUR_OF_DAY, reminderBean.endHour)
            calendar.set(Calendar.MINUTE, reminderBean.endMin)
            mBinding.endTimeAv.text =
                String.format(
                    Locale.ENGLISH,
                    "%s %s",
                    if (calendar.get(Calendar.AM_PM) == Calendar.PM) "PM" else "AM",
                    AppUtils.formatDateWithPattern(calendar.timeInMillis, "hh:mm")
                )
        }
    }

    /**
     * Tells the shared time dialog which pair of fields to fill, since one dialog serves both the
     * start row and the end row; onClick sets it before each show.
     */
    var isStartPicking = false
    /**
     * Built on first use and reused. Each picked time is written into the bean, redrawn and sent
     * to the device straight away.
     */
    val timePickerDialog: TimeSelectDialog by lazy {
        TimeSelectDialog(
            this
        ).apply {
            setOnDialogTimeSelectListener(object : TimeSetListener {
                override fun onTimeSet(keyType: Int, hour: Int, minute: Int) {
                    if (isStartPicking) {
                        reminderBean.startHour = hour
                        reminderBean.startMin = minute
                    } else {
                        reminderBean.endHour = hour
                        reminderBean.endMin = minute
                    }
                    updateViews()
                    presenter.setReminderSettings(reminderBean)
                }

                override fun onClose() {
                }
            })
        }
    }

    /**
     * Position i in this list is what advanceIndex stores, and the third value equals the
     * remindDuration that the dialog and showDrinkReminder pair with that index.
     */
    val remindModels by lazy {
        listOf(
            RemindModel(0, getString(R.string.str_0_5_advance_un30), 30),
            RemindModel(1, getString(R.string.str_1_advance_un1), 60),
            RemindModel(2, getString(R.string.str_1_advance_un2), 120),
            RemindModel(3, getString(R.string.str_1_advance_un3), 180),
            RemindModel(4, getString(R.string.str_1_advance_un4), 240),
        )
    }

    /**
     * Built lazily, so its list and first selection are taken from advanceIndex when it is first
     * opened. Choosing index i stores i and the matching minutes; for example, index 2 gives 120,
     * and any index outside 1..4 gives 30.
     */
    val warnRateDialog by lazy {
        OptionPickerDialog(this, remindModels.map { it.showStr }, reminderBean.advanceIndex).apply {
            this.setTitle(getString(R.string.str_advance_hrs))
            this.setSelected(reminderBean.advanceIndex)
            this.setOnOptionSelectListener { _, remindIndex ->
                reminderBean.advanceIndex = remindIndex
                reminderBean.remindDuration = when (remindIndex) {
                    1 -> 60
                    2 -> 120
                    3 -> 180
                    4 -> 240
                    else -> 30
                }
                updateViews()
                presenter.setReminderSettings(reminderBean)
            }
        }
    }

    override fun createPresenter(): BasePresenter {
        return WashHandPresenter(this)
    }

    override fun getRootView(): View? {
        return mBinding.root
    }

    override fun createViewBinding(): Any? {
        return WashHandBinding.inflate(layoutInflater)
    }

    /**
     * Both handlers are registered before anything is sent, so the reply, real or simulated, has a
     * receiver. The progress indicator is shown on both paths.
     */
    override fun initData() {
        BasePresenter.subscribeData(
            "",
            SettingOperation.GetWashHand,
            DrinkReminderHandler(presenter as WashHandPresenter, 0)
        )
        BleResultHelper.getInstance().addCallback(DeviceHandler().apply {
            handler = CallbackHandler(this)
            callback = presenter as WashHandPresenter
        })
        presenter.baseView.showProgress()
        // With no GATT connection, the command byte goes straight to notifyFlag7 and no request
        // reaches the device.
        if (!BleGattManager.getInstance().isConnected) {
            //fake 读取数据
            BleResultHelper.getInstance().notifyFlag7((-56).toByte())
            return
        }
        // request the wash-hand reminder settings from the device
        l6_2.b(l6_2.d, arrayOf<Any>("CmdHelper", "getWashHandReminderRCmdJL"))
        // This command byte is the same one the offline path passes to notifyFlag7; the three
        // payload bytes are sent as they stand.
        CommandQueue.getInstance()
            .sendCommand(
                (-56).toByte(),
                byteArrayOf(2, 38, 16)
            )
    }

    /**
     * Registering with the event bus here pairs with unregistering in onDestroy. The title's back
     * action only closes the screen, because each change has already been sent.
     */
    override fun initView() {
        AppUtils.registerEventBus(this)
        mBinding.titleView.setOnTitleListener {
            finish()
        }
        mBinding.avRepeat.setOnClickListener(this)
        mBinding.warnRateAv.setOnClickListener(this)
        mBinding.startTimeAv.setOnClickListener(this)
        mBinding.endTimeAv.setOnClickListener(this)
        // The switch saves at once but does not call updateViews, because the switch view already
        // shows its new state.
        mBinding.washHandAv.setOnSwitchStatusChangListener { isOpen ->
            reminderBean.isOpen = isOpen
            presenter.setReminderSettings(reminderBean)
        }
        updateViews()
    }

    companion object{
        @JvmField
        val defaultValue=0
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.avRepeat -> {
                // A null repeatModel is passed on as seven zeros, meaning no day is chosen.
                val selectArray = if (reminderBean.repeatModel == null) {
                    IntArray(7)
                } else {
                    reminderBean.repeatModel
                }
                // Opens the picker with option type 3 and is_single set to false. The chosen days
                // are taken back in only through onOptionEvent, which also saves them.
                val intent = Intent(this, TRingOptionActivity::class.java)
                intent.putExtra("option_type", 3)
                intent.putExtra("is_single", false)
                intent.putExtra("select_array", selectArray)
                startActivity(intent)
            }

            R.id.warnRateAv -> {
                warnRateDialog.show()
            }

            R.id.startTimeAv -> {
                // Must be set before show, so that onTimeSet writes the start fields.
                isStartPicking = true
                // calendar2 only supplies the AM/PM half given to the dialog; calendar, built by
                // CommonHelpers.calendarOf, drives the hour conversion below.
                val calendar2 = Calendar.getInstance()
                calendar2.set(Calendar.HOUR_OF_DAY, reminderBean.startHour)
                calendar2.set(Calendar.MINUTE, reminderBean.startMin)
                var hour = reminderBean.startHour
                val calendar = CommonHelpers.calendarOf(
                    Calendar.HOUR_OF_DAY,
                    hour,
                    Calendar.MINUTE,
                    reminderBean.startMin
                )
                // On a 12-hour clock the hour becomes 1..12 and then drops by one, so 15 gives 3
                // then 2, and 0 gives 12 then 11. On a 24-hour clock the stored hour is passed as
                // it is.
                if (!DateFormat.is24HourFormat(this)) {
                    hour = if (calendar.get(Calendar.AM_PM) == Calendar.PM) {
                        if (hour > 12) hour - 12 else hour
                    } else {
                        if (hour == 0) 12 else hour
                    }
                    hour--
                }
                timePickerDialog.setSelectedTime(calendar2.get(Calendar.AM_PM),
                    hour, reminderBean.startMin)
                timePickerDialog.show()
            }

            R.id.endTimeAv -> {
                // Selects the end fields for onTimeSet; the hour conversion below works the same
                // way as for the start row.
                isStartPicking = false
                val calendar2 = Calendar.getInstance()
                calendar2.set(Calendar.HOUR_OF_DAY, reminderBean.endHour)
                calendar2.set(Calendar.MINUTE, reminderBean.endMin)
                var hour = reminderBean.endHour
                val calendar = CommonHelpers.calendarOf(
                    Calendar.HOUR_OF_DAY,
                    hour,
                    Calendar.MINUTE,
                    reminderBean.endMin
                )
                if (!DateFormat.is24HourFormat(this)) {
                    hour = if (calendar.get(Calendar.AM_PM) == Calendar.PM) {
                        if (hour > 12) hour - 12 else hour
                    } else {
                        if (hour == 0) 12 else hour
                    }
                    hour--
                }
                timePickerDialog.setSelectedTime(calendar2.get(Calendar.AM_PM),
                    hour, reminderBean.endMin)
                timePickerDialog.show()
            }
        }
    }

    /**
     * Redraws each time the screen comes back to the front.
     */
    override fun onResume() {
        super.onResume()
        updateViews()
    }

    override fun onDestroy() {
        super.onDestroy()
        AppUtils.unregisterEventBus(this)
    }

    /**
     * Copies the result field by field, then derives advanceIndex from remindDuration: 30, 60,
     * 120, 180 and 240 map to 0..4. Any other value selects index 1, while the stored duration
     * stays as received.
     */
    override fun showDrinkReminder(result: DrinkReminderBean) {
        reminderBean.isOpen = result.isOpen
        reminderBean.remindDuration = result.remindDuration
        reminderBean.repeatModel = result.repeatModel
        reminderBean.startHour = result.startHour
        reminderBean.startMin = result.startMin
        reminderBean.endHour = result.endHour
        reminderBean.endMin = result.endMin
        when (result.remindDuration) {
            30 -> {
                reminderBean.advanceIndex = 0
            }

            60 -> {
                reminderBean.advanceIndex = 1
            }

            120 -> {
                reminderBean.advanceIndex = 2
            }

            180 -> {
                reminderBean.advanceIndex = 3
            }

            240 -> {
                reminderBean.advanceIndex = 4
            }

            else -> {
                reminderBean.advanceIndex = 1
            }
        }
        updateViews()
    }

    override fun onPause() {
        super.onPause()
        // Reading isShowing goes through the lazy delegate, so this builds the dialog even if it
        // was never opened.
        if (timePickerDialog.isShowing) timePickerDialog.dismiss()
    }


    /**
     * A confirmed save closes the screen, while a failed save only shows a message and leaves the
     * screen open.
     */
    override fun onSaveSuccess() {
        ToastUtils.showToast(R.string.str_save_success)
        onBackPressed()
    }

    override fun onSaveFailed() {
        ToastUtils.showToast(R.string.str_save_fail)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOptionEvent(event: EventBusBeans.OptionEvent) {
        // The new days are sent to the device at once, like the other settings on this screen.
        reminderBean.repeatModel = event.selectValue
        updateViews()
        presenter.setReminderSettings(reminderBean)
    }

}
