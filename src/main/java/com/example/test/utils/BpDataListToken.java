package com.example.test.utils;

import com.example.test.ui.model.chart.chart.BpData;

import java.util.ArrayList;

import ke.a_2;

/**
 * ArrayList<BpData> 的泛型类型标记
 */
public final class BpDataListToken extends a_2<ArrayList<BpData>> {}
