/*
 * Gives Gson the ArrayList<BpData> type that BpSyncConverter decodes stored items with.
 */
package com.example.test.service

import com.example.test.ui.model.chart.chart.BpData
import com.google.gson.reflect.TypeToken

class BpTypeToken : TypeToken<ArrayList<BpData>>()
