/*
 * Bottom sheet date picker set up from a Builder. onCreate fills in the layout, clears the sheet
 * background and applies the builder's background, texts, wheel labels and display types to the
 * DateTimePicker. It then takes the builder default as the selection, which the picker's change
 * listener updates from then on. onStart expands the sheet. onClick dismisses the dialog and
 * passes cancel, the current selection or the current time to the builder's callbacks.
 */
package com.example.test.ui.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.loper7.date_time_picker.DateTimePicker
import com.rw.revivalfit.R
import java.util.Calendar

class CustomDatePickerDialog(context: Context, builder: Builder?) :
    BottomSheetDialog(context), View.OnClickListener {
    /**
     * Starts as a fresh Builder, then the init block replaces it with the constructor argument,
     * which may be null. onCreate asserts it is non-null, so callers must pass a builder.
     */
    private var builder: Builder? = newBuilder(context)
    private var cancelView: TextView? = null
    private var submitView: TextView? = null
    private var titleView: TextView? = null
    private var todayView: TextView? = null
    private var chooseDateView: TextView? = null
    private var goBackView: TextView? = null
    private var dateTimePicker: DateTimePicker? = null
    private var nowLayout: LinearLayout? = null
    private var bgLayout: LinearLayout? = null
    private var dividerTop: View? = null
    private var dividerBottom: View? = null
    private var selectBorder: View? = null
    private var bottomSheetBehavior: BottomSheetBehavior<FrameLayout?>? = null
    /**
     * Set to the builder's default in onCreate, then changed by the picker's change listener.
     */
    private var selectedMillis: Long = 0

    init {
        this.builder = builder
    }

    /**
     * 12 dp in pixels, rounded by adding 0.5 before truncating: density 2.0 gives 24.5, so 24;
     * density 2.625 gives 32.0, so 32.
     */
    private val marginPx: Int
        get() {
            val r = context.resources
            return (12 * r.displayMetrics.density + 0.5f).toInt()
        }

    /**
     * Every click dismisses the dialog before its callback runs. Today reports the current system
     * time rather than the wheel value. A view with any other id only dismisses.
     */
    override fun onClick(v: View) {
        dismiss()
        val id = v.id
        if (id == R.id.dialog_cancel) {
            builder?.cancelListener?.invoke()
        } else if (id == R.id.dialog_submit) {
            // The builder's default when the wheels were never moved.
            builder?.dateChangedListener?.invoke(selectedMillis)
        } else if (id == R.id.btn_today) {
            builder?.dateChangedListener?.invoke(Calendar.getInstance().getTimeInMillis())
        }
        dismiss()
    }

    @SuppressLint("SetTextI18n")
    public override fun onCreate(savedInstanceState: Bundle?) {
        // Content is set before super.onCreate so the sheet container exists when it is looked up
        // below; that lookup is asserted non-null.
        setContentView(R.layout.dialog_custom_date_picker)

        super.onCreate(savedInstanceState)
        val bottomSheet: FrameLayout =
            (this.findViewById<View?>(com.google.android.material.R.id.design_bottom_sheet) as FrameLayout?)!!
        // Transparent so the background and margins of bgLayout, set below, are what shows.
        bottomSheet.setBackgroundColor(Color.TRANSPARENT)

        this.cancelView = this.findViewById<TextView?>(R.id.dialog_cancel)
        this.submitView = this.findViewById<TextView?>(R.id.dialog_submit)
        this.dateTimePicker = this.findViewById<DateTimePicker?>(R.id.dateTimePicker)
        this.titleView = this.findViewById<TextView?>(R.id.tv_title)
        this.todayView = this.findViewById<TextView?>(R.id.btn_today)
        this.chooseDateView = this.findViewById<TextView?>(R.id.tv_choose_date)
        this.goBackView = this.findViewById<TextView?>(R.id.tv_go_back)
        this.nowLayout = this.findViewById<LinearLayout?>(R.id.linear_now)
        this.bgLayout = this.findViewById<LinearLayout?>(R.id.linear_bg)
        this.dividerTop = this.findViewById<View?>(R.id.divider_top)
        this.dividerBottom = this.findViewById<View?>(R.id.divider_bottom)
        this.selectBorder = this.findViewById<View?>(R.id.dialog_select_border)

        this.bottomSheetBehavior = BottomSheetBehavior.from<FrameLayout?>(bottomSheet)
        val builder = this.builder
        this.bottomSheetBehavior?.setHideable(builder?.hideable ?: true)
        builder!!

        // With the default 0 this block is skipped and the layout's own params and background
        // stay. Type 1 gives a white colour, type 2 the bottom dialog drawable, and any other
        // value is used as a drawable resource id, all with zero margins.
        if (builder.backgroundType != Builder.DEFAULT_VALUE) {
            // Copied from the existing params so width and height are kept while only the margins
            // change.
            val params = LinearLayout.LayoutParams(bgLayout!!.getLayoutParams())
            when (builder.backgroundType) {
                1 -> {
                    params.setMargins(0, 0, 0, 0)
                    bgLayout!!.setLayoutParams(params)
                    bgLayout!!.setBackgroundColor(
                        ResourcesCompat.getColor(
                            getContext().getResources(),
                            com.example.baselibrary.R.color.colorTextWhite,
                            getContext().getTheme()
                        )
                    )
                }

                2 -> {
                    params.setMargins(0, 0, 0, 0)
                    bgLayout!!.setLayoutParams(params)
                    bgLayout!!.setBackgroundResource(R.drawable.bg_bottom_dialog)
                }

                Builder.DEFAULT_VALUE -> {
                    params.setMargins(
                        marginPx,
                        marginPx,
                        marginPx,
                        marginPx
                    )
                    bgLayout!!.setLayoutParams(params)
                    bgLayout!!.setBackgroundResource(com.example.baselibrary.R.drawable.shape_bg_round_white_5)
                }

                else -> {
                    params.setMargins(0, 0, 0, 0)
                    bgLayout!!.setLayoutParams(params)
                    bgLayout!!.setBackgroundResource(builder.backgroundType)
                }
            }
        }

        titleView!!.setVisibility(View.GONE)
        cancelView?.setText(builder.cancelText)
        submitView?.setText(builder.submitText)

        dateTimePicker!!.setLayout(builder.pickerLayout)
        dateTimePicker!!.c(builder.cyclic)
        // unit labels of the wheels, then refresh them
        dateTimePicker!!.n = builder.yearLabel
        dateTimePicker!!.o = builder.monthLabel
        dateTimePicker!!.p = builder.dayLabel
        dateTimePicker!!.q = builder.hourLabel
        dateTimePicker!!.r = builder.minLabel
        dateTimePicker!!.s = builder.secondLabel
        dateTimePicker!!.c(dateTimePicker!!.h)
        // A null list defaults to all six types 0 to 5, and that array is stored back into the
        // builder, so later uses see it too.
        if (builder.displayTypes == null) builder.displayTypes =
            intArrayOf(0, 1, 2, 3, 4, 5)
        dateTimePicker!!.setDisplayType(builder.displayTypes)
        // the finest displayed unit decides the "back to now" texts
        var deep = 0
        if (builder.displayTypes != null) {
            for (type in builder.displayTypes!!) {
                if (type == 0 && deep <= 0) {
                    goBackView!!.setText("回到今年")
                    todayView!!.setText("今")
                    deep = 0
                }
                if (type == 1 && deep <= 1) {
                    goBackView!!.setText("回到本月")
                    todayView!!.setText("本")
                    deep = 1
                }
                if (type == 2 && deep <= 2) {
                    goBackView!!.setText("回到今日")
                    todayView!!.setText("今")
                    deep = 2
                }
                if ((type == 3 || type == 4) && deep <= 3) {
                    goBackView!!.setText("回到此刻")
                    todayView!!.setText("此")
                    deep = 3
                }
            }
        }
        nowLayout!!.setVisibility(if (builder.showNow) View.VISIBLE else View.GONE)
        chooseDateView!!.setVisibility(if (builder.showChooseDate) View.VISIBLE else View.GONE)
        dateTimePicker!!.setGlobal(1)
        dateTimePicker!!.setMinMillisecond(0)
        dateTimePicker!!.setMaxMillisecond(0)
        dateTimePicker!!.setDefaultMillisecond(builder.defaultMillis)
        // Submit reports this value when the wheels are never moved.
        selectedMillis = builder.defaultMillis
        val controller = dateTimePicker!!.v
        if (controller != null) (controller as ee.b_2).q(builder.selectedValues, builder.autoAdvance)
        dateTimePicker!!.b(14, 17)
        cancelView!!.setOnClickListener(this)
        submitView!!.setOnClickListener(this)
        todayView!!.setOnClickListener(this)
        // Registered last, after the default has been set, so only later wheel changes replace
        // selectedMillis.
        dateTimePicker!!.setOnDateTimeChangedListener { millisecond -> selectedMillis = millisecond }
    }

    /**
     * Runs on every start, so the sheet opens fully expanded rather than at its peek height.
     */
    override fun onStart() {
        super.onStart()
        bottomSheetBehavior?.setState(BottomSheetBehavior.STATE_EXPANDED)
    }

    /**
     * Holds the options that onCreate reads once, so changes made after the dialog is created have
     * no effect. The val fields cannot be reassigned, although selectedValues is a mutable list.
     */
    class Builder(val context: Context) {
        var pickerLayout: Int = 0
        var cyclic: Boolean = true
        val hideable: Boolean = true
        var showNow: Boolean = true

        var showChooseDate: Boolean = true
        val yearLabel: String = "年"
        val monthLabel: String = "月"
        val dayLabel: String = "日"
        val hourLabel: String = "时"
        val minLabel: String = "分"
        val secondLabel: String = "秒"
        val autoAdvance: Boolean = true
        val selectedValues: ArrayList<Int> = ArrayList<Int>()

        var displayTypes: IntArray? = null
        /**
         * Initial wheel time, and the value reported on submit when the wheels are untouched; 0
         * unless set.
         */
        var defaultMillis: Long = 0

        /**
         * 0 keeps the layout's background, 1 and 2 choose preset backgrounds, and any other value
         * is treated as a drawable resource id.
         */
        var backgroundType: Int = 0
        var cancelText: String = "取消"
        var submitText: String = "确定"

        var cancelListener: (() -> Unit)? = null //传 null 即可移除这个监听器
        var dateChangedListener: ((Long) -> Unit)? = null

        companion object {
            const val DEFAULT_VALUE: Int = 0
        }
    }

    companion object {
        fun newBuilder(context: Context): Builder {
            return Builder(context)
        }
    }
}
