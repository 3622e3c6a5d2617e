package chart

import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.listener.OnChartValueSelectedListener

/** A chart selection listener that shows the selected entry's value. */
interface ValueSelectedListener : OnChartValueSelectedListener {
    fun showCurrentValue(data: Entry?)

    override fun Y(e: Entry?) = showCurrentValue(e)
}
