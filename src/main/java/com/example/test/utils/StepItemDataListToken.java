package com.example.test.utils;

import com.example.test.ui.model.chart.chart.StepItemData;

import java.util.ArrayList;

import ke.a_2;

/**
 * ArrayList<StepItemData> 的泛型类型标记
 */
public final class StepItemDataListToken extends a_2<ArrayList<StepItemData>> {}
