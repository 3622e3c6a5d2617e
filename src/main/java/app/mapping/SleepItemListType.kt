package app.mapping

import com.example.test.ui.model.chart.chart.SleepItemData
import com.google.gson.reflect.TypeToken

/** The Gson type of a day row's stored items: a list of SleepItemData. */
class SleepItemListType : TypeToken<MutableList<SleepItemData>>()
