package app.mapping

import com.example.test.ui.model.chart.chart.BoData
import com.google.gson.reflect.TypeToken

/** The Gson type of a day row's stored items: a list of BoData. */
class BoListType : TypeToken<MutableList<BoData>>()
