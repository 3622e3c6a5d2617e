package com.example.test.utils;

import com.example.test.ui.model.chart.chart.HrData;

import java.util.ArrayList;

import ke.a_2;

/**
 * ArrayList<HrData> 的泛型类型标记
 */
public final class HrDataAltListToken extends a_2<ArrayList<HrData>> {}
