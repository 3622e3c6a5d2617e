package app.mapping

import com.example.test.ui.model.chart.chart.HrData
import com.google.gson.reflect.TypeToken

/** The Gson type of a day row's stored items: a list of HrData. */
class HrListType3 : TypeToken<MutableList<HrData>>()
