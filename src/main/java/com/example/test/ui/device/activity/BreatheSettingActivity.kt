/*
 * Lets the user view and edit five daily breathe times and an on/off switch, all kept in one
 * BreatheBean that lives as long as the screen. On start, initData draws the labels from the
 * bean's initial times and adds a DeviceHandler to BleResultHelper, with the presenter as its
 * callback. It then sends byte 18 to the device if one is connected, or otherwise passes it to
 * notifyFlag7. When setBreatheData is called, it copies the incoming values into the bean and
 * redraws the switch and labels. Tapping a label stores that slot in selectedIndex and opens a
 * shared TimeSelectDialog preset to the slot's time.
 */
package com.example.test.ui.device.activity

import android.text.format.DateFormat
import android.view.View
import app.ble2.BleResultHelper
import app.ble2.CommandHandler
import app.binding2.BreatheSettingBinding
import com.example.blesdk.bean.function.BreatheBean
import com.example.test.R
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.view.TitleView
import com.example.test.utils.AppUtils
import app.device.link.DeviceHandler
import app.dialog.TimeSelectDialog
import app.device.callback.BreatheTimeListener
import app.device.callback.CommonHelpers.calendarOf
import app.device.callbacks.MultiPurposeHandler
import app.ble3.BleGattManager
import app.handler.CallbackHandler
import selection.RingDataListener
import presenter.ReminderView
import app.device.presenter.BreatheSettingPresenter
import java.util.Calendar
import java.util.Locale

/**
 * Implements View.OnClickListener itself, so a single onClick serves all five time labels by
 * switching on the view id.
 */
