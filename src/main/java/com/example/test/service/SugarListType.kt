/*
 * A subclass of a_2 typed with ArrayList<SugarData>. SaveBloodSugarList reads its b when parsing
 * stored items.
 */
package com.example.test.service

import com.example.test.ui.model.chart.chart.SugarData
import ke.a_2
import java.util.ArrayList

class SugarListType : a_2<ArrayList<SugarData>>() {
}
