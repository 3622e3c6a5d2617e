/*
 * Builds two equally weighted TextViews in a horizontal row and records which one is chosen in
 * selectedType. A tap on the unselected option stores its type, restyles both views through
 * showSelection and calls onTabSelected with that type. A tap on the option already selected does
 * nothing. Outside code can read selectedType but not set it, so only taps change it.
 */
package com.example.test.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.example.test.R
import sport.TabCallback

/**
 * The outdoor / indoor switch of the running screen. selectedType is the running type picked:
 * [TYPE_OUTDOOR] (the start) or [TYPE_INDOOR]; a tap on the other option picks it and tells the
 * listener.
 */
class SelectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    var selectedType = TYPE_OUTDOOR
        private set

    private var listener: TabCallback? = null
    /**
     * option runs during property initialisation, before init, and reads context, which the View
     * constructor has already set.
     */
    private val outdoorTv = option(R.string.str_tab_sport_running_outdoor, TYPE_OUTDOOR)
    private val indoorTv = option(R.string.str_tab_sport_running_indoor, TYPE_INDOOR)

    init {
        orientation = HORIZONTAL
        // A width of 0 with weight 1 splits the row evenly between the two options.
        addView(outdoorTv, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(indoorTv, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        showSelection()
    }

    fun setViewChildListener(listener: TabCallback?) {
        this.listener = listener
    }

    private fun option(textRes: Int, type: Int) = TextView(context).apply {
        setText(textRes)
        gravity = Gravity.CENTER
        // 10 dp of padding; for example, density 3.0 gives 30 px.
        val pad = (10 * resources.displayMetrics.density).toInt()
        setPadding(pad, pad, pad, pad)
        setOnClickListener {
            // Re-tapping the current option neither restyles the views nor notifies the listener.
            if (selectedType != type) {
                selectedType = type
                showSelection()
                listener?.onTabSelected(type)
            }
        }
    }

    private fun showSelection() {
        outdoorTv.isSelected = selectedType == TYPE_OUTDOOR
        indoorTv.isSelected = selectedType == TYPE_INDOOR
        val on = context.getColor(R.color.color_white)
        val off = context.getColor(R.color.color_828282)
        // White text marks the selected option and grey marks the other.
        outdoorTv.setTextColor(if (outdoorTv.isSelected) on else off)
        indoorTv.setTextColor(if (indoorTv.isSelected) on else off)
    }

    companion object {
        /**
         * onTabSelected receives these values: 5 for outdoor and 4 for indoor.
         */
        const val TYPE_OUTDOOR = 5
        const val TYPE_INDOOR = 4
    }
}
