/*
 * Turns a chart axis value into a month label by truncating it to an Int and indexing
 * month_string_array, so 2.7 reads index 2.
 */
package com.example.test.ui.model.chart.formatter

import android.content.Context
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.example.baselibrary.R

open class YearFormatter(private var context: Context) : IAxisValueFormatter {
    override fun getFormattedValue(value: Float, axis: AxisBase?): String {
        return context.resources.getStringArray(R.array.month_string_array)[value.toInt()];
    }
}
