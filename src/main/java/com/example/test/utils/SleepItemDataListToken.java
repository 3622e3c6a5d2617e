package com.example.test.utils;

import com.example.test.ui.model.chart.chart.SleepItemData;

import java.util.ArrayList;

import ke.a_2;

/**
 * ArrayList<SleepItemData> 的泛型类型标记
 */
public final class SleepItemDataListToken extends a_2<ArrayList<SleepItemData>> {}
