package ba

import com.github.mikephil.charting.listener.OnChartValueSelectedListener

/** The statistics screens' chart selection listener: the chart hands the picked entry to Y. */
interface d_2 : OnChartValueSelectedListener
