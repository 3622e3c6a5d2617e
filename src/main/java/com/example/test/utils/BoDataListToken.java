package com.example.test.utils;

import com.example.test.ui.model.chart.chart.BoData;

import java.util.ArrayList;

import ke.a_2;

/**
 * ArrayList<BoData> 的泛型类型标记
 */
public final class BoDataListToken extends a_2<ArrayList<BoData>> {}
