package com.example.test.utils;

import com.example.test.ui.model.chart.chart.MuslimItemData;

import java.util.ArrayList;

import ke.a_2;

/**
 * ArrayList<MuslimItemData> 的泛型类型标记
 */
public final class MuslimItemDataListToken extends a_2<ArrayList<MuslimItemData>> {}
