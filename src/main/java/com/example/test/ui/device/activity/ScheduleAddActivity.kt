/*
 * Lets the user create or edit one schedule entry (title, time, reminder advance and message) and
 * shows each value in a hint row. Every input path writes into the single scheduleModel and then
 * calls refreshHints to redraw the rows. These paths are the time picker callback, the reminder
 * dialog selection, the message text watcher and a TextEditEvent received on the main thread. The
 * title row opens InputActivity with the current title. initView registers this activity on the
 * event bus and onDestroy unregisters it, so title events only arrive while the screen exists.
 */
package com.example.test.ui.device.activity

import android.content.Intent
import android.text.format.DateFormat
import android.view.View

import androidx.appcompat.widget.t2_2

import app.device.callback.ScheduleAddSupplier
import com.example.test.ui.device.model.RemindModel
import app.device.callback.ScheduleAddListener
import presenter.ReminderView
import app.binding2.ScheduleAddBinding
import dialog.DateTimePicker
import app.dialog.OptionPickerDialog
import app.mvp.base.BasePresenter
import app.device.presenter.SimplePresenter

import com.example.test.R
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.device.model.ScheduleModel
import com.example.test.ui.mine.activity.InputActivity
import com.example.test.ui.model.EventBusBeans
import com.example.test.utils.AppUtils
import com.google.android.gms.internal.mlkit_vision_common.l6_2

import org.greenrobot.eventbus.ThreadMode