class BreatheSettingActivity :
    XXBaseActivity<BreatheSettingPresenter, BreatheSettingBinding>(),
    RingDataListener,
    ReminderView,
    View.OnClickListener {
    companion object {
        /**
         * Index of the first entry of breatheTime; it is also the starting value of selectedIndex.
         */
        const val FIRST_INDEX = 0
    }
    @JvmField var selectedIndex:Int = FIRST_INDEX
    /**
     * Indices 1 to 4 of breatheTime, for the second to fifth labels. They are per-instance vals,
     * not constants, but they never change.
     */
    @JvmField val secIndex = 1
    @JvmField val thIndex = 2
    @JvmField val fourIndex = 3
    @JvmField val fifthIndex = 4


    override fun inflateBinding(): BreatheSettingBinding {
        return BreatheSettingBinding.inflate(layoutInflater)
    }

    /**
     * The JvmName keeps the JVM getter generated for this property from clashing with the explicit
     * getBreatheBean() declared below.
     */
    @get:JvmName("getBreatheBeanProperty")
    private val breatheBean: BreatheBean by lazy {
        // Created on first use. Because initData calls updateTimeLabels first, the labels show
        // whatever times a fresh BreatheBean starts with until device data arrives.
        BreatheBean()
    }

    /**
     * Returns the same instance on every call. setBreatheData fills that instance in place rather
     * than replacing it, so callers that keep the reference see later updates.
     */
    fun getBreatheBean(): BreatheBean = breatheBean


    override fun getRootView(): View? {
        return binding.root
    }

    override fun createPresenter(): BreatheSettingPresenter {
        return BreatheSettingPresenter(this)
    }

    /**
     * Built on the first tap and reused for all five slots. Its listener receives the activity, so
     * selectedIndex and the bean are reachable from it.
     */
    private val timePickerDialog: TimeSelectDialog by lazy {
        TimeSelectDialog(this).apply {
            setOnDialogTimeSelectListener(BreatheTimeListener(this@BreatheSettingActivity))
        }
    }

    override fun initData() {

        updateTimeLabels()
        val breathePresenter = presenter
        // Routes results from this subscription to the presenter's onResult. The second lambda
        // does nothing.
        breathePresenter.subscribeData("", {}, { breathePresenter.onResult(it) })
        val resultHelper = BleResultHelper.getInstance()
        val deviceHandler = DeviceHandler()
        // The DeviceHandler gets its CallbackHandler and presenter callback before it is added to
        // BleResultHelper, so it is complete by the time results are delivered to it.
        deviceHandler.handler = CallbackHandler(deviceHandler)
        // The presenter is both the subscriber above and the DeviceHandler's callback, so results
        // from either path reach the same object.
        deviceHandler.callback = breathePresenter
        resultHelper.addCallback(deviceHandler)

        // The same byte 18 is used in both branches. A live GATT connection sends it as a command
        // with an empty payload; otherwise it goes to BleResultHelper.notifyFlag7.
        if (BleGattManager.getInstance().isConnected) {
            CommandHandler.getInstance().sendCommand(18.toByte(), ByteArray(0))
        } else {
            BleResultHelper.getInstance().notifyFlag7(18.toByte())
        }
    }

    override fun initView() {
        binding.apply {
            firstTime.setOnClickListener(this@BreatheSettingActivity)
            secTime.setOnClickListener(this@BreatheSettingActivity)
            thTime.setOnClickListener(this@BreatheSettingActivity)
            fourTime.setOnClickListener(this@BreatheSettingActivity)
            fifthTime.setOnClickListener(this@BreatheSettingActivity)

            // Only isOpen in the bean changes here. Nothing is sent until the title bar handler
            // acts.
            switchStatus.setOnSwitchStatusChangListener {
                breatheBean.isOpen = switchStatus.getItemOpen()
            }

            // Back closes the screen and the right icon saves the times to the device.
            titleView.setOnTitleListener(MultiPurposeHandler(this@BreatheSettingActivity, 19))
        }

    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.firstTime -> {
                // Must be set before the dialog opens so the selected time is tied to this slot;
                // leaving it unchanged would point at whichever slot was tapped before.
                selectedIndex = FIRST_INDEX
                // Today's date with the slot's hour and minute set. Only its AM_PM field is read
                // below.
                val selected = Calendar.getInstance().apply {
                    // Indexing slots 0 to 4 needs breatheTime to hold at least five entries, or
                    // this throws.
                    this.set(Calendar.HOUR_OF_DAY, breatheBean.breatheTime[0].hour)
                    this.set(Calendar.MINUTE, breatheBean.breatheTime[0].min)
                }
                var hour = breatheBean.breatheTime[0].hour
                val instance = calendarOf(Calendar.HOUR_OF_DAY, hour, Calendar.MINUTE, breatheBean.breatheTime[0].min)
                // In 12-hour mode, a PM hour above 12 loses 12 and midnight becomes 12. For
                // example, 15 becomes 3, 12 stays 12 and 0 becomes 12. Any other hour is kept.
                val displayHour = if (DateFormat.is24HourFormat(this).not()) {
                    hour = when {
                        instance.get(Calendar.AM_PM) == Calendar.PM -> {
                            if (hour > 12) hour - 12 else hour
                        }
                        // midnight is shown as 12
                        hour == 0 -> {
                            12
                        }
                        else -> hour
                    }
                    // The 12-hour value is lowered by one before it is passed to the dialog, so
                    // 15:30 yields 2 and 00:10 yields 11. The 24-hour branch passes the hour
                    // unchanged, so 15 stays 15.
                    hour - 1
                } else hour

                with(selected) {
                    // Passes the AM/PM flag from selected, the adjusted hour and the slot's
                    // minute.
                    timePickerDialog.setSelectedTime(this.get(Calendar.AM_PM), displayHour, breatheBean.breatheTime[0].min)
                    timePickerDialog.show()
                }


            }
            // Same steps as the first label, for slot 1.
            R.id.secTime -> {
                selectedIndex = secIndex
                val selected = Calendar.getInstance().apply {
                    this.set(Calendar.HOUR_OF_DAY, breatheBean.breatheTime[1].hour)
                    this.set(Calendar.MINUTE, breatheBean.breatheTime[1].min)
                }

                var hour = breatheBean.breatheTime[1].hour
                val instance = calendarOf(Calendar.HOUR_OF_DAY, hour, Calendar.MINUTE, breatheBean.breatheTime[1].min)
                val displayHour = if (DateFormat.is24HourFormat(this).not()) {
                    hour = when {
                        instance.get(Calendar.AM_PM) == Calendar.PM -> {
                            if (hour > 12) hour - 12 else hour
                        }
                        hour == 0 -> {
                            12
                        }
                        else -> hour
                    }
                    hour - 1
                } else hour
                with(selected) {
                    timePickerDialog.setSelectedTime(this.get(Calendar.AM_PM), displayHour, breatheBean.breatheTime[1].min)
                    timePickerDialog.show()
                }
            }
            // Same steps as the first label, for slot 2.
            R.id.thTime -> {
                selectedIndex = thIndex
                val selected = Calendar.getInstance().apply {
                    this.set(Calendar.HOUR_OF_DAY, breatheBean.breatheTime[2].hour)
                    this.set(Calendar.MINUTE, breatheBean.breatheTime[2].min)
                }

                var hour = breatheBean.breatheTime[2].hour
                val instance = calendarOf(Calendar.HOUR_OF_DAY, hour, Calendar.MINUTE, breatheBean.breatheTime[2].min)
                val displayHour = if (DateFormat.is24HourFormat(this).not()) {
                    hour = when {
                        instance.get(Calendar.AM_PM) == Calendar.PM -> {
                            if (hour > 12) hour - 12 else hour
                        }
                        hour == 0 -> {
                            12
                        }
                        else -> hour
                    }
                    hour - 1
                } else hour

                with(selected) {
                    timePickerDialog.setSelectedTime(this.get(Calendar.AM_PM), displayHour, breatheBean.breatheTime[2].min)
                    timePickerDialog.show()
                }

            }
            // Same steps as the first label, for slot 3.
            R.id.fourTime -> {
                selectedIndex = fourIndex
                val selected = Calendar.getInstance().apply {
                    this.set(Calendar.HOUR_OF_DAY, breatheBean.breatheTime[3].hour)
                    this.set(Calendar.MINUTE, breatheBean.breatheTime[3].min)
                }
                var hour = breatheBean.breatheTime[3].hour
                val instance = calendarOf(Calendar.HOUR_OF_DAY, hour, Calendar.MINUTE, breatheBean.breatheTime[3].min)
                val displayHour = if (DateFormat.is24HourFormat(this).not()) {
                    hour = when {
                        instance.get(Calendar.AM_PM) == Calendar.PM -> {
                            if (hour > 12) hour - 12 else hour
                        }
                        hour == 0 -> {
                            12
                        }
                        else -> hour
                    }
                    hour - 1
                } else hour

                with(selected) {
                    timePickerDialog.setSelectedTime(this.get(Calendar.AM_PM), displayHour, breatheBean.breatheTime[3].min)
                    timePickerDialog.show()
                }

            }
            // Same steps as the first label, for slot 4.
            R.id.fifthTime -> {
                selectedIndex = fifthIndex
                val selected = Calendar.getInstance().apply {
                    this.set(Calendar.HOUR_OF_DAY, breatheBean.breatheTime[4].hour)
                    this.set(Calendar.MINUTE, breatheBean.breatheTime[4].min)
                }

                var hour = breatheBean.breatheTime[4].hour
                val instance = calendarOf(Calendar.HOUR_OF_DAY, hour, Calendar.MINUTE, breatheBean.breatheTime[4].min)
                val displayHour = if (DateFormat.is24HourFormat(this).not()) {
                    hour = when {
                        instance.get(Calendar.AM_PM) == Calendar.PM -> {
                            if (hour > 12) hour - 12 else hour
                        }
                        hour == 0 -> {
                            12
                        }
                        else -> hour
                    }
                    hour - 1
                } else hour

                with(selected) {
                    timePickerDialog.setSelectedTime(this.get(Calendar.AM_PM), displayHour, breatheBean.breatheTime[4].min)
                    timePickerDialog.show()
                }
            }
            else-> {

            }
        }
    }


    /**
     * Rewrites all five labels from the bean, choosing the format from the system 24-hour setting
     * each time it is called. It runs once in initData and again whenever setBreatheData is
     * called.
     */
    @Suppress("DuplicatedCode")
    fun updateTimeLabels() {
        if (DateFormat.is24HourFormat(this)) {
            binding.run {
                // Zero-pads both fields, so hour 7 and minute 5 give "07:05". Locale.ENGLISH keeps
                // the digits ASCII whatever the device locale.
                firstTime.text = "%02d:%02d".format(
                    Locale.ENGLISH,
                    breatheBean.breatheTime[FIRST_INDEX].hour,
                    breatheBean.breatheTime[FIRST_INDEX].min
                )
                secTime.text = "%02d:%02d".format(
                    Locale.ENGLISH,
                    breatheBean.breatheTime[secIndex].hour,
                    breatheBean.breatheTime[secIndex].min
                )
                thTime.text = "%02d:%02d".format(
                    Locale.ENGLISH,
                    breatheBean.breatheTime[thIndex].hour,
                    breatheBean.breatheTime[thIndex].min
                )
                fourTime.text = "%02d:%02d".format(
                    Locale.ENGLISH,
                    breatheBean.breatheTime[fourIndex].hour,
                    breatheBean.breatheTime[fourIndex].min
                )
                fifthTime.text = "%02d:%02d".format(
                    Locale.ENGLISH,
                    breatheBean.breatheTime[fifthIndex].hour,
                    breatheBean.breatheTime[fifthIndex].min
                )
            }
        } else {
            // One Calendar serves all five slots. Each block sets both hour and minute before
            // reading, so no slot shows the previous slot's values.
            with(Calendar.getInstance()) {
                // Prefixes AM or PM, taken from the calendar, to the hh:mm formatting of the same
                // moment. For example, 15:30 starts with "PM ".
                val time1: String = breatheBean.breatheTime[FIRST_INDEX].hour.let {
                    set(Calendar.HOUR_OF_DAY, it)
                    set(Calendar.MINUTE, breatheBean.breatheTime[FIRST_INDEX].min)
                    ("${if (get(Calendar.AM_PM) == Calendar.PM) "PM" else "AM"} " +
                        AppUtils.formatDateWithPattern(this.timeInMillis, "hh:mm"))
                }
                binding.firstTime.text = time1
                val time2: String = breatheBean.breatheTime[secIndex].hour.let {
                    this.set(Calendar.HOUR_OF_DAY, it)
                    this.set(Calendar.MINUTE, breatheBean.breatheTime[secIndex].min)
                    ("${if (get(Calendar.AM_PM) == Calendar.PM) "PM" else "AM"} " +
                        AppUtils.formatDateWithPattern(this.timeInMillis, "hh:mm"))
                }
                binding.secTime.text = time2
                val time3: String = breatheBean.breatheTime[thIndex].hour.let {
                    this.set(Calendar.HOUR_OF_DAY, it)
                    this.set(Calendar.MINUTE, breatheBean.breatheTime[thIndex].min)
                    ("${if (get(Calendar.AM_PM) == Calendar.PM) "PM" else "AM"} " +
                        AppUtils.formatDateWithPattern(this.timeInMillis, "hh:mm"))
                }
                binding.thTime.text = time3

                val time4: String = breatheBean.breatheTime[fourIndex].hour.let {
                    this.set(Calendar.HOUR_OF_DAY, it)
                    this.set(Calendar.MINUTE, breatheBean.breatheTime[fourIndex].min)
                    ("${if (get(Calendar.AM_PM) == Calendar.PM) "PM" else "AM"} " +
                        AppUtils.formatDateWithPattern(this.timeInMillis, "hh:mm"))
                }
                binding.fourTime.text = time4

                val time5: String = breatheBean.breatheTime[fifthIndex].hour.let {
                    this.set(Calendar.HOUR_OF_DAY, it)
                    this.set(Calendar.MINUTE, breatheBean.breatheTime[fifthIndex].min)
                    ("${if (get(Calendar.AM_PM) == Calendar.PM) "PM" else "AM"} " +
                        AppUtils.formatDateWithPattern(this.timeInMillis, "hh:mm"))
                }

                binding.fifthTime.text = time5
            }
        }
    }

    /**
     * Copies the three fields into the existing bean instead of swapping the bean, because
     * breatheBean is a lazy val and other code may hold it through getBreatheBean().
     */
    fun setBreatheData(data: BreatheBean) {
        breatheBean.breatheTime = data.breatheTime
        breatheBean.times = data.times
        breatheBean.isOpen = data.isOpen
        // The switch is set from the freshly copied isOpen, and then the labels are redrawn from
        // the new times.
        binding.switchStatus.setItemOpen(breatheBean.isOpen)
        updateTimeLabels()
    }

}
