/*
 * Gives Gson the generic ArrayList<HrData> type, so the element type is kept when decoding.
 */
package com.example.test.service

import com.example.test.ui.model.chart.chart.HrData
import com.google.gson.reflect.TypeToken

class HrTypeToken : TypeToken<ArrayList<HrData>>()
