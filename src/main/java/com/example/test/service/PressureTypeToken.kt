/*
 * Declares PressureTypeToken as a subclass of a_2, typed with a nullable ArrayList of
 * PressureData.
 */
package com.example.test.service

import com.example.test.ui.model.chart.chart.PressureData
import ke.a_2
import java.util.ArrayList

class PressureTypeToken : a_2<ArrayList<PressureData>?>()
