/*
 * Lets the user set an alarm's time, repeat days and tag on one screen. Lazy providers supply the
 * alarm model, the wheel picker and the value lists, and refreshPicker loads the model's start
 * time into the picker: two wheels in 24-hour mode, three (AM/PM, hour, minute) otherwise. Tapping
 * the repeat or tag row opens another activity, and the chosen values come back as EventBus events
 * that update the model and the row hints. initView registers with EventBus and onDestroy
 * unregisters, so the subscribers only receive events in between.
 */
package com.example.test.ui.device.activity

import app.factory.ServiceFactory
import android.content.Context
import android.content.Intent
import android.text.format.DateFormat
import android.view.View
import android.widget.LinearLayout
import app.binding2.AlarmAddBinding
import com.example.test.R
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.testui.TRingOptionActivity
import com.example.test.ui.device.model.AlarmModel
import com.example.test.ui.mine.activity.InputActivity
import com.example.test.ui.model.EventBusBeans
import com.example.test.ui.view.ActionItemView
import com.example.test.ui.view.TitleView
import com.example.test.utils.AppUtils
import com.google.android.gms.internal.mlkit_vision_barcode.te_2
import app.device.callback.AlarmPickerDataProvider
import app.device.callback.AlarmAddListener
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Calendar
import app.device.presenter.SimplePresenter
import presenter.ReminderView
import pickerview.PickerView

/**
 *    desc   : 添加闹钟
 */
class AlarmAddActivity : XXBaseActivity<SimplePresenter, AlarmAddBinding>(), ReminderView, View.OnClickListener {

    /**
     * Each lazy wraps a provider built from this activity and an index, and nothing is built until
     * .value is first read; after that every getter call returns the same instance.
     */
    val alarmHelper = lazy(AlarmPickerDataProvider(this, 0))
    private val alarmModel = lazy(AlarmPickerDataProvider(this, 1))
    val timePicker = lazy(AlarmPickerDataProvider(this, 2))

    private val picker = lazy(AlarmPickerDataProvider(this, 3))

    /**
     * Only one set of wheel lists is used at a time: hourValues24 with minuteValues24 in 24-hour
     * mode, or periodValues, hourValues12 and minuteValues12 in 12-hour mode.
     */
    val periodValues = lazy(ServiceFactory(12))
    val hourValues12 = lazy(AlarmPickerDataProvider(this, 4))
    val hourValues24 = lazy(ServiceFactory(13))

    private val minuteValues24 = lazy(AlarmPickerDataProvider(this, 5))
    private val minuteValues12 = lazy(AlarmPickerDataProvider(this, 6))


    /**
     * The cast is unchecked, so a provider that yields another type fails here with
     * ClassCastException.
     */
    fun getAlarmModel(): AlarmModel = alarmModel.value as AlarmModel

    fun getPicker(): PickerView = picker.value as PickerView

    override fun initView() {
        AppUtils.registerEventBus(this)

        binding.titleView.setOnTitleListener(AlarmAddListener(this))
        binding.avRepeat.setOnClickListener(this)
        binding.avTag.setOnClickListener(this)
        refreshPicker()
        binding.avRepeat.setHintStr(AppUtils.getRepeatText(this, getAlarmModel().repeatModel))
        // A tag that AppUtils.isValidText rejects is replaced by the default alarm string, so the
        // row never shows an empty hint.
        binding.avTag.setHintStr(
            (if (AppUtils.isValidText(getAlarmModel().alarmTag)) getAlarmModel().alarmTag else
                getString(
                    R.string.str_alarm
                ))!!
        )
    }

