/*
 * Gson TypeToken that keeps ArrayList<TempData> for deserializing stored temperature items.
 */
package com.example.test.service

import com.example.test.ui.model.chart.chart.TempData
import com.google.gson.reflect.TypeToken

class TempListTypeToken : TypeToken<ArrayList<TempData>>() {
}
