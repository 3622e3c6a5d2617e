package app.mapping

import com.example.test.ui.model.chart.chart.SugarData
import com.google.gson.reflect.TypeToken

/** The Gson type of a day row's stored items: a list of SugarData. */
class SugarListType : TypeToken<MutableList<SugarData>>()
