package com.example.test.ui.mine.activity

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import com.example.test.R
import com.example.test.healthconnect.DialMarketPresenter
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.model.EventBusBeans
import databinding.SelectBinding
import presenter.ReminderView
import java.util.Calendar
import java.util.Date

@SuppressLint("ResourceType")
class SelectActivity : XXBaseActivity<DialMarketPresenter, SelectBinding>(), ReminderView,
    View.OnClickListener {

    companion object {
        final val defaultState = 0
    }

    val multiPicker: j4.d_2 by lazy {
        j4.d_2(this)
    }

    /**
     * These are the values posted by sureBtn. If never changed, they are 0 and the time the
     * activity was created.
     */
    var selectedValue = 0

    var selectedIndex = 0

    var selectedDate = Date()
    val datePicker: j4.e_2 by lazy {
        j4.e_2(this)
    }

    /**
     * The extras its callers put: absent int extras read as 0, so a missing "select_type" means
     * mode 0. An absent "option_date" reads as -1.
     */
    val pickerMode: Int? by lazy {
        intent?.getIntExtra("select_type", 0)
    }

    val firstValue: Int? by lazy {
        intent?.getIntExtra("option_position", 0)
    }

    val secondValue: Int? by lazy {
        intent?.getIntExtra("option_position2", 0)
    }

    val timestamp: Long? by lazy {
        intent?.getLongExtra("option_date", -1)
    }

    /**
     * The cast requires a Serializable list of Int. A missing extra makes the cast throw on first
     * access. Only the multi-column branch reads itemList. Only mode 3 reads secondItemList.
     */
    val itemList: MutableList<Int> by lazy {
        intent.getSerializableExtra("itemList") as MutableList<Int>
    }

    val secondItemList: MutableList<Int> by lazy {
        intent.getSerializableExtra("secondItemList") as MutableList<Int>
    }

    override fun createPresenter() = DialMarketPresenter(this, 6)

    override fun getRootView(): View = binding.root

    fun getContext(): Context = this

    override fun inflateBinding() = SelectBinding.inflate(layoutInflater, null, false)

    override fun initView() {
        binding.titleView.setOnTitleListener(this::finish)
        // Modes 1 and 7 use the date picker; every other mode uses the column picker.
        when (pickerMode) {
            1 -> {
                binding.titleView.setTitle(R.string.str_birthday)
                // The calendar is set from the passed timestamp before the picker is shown, so it
                // opens at that date.
                timestamp?.let {
                    val calendar = Calendar.getInstance()
                    calendar.timeInMillis = it
                    val picker = datePicker
                    picker.e.h = calendar
                    picker.f()
                }
                datePicker.d()
            }

            7 -> {
                binding.titleView.setTitle(R.string.str_menstrual_last_time)
                timestamp?.let {
                    val calendar = Calendar.getInstance()
                    calendar.timeInMillis = it
                    val picker = datePicker
                    picker.e.h = calendar
                    picker.f()
                }
                datePicker.d()
            }

            else -> {
                // Mode 3 is the only two-column mode. It applies both saved selections and then
                // passes both lists.
                if (pickerMode == 3) {
                    // getIntExtra never returns null, so this holds whenever the intent exists.
                    // When the extras are missing, that means selections of 0.
                    if (firstValue != null && secondValue != null) {
                        val picker = multiPicker
                        val options = picker.e
                        options.d = firstValue!!
                        options.e = secondValue!!
                        picker.e()
                    }
                    multiPicker.f(itemList, secondItemList, null)
                } else {
                    // Single-column modes set the list first and then the saved selection.
                    multiPicker.f(itemList, null, null)
                    firstValue?.let {
                        val picker = multiPicker
                        picker.e.d = it
                        picker.e()
                    }
                }

                multiPicker.d()
            }
        }
        binding.sureBtn.setOnClickListener(this)
    }

    override fun initData() {
        Unit
    }

    /**
     * Each mode posts its own event and closes the screen. The mode number in the event tells
     * receivers which setting the value is for. Mode 3 also sends selectedIndex. A mode not listed
     * here does nothing, and the screen stays open.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.sureBtn -> {
                when (pickerMode) {
                    0 -> {
                        val value = EventBusBeans.IntegerValueEvent(selectedValue, 0)
                        pl.d_2.b().e(value)
                        finish()
                    }

                    2 -> {
                        val value = EventBusBeans.IntegerValueEvent(selectedValue, 2)
                        pl.d_2.b().e(value)
                        finish()
                    }

                    3 -> {
                        val value = EventBusBeans.IntegerValueEvent(
                            selectedValue,
                            selectedIndex,
                            3
                        )
                        pl.d_2.b().e(value)
                        finish()
                    }

                    4 -> {
                        val value = EventBusBeans.IntegerValueEvent(selectedValue, 4)
                        pl.d_2.b().e(value)
                        finish()
                    }

                    5 -> {
                        val value = EventBusBeans.IntegerValueEvent(selectedValue, 5)
                        pl.d_2.b().e(value)
                        finish()
                    }

                    6 -> {
                        val value = EventBusBeans.IntegerValueEvent(selectedValue, 6)
                        pl.d_2.b().e(value)
                        finish()
                    }

                    1 -> {
                        val value = EventBusBeans.DateValueEvent(selectedDate)
                        pl.d_2.b().e(value)
                        finish()
                    }

                    7 -> {
                        val value = EventBusBeans.DateValueEvent(selectedDate)
                        pl.d_2.b().e(value)
                        finish()
                    }
                }
            }
        }
    }
}
