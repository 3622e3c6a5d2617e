package com.example.test.utils;

import com.example.test.ui.model.chart.chart.SugarData;

import java.util.ArrayList;

import ke.a_2;

/**
 * ArrayList<SugarData> 的泛型类型标记
 */
public final class SugarDataListToken extends a_2<ArrayList<SugarData>> {}
