package com.example.test.service

import com.example.test.ui.model.chart.chart.BoData
import com.google.gson.reflect.TypeToken
import java.util.ArrayList

/**
 * Subclassing keeps ArrayList<BoData> as a runtime Type, which erasure would drop.
 * Fixes the TypeToken type argument to ArrayList<BoData>, the same way SugarListType does for SugarData.
 */
class BoListType : TypeToken<ArrayList<BoData>>()
