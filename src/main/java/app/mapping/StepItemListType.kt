package app.mapping

import com.example.test.ui.model.chart.chart.StepItemData
import com.google.gson.reflect.TypeToken

/** The Gson type of a day row's stored items: a list of StepItemData. */
class StepItemListType : TypeToken<MutableList<StepItemData>>()
