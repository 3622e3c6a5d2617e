package app.mapping

import com.example.test.ui.model.chart.chart.TempData
import com.google.gson.reflect.TypeToken

/** The Gson type of a day row's stored items: a list of TempData. */
class TempListType : TypeToken<MutableList<TempData>>()
