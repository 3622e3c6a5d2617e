/*
 * Gives Gson the runtime type ArrayList<TempData> for parsing stored items.
 */
package com.example.test.service

import com.example.test.ui.model.chart.chart.TempData
import com.google.gson.reflect.TypeToken
import java.util.ArrayList

class TempListType : TypeToken<ArrayList<TempData>>()