    /**
     * 初始化轮子
     */
    fun refreshPicker() {
        // The system 12/24-hour setting is read on every refresh, so a change made while the
        // activity was paused is picked up in onResume.
        if (DateFormat.is24HourFormat(this)) {
            getPicker().setNPicker(
                hourValues24.value as List<*>, minuteValues24.value as List<*>, null
            )
            val pickerView = getPicker()
            val startHour = getAlarmModel().startHour
            val startMin = getAlarmModel().startMin
            val options = pickerView.pickerOptions
            // The raw hour and minute are used directly as wheel positions; resetCurrentItems is
            // what moves the wheels to them.
            options.option1 = startHour
            options.option2 = startMin
            pickerView.resetCurrentItems()
        } else {
            getPicker().setNPicker(
                periodValues.value as List<*>, hourValues12.value as List<*>, minuteValues12.value as List<*>
            )
            val startHour = getAlarmModel().startHour
            val startMin = getAlarmModel().startMin
            // Calendar is used only to derive AM_PM: for startHour 15, HOUR_OF_DAY becomes 15,
            // AM_PM reads 1 (PM), and option1 becomes 1.
            val cal = Calendar.getInstance()
            cal[Calendar.HOUR_OF_DAY] = startHour
            cal[Calendar.MINUTE] = startMin
            val hourOfday = cal[Calendar.AM_PM]
            //0为AM 1为PM
            val isAm = hourOfday == 0

            val pickerView = getPicker()
            // The hour wheel position comes from AppUtils.getHour12, while the minute wheel again
            // takes startMin unchanged.
            val hour12 = AppUtils.getHour12(
                this, getAlarmModel().startHour, getAlarmModel().startMin
            )
            val options = pickerView.pickerOptions
            options.option1 = if (isAm) 0 else 1
            options.option2 = hour12
            options.option3 = getAlarmModel().startMin
            pickerView.resetCurrentItems()
        }
        // The picker is shown after every refresh, including each time the activity resumes.
        getPicker().show()

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.avRepeat -> {
                // A null repeat array is replaced by seven zeros. The selection does not come back
                // as an activity result but as an OptionEvent handled in onOptionEvent.
                val selectArray = getAlarmModel().repeatModel ?: IntArray(7)
                val intent = Intent(this, TRingOptionActivity::class.java)
                intent.putExtra("option_type", 3)
                intent.putExtra("is_single", false)
                intent.putExtra("select_array", selectArray)
                startActivity(intent)
            }
            R.id.avTag -> {
                val text = getAlarmModel().alarmTag
                // Null, empty or the literal text "null" in any case is sent as an empty string;
                // the edited text returns through onTextEvent.
                val data = (if (text.isNullOrEmpty() || "null".equals(
                        text,
                        ignoreCase = true
                    )
                ) "" else getAlarmModel().alarmTag)!!
                val tagIntent = Intent(this, InputActivity::class.java)
                tagIntent.putExtra("data", data)
                tagIntent.putExtra("data_type", 1)
                startActivity(tagIntent)
            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        AppUtils.unregisterEventBus(this)
    }

    override fun onResume() {
        super.onResume()
        refreshPicker()
    }

    override fun createPresenter(): SimplePresenter = SimplePresenter(this, 0)

    override fun initData() {

    }


    companion object {
        const val DEFAULT_VALUE: Int = 0
    }

    override fun getRootView(): View = binding.rootView

    fun getViewContext(): Context {
        throw NullPointerException()
    }

    /**
     * Looks up each required child in turn, and id always holds the last one looked up, so when a
     * lookup returns null the exception names that view. The decor LinearLayout is only checked
     * for presence and is not passed to the binding.
     */
    override fun createViewBinding(): AlarmAddBinding {
        val view = layoutInflater.inflate(R.layout.activity_alarm_add, null, false)
        var id = R.id.avRepeat
        val avRepeat = te_2.a(id, view) as ActionItemView?
        if (avRepeat != null) {
            id = R.id.avTag
            val avTag = te_2.a(id, view) as ActionItemView?
            if (avTag != null) {
                id = R.id.decor
                if (te_2.a(id, view) as LinearLayout? != null) {
                    id = R.id.titleView
                    val titleView = te_2.a(id, view) as TitleView?
                    if (titleView != null) {
                        return AlarmAddBinding(view as LinearLayout, avRepeat, avTag, titleView)
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }


    /**
     * Runs on the main thread because it updates views; it replaces the whole repeat array, then
     * rebuilds the hint from it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOptionEvent(optionEvent: EventBusBeans.OptionEvent) {
        getAlarmModel().repeatModel = optionEvent.selectValue
        binding.avRepeat.setHintStr(AppUtils.getRepeatText(this, getAlarmModel().repeatModel))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTextEvent(textEditEvent: EventBusBeans.TextEditEvent) {
        // An empty or literal "null" tag is stored as given but shown as the default alarm string,
        // the same rule onClick applies before opening the input screen.
        getAlarmModel().alarmTag = textEditEvent.text
        val text = getAlarmModel().alarmTag
        binding.avTag.setHintStr(
            (if (!text.isNullOrEmpty() && !"null".equals(text, ignoreCase = true)) getAlarmModel().alarmTag else
                getString(
                    R.string.str_alarm
                ))!!
        )
    }

}
