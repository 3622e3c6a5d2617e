package app.mapping

import com.example.test.ui.model.chart.chart.PressureData
import com.google.gson.reflect.TypeToken

/** The Gson type of a day row's stored items: a list of PressureData. */
class PressureListType : TypeToken<MutableList<PressureData>>()
