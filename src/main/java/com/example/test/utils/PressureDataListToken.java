package com.example.test.utils;

import com.example.test.ui.model.chart.chart.PressureData;

import java.util.ArrayList;

import ke.a_2;

/**
 * ArrayList<PressureData> 的泛型类型标记
 */
public final class PressureDataListToken extends a_2<ArrayList<PressureData>> {}
