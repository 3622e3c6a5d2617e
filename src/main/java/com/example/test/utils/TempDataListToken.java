package com.example.test.utils;

import com.example.test.ui.model.chart.chart.TempData;

import java.util.ArrayList;

import ke.a_2;

/**
 * ArrayList<TempData> 的泛型类型标记
 */
public final class TempDataListToken extends a_2<ArrayList<TempData>> {}
