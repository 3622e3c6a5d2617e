package com.example.test.service

import com.example.test.ui.model.chart.chart.BoData
import gson.TypeToken
import java.util.ArrayList

/**
 * Subclassing keeps ArrayList<BoData> as a runtime Type, which erasure would drop.
 */
class BoListType : TypeToken<ArrayList<BoData>>()
