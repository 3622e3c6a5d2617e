package app.mapping

import com.example.test.ui.model.chart.chart.BpData
import com.google.gson.reflect.TypeToken

/** The Gson type of a day row's stored items: a list of BpData. */
class BpListType : TypeToken<MutableList<BpData>>()
