/*
 * Gives Gson the runtime type ArrayList<BpData> for parsing stored items.
 */
package com.example.test.service

import com.example.test.ui.model.chart.chart.BpData
import com.google.gson.reflect.TypeToken
import java.util.ArrayList

class BpListType : TypeToken<ArrayList<BpData>>()
