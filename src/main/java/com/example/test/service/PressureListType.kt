/*
 * Gives Gson the runtime type ArrayList<PressureData> for parsing stored items.
 */
package com.example.test.service

import com.example.test.ui.model.chart.chart.PressureData
import com.google.gson.reflect.TypeToken
import java.util.ArrayList

class PressureListType : TypeToken<ArrayList<PressureData>>()
