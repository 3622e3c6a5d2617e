/*
 * Gives Gson the runtime type ArrayList<HrData> for parsing stored items.
 */
package com.example.test.service

import com.example.test.ui.model.chart.chart.HrData
import com.google.gson.reflect.TypeToken
import java.util.ArrayList

class HrListType : TypeToken<ArrayList<HrData>>()
