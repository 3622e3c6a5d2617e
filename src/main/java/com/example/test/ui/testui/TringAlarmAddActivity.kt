/*
 * Edits one alarm draft with a time wheel picker plus repeat and tag rows. The draft, the picker
 * and its item lists all come lazily from AlarmPickerFactory, bound to this activity. Repeat and
 * tag are chosen in TRingOptionActivity and InputActivity. EventBus subscribers write the chosen
 * values into alarmModel and refresh the row hints. updatePicker reloads the columns and the
 * selection from alarmModel and shows the picker, both during setup and on every resume.
 */
package com.example.test.ui.testui

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.text.format.DateFormat
import android.view.View
import android.widget.LinearLayout
import app.ring.ui.AlarmPickerFactory
import app.ring.ui.AlarmAddCallbackAdapter
import com.example.test.R
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.mine.activity.InputActivity
import com.example.test.ui.model.EventBusBeans
import com.example.test.ui.view.ActionItemView
import com.example.test.ui.view.TitleView
import com.example.test.utils.AppUtils
import com.google.android.gms.internal.mlkit_vision_barcode.te_2
import presenter.ReminderView
import databinding.RingAlarmAddBinding
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.device.presenter.SimplePresenter
import java.util.Calendar

class TringAlarmAddActivity : XXBaseActivity<SimplePresenter, RingAlarmAddBinding>(), ReminderView, View.OnClickListener {
    companion object {
        const val DEFAULT_CODE = 0
    }

    val hourItems by lazy { AlarmPickerFactory.hourItems(this) }
    /**
     * Lazy, so the draft is created once on first access, and every later read and write in this
     * class goes to that same instance.
     */
    val alarmModel by lazy { AlarmPickerFactory.alarmModel(this) }
    val tagItems by lazy { AlarmPickerFactory.tagItems(this) }

    val picker by lazy { AlarmPickerFactory.picker(this) }
    val hourItems12 by lazy { AlarmPickerFactory.hourItems12() }
    val minuteItems12 by lazy { AlarmPickerFactory.minuteItems12(this) }
    val hourItems24 by lazy { AlarmPickerFactory.hourItems24() }
    private val minuteItems by lazy { AlarmPickerFactory.minuteItems(this) }
    private val amPmItems by lazy { AlarmPickerFactory.amPmItems(this) }


    override fun createPresenter() = SimplePresenter(this, 0)

    override fun initData() {
    }

    override fun initView() {
        AppUtils.registerEventBus(this)

        binding.titleView.setOnTitleListener(AlarmAddCallbackAdapter(this))
        binding.avRepeat.setOnClickListener(this)
        binding.avTag.setOnClickListener(this)
        updatePicker()
        binding.avRepeat.setHintStr(AppUtils.getRepeatText(this, alarmModel.repeatModel))
        // The tag hint falls back to the str_alarm text when isValidString rejects the tag.
        binding.avTag.setHintStr(if (AppUtils.isValidString(alarmModel.alarmTag)) alarmModel.alarmTag else getString(R.string.str_alarm))
    }

    fun updatePicker() {
        // Read on every call, so a change to the system 12/24-hour setting shows up the next time
        // the activity resumes.
        if (DateFormat.is24HourFormat(this)) {
            // The 24-hour layout has two columns and no third list; option1 and option2 take
            // startHour and startMin directly.
            picker.setPicker(hourItems24, minuteItems, null)
            val config = picker.config
            config.option1 = alarmModel.startHour
            config.option2 = alarmModel.startMin
            picker.applyOptions()
        } else {
            picker.setPicker(hourItems12, minuteItems12, amPmItems)
            val hour = alarmModel.startHour
            val min = alarmModel.startMin
            // A Calendar set to the draft's hour and minute is used only to read AM_PM. For
            // example, 14:30 gives amPm 1 and 09:05 gives amPm 0.
            val date = Calendar.getInstance()
            date[Calendar.HOUR_OF_DAY] = hour
            date[Calendar.MINUTE] = min
            // 0 selects AM, 1 selects PM
            val amPm = if (date[Calendar.AM_PM] == 0) 0 else 1
            val displayHour = AppUtils.getDisplayHour(this, alarmModel.startHour, alarmModel.startMin)
            val config = picker.config
            // In this branch option1 takes the AM/PM value, option2 the hour from
            // AppUtils.getDisplayHour and option3 the minute.
            config.option1 = amPm
            config.option2 = displayHour
            config.option3 = alarmModel.startMin
            picker.applyOptions()
        }
        picker.show()
    }

    override fun onClick(v: View?) {
        when {
            v?.id == R.id.avRepeat -> {
                // A null repeat selection is sent as seven zeros, but alarmModel itself stays null
                // until onOptionEvent sets it.
                val select = if (alarmModel.repeatModel == null) IntArray(7) else alarmModel.repeatModel
                val intent = Intent(this, TRingOptionActivity::class.java)
                intent.putExtra("option_type", 3)
                intent.putExtra("is_single", false)

                intent.putExtra("select_array", select)

                startActivity(intent)
            }
            v?.id == R.id.avTag -> {
                var text = ""
                // An empty tag, or the literal text null in any letter case, opens the input
                // screen with an empty string; onTextEvent applies the same test to the hint.
                if (!TextUtils.isEmpty(alarmModel.alarmTag) && !"null".equals(alarmModel.alarmTag, ignoreCase = true)) {
                    text = alarmModel.alarmTag
                }
                val intent = Intent(this, InputActivity::class.java)
                intent.putExtra("data", text)
                intent.putExtra("data_type", 1)
                startActivity(intent)
            }
        }
    }

    public override fun onDestroy() {
        super.onDestroy()
        AppUtils.unregisterEventBus(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOptionEvent(optionEvent: EventBusBeans.OptionEvent) {
        // Any OptionEvent on the bus replaces repeatModel, since nothing here filters by sender.
        alarmModel.repeatModel = optionEvent.getSelectValue()
        binding.avRepeat.setHintStr(AppUtils.getRepeatText(this, alarmModel.repeatModel))
    }

    public override fun onResume() {
        super.onResume()
        updatePicker()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTextEvent(textEditEvent: EventBusBeans.TextEditEvent) {
        // The text is stored exactly as received, even when empty; only the hint falls back to
        // str_alarm.
        alarmModel.alarmTag = textEditEvent.text
        binding.avTag.setHintStr(if (!TextUtils.isEmpty(alarmModel.alarmTag) && !"null".equals(alarmModel.alarmTag, ignoreCase = true)) alarmModel.alarmTag else getString(R.string.str_alarm))
    }

    override fun getRootView(): View {
        return binding.root
    }

    override fun getContext2(): Context {
        throw NullPointerException()
    }

    override fun inflateBinding(): Any {
        val view = layoutInflater.inflate(R.layout.activity_ring_alarm_add, null, false)
        var id = R.id.avRepeat
        val avRepeat = te_2.a(id, view) as ActionItemView?
        if (avRepeat != null) {
            id = R.id.avTag
            val avTag = te_2.a(id, view) as ActionItemView?
            if (avTag != null) {
                id = R.id.decor
                // The decor view is only checked for presence and is not passed to the binding. As
                // in the other steps, id names whichever te_2.a call returned null.
                if ((te_2.a(id, view) as LinearLayout?) != null) {
                    id = R.id.titleView
                    val titleView = te_2.a(id, view) as TitleView?
                    if (titleView != null) {
                        return RingAlarmAddBinding(view as LinearLayout, avRepeat, avTag, titleView)
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

}
