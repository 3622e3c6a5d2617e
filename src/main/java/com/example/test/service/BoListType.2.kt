package com.example.test.service

import com.example.test.ui.model.chart.chart.BoData
import gb.a_2
import java.util.ArrayList

/**
 * Fixes the a_2 type argument to ArrayList<BoData>, the same way SugarListType does for SugarData.
 */
class BoListType : a_2<ArrayList<BoData>>() {
}