import org.greenrobot.eventbus.Subscribe

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class ScheduleAddActivity : XXBaseActivity<SimplePresenter, ScheduleAddBinding>(), ReminderView, View.OnClickListener {

    /**
     * Read once on first access, then used both to pick a display branch in refreshHints and to
     * configure the time picker.
     */
    val use24Hour: Boolean by lazy { DateFormat.is24HourFormat(this) }

    /**
     * refreshHints indexes this list with scheduleModel.advanceIndex, so that index must stay
     * within the list's bounds.
     */
    val remindOptions by lazy { ScheduleAddSupplier(this, 1).invoke() as ArrayList<RemindModel> }

    /** The list position of the schedule being edited, from the "schedule_position" extra. */
    val schedulePosition: Int by lazy { ScheduleAddSupplier(this, 2).invoke() as Int }

    /**
     * The entries are handed unchanged to the time picker as its timeFormatOptions.
     */
    private val timeFormatOptions by lazy { resources.getStringArray(R.array.ble_date_format).toList() }

    /**
     * Falls back to a fresh ScheduleModel when the "data" extra is missing or is not a
     * ScheduleModel; all edits mutate this one instance.
     */
    val scheduleModel: ScheduleModel by lazy {
        val model: ScheduleModel? = intent.getSerializableExtra("data") as? ScheduleModel
        model ?: ScheduleModel()
    }

    /**
     * Only chooses which title text the title bar shows.
     */
    val isEditMode: Boolean by lazy { intent.getBooleanExtra("is_edit", false) }

    /**
     * Built on the first tap of the time row; each later open reuses this picker and only updates
     * selectedTime.
     */
    val timePickerData: DateTimePicker by lazy {
        DateTimePicker(this).apply {
            this.timeFormatOptions = this@ScheduleAddActivity.timeFormatOptions
            this.is24Hour = this@ScheduleAddActivity.use24Hour
            // The chosen time becomes the schedule's time and shows in the time row.
            this.onTimeSelected = { time ->
                scheduleModel.time = time
                refreshHints()
            }
        }
    }

    /**
     * The selected position is stored as advanceIndex, the same index refreshHints uses to look up
     * remindOptions.
     */
    val remindDialog: OptionPickerDialog by lazy {
        (ScheduleAddSupplier(this, 6).invoke() as OptionPickerDialog).also { dialog ->
            dialog.setOnOptionSelectListener { _, position ->
                scheduleModel.advanceIndex = position
                refreshHints()
            }
        }
    }

    override fun createPresenter(): BasePresenter? = SimplePresenter(this, 0)

    override fun getRootView(): View? = binding.root

    override fun inflateBinding(): Any = ScheduleAddBinding.inflate(layoutInflater)

    /**
     * A time of 0L means no time is chosen yet, so the current clock time is shown as a
     * placeholder without being stored in the model. In 12-hour mode the "hh" pattern has no AM/PM
     * marker, so an English suffix is appended: 14:05 renders as "02:05 PM", while 24-hour mode
     * renders "14:05".
     */
    fun refreshHints() {
        val titleAv = binding.scheduleTitleAv
        // Shows the default title text whenever the stored title fails AppUtils.isValidString.
        titleAv.setHintStr(if (AppUtils.isValidString(scheduleModel.scheduleTitle)) scheduleModel.scheduleTitle else getString(R.string.str_schedule_title))
        if (scheduleModel.time == 0L) {
            if (use24Hour) {
                val currentTimeMillis = Calendar.getInstance().timeInMillis
                val simpleDateFormat = SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.ENGLISH)
                // A formatting error is logged and the time row keeps its previous hint.
                val newDate: String? = try {
                    simpleDateFormat.format(currentTimeMillis)
                } catch (e: Exception) {
                    l6_2.c("date translate error ${e.message}")
                    null
                }
                if (newDate != null) {
                    binding.scheduleTimeAv.setHintStr(newDate)
                }
            } else {
                val calendar = Calendar.getInstance()
                // The suffix comes from the Calendar AM_PM field, because the 12-hour pattern
                // below drops it.
                val suffix = if (calendar.get(Calendar.AM_PM) == Calendar.AM) "AM" else "PM"
                val formatPattern = AppUtils.formatDateWithPattern(calendar.timeInMillis, "yyyy/MM/dd hh:mm")
                // A null result from formatDateWithPattern leaves the time row unchanged.
                if (formatPattern != null) {
                    val format = String.format("%s %s", formatPattern, suffix)
                    binding.scheduleTimeAv.setHintStr(format)
                }
            }
        } else if (use24Hour) {
            val time = scheduleModel.time
            val simpleDateFormat2 = SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.ENGLISH)
            val newDate: String? = try {
                simpleDateFormat2.format(time)
            } catch (e: Exception) {
                l6_2.c("date translate error ${e.message}")
                null
            }
            if (newDate != null) {
                binding.scheduleTimeAv.setHintStr(newDate)
            }
        } else {
            // The stored time is loaded into the Calendar so that AM_PM reflects that time rather
            // than the current time.
            val instance = Calendar.getInstance().apply {
                timeInMillis = scheduleModel.time
            }
            val suffix = if (instance.get(Calendar.AM_PM) == Calendar.AM) "AM" else "PM"
            val format = AppUtils.formatDateWithPattern(instance.timeInMillis, "yyyy/MM/dd hh:mm")
            if (format != null) {
                binding.scheduleTimeAv.setHintStr(String.format("%s %s", format, suffix))
            }
        }
        // This reads the reminder label for the stored advance index.
        binding.scheduleRemindAv.setHintStr(remindOptions[scheduleModel.advanceIndex].showStr)
    }

    override fun initData() = Unit

    override fun initView() {
        // Registration happens here so that title events can reach onTextEvent; it is undone in
        // onDestroy.
        AppUtils.registerEventBus(this)
        binding.titleView.setOnTitleListener(ScheduleAddListener(this))
        binding.titleView.setTitle(if (isEditMode) R.string.str_schedule_edit_title else R.string.str_schedule_add_title)
        binding.scheduleTitleAv.setOnClickListener(this)
        binding.scheduleTimeAv.setOnClickListener(this)
        binding.scheduleRemindAv.setOnClickListener(this)
        // Each change copies the whole field into scheduleMsg. The watcher is attached before
        // setText, so the prefill below fires it once and writes the same message back.
        binding.scheduleMsgEdit.addTextChangedListener(t2_2 { scheduleModel.scheduleMsg = binding.scheduleMsgEdit.text.toString() })
        binding.scheduleMsgEdit.setText(scheduleModel.scheduleMsg)
        // This first refresh shows the values loaded from the intent, or the defaults.
        refreshHints()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.scheduleTimeAv -> {
                timePickerData.apply {
                    // With no stored time, the picker opens at the current time.
                    if (scheduleModel.time == 0L) {
                        selectedTime = Calendar.getInstance().timeInMillis
                    } else {
                        selectedTime = scheduleModel.time
                    }
                    // selectedTime is assigned before build(), so the rebuilt dialog opens at that
                    // time.
                    build().show()
                }
            }

            R.id.scheduleRemindAv -> {
                remindDialog.show()
            }

            R.id.scheduleTitleAv -> {
                // Empty, null or a literal "null" in any letter case is sent as an empty string,
                // so the input screen starts blank.
                val title = if (scheduleModel.scheduleTitle.isNullOrEmpty() || "null".equals(scheduleModel.scheduleTitle, ignoreCase = true)) {
                    ""
                } else {
                    scheduleModel.scheduleTitle
                }
                val intent = Intent(this, InputActivity::class.java)
                intent.putExtra("data", title)
                intent.putExtra("data_type", 2)
                startActivity(intent)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        AppUtils.unregisterEventBus(this)
    }

    /**
     * Runs on the main thread because refreshHints touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTextEvent(textEditEvent: EventBusBeans.TextEditEvent) {
        scheduleModel.scheduleTitle = textEditEvent.text
        refreshHints()
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }


}
