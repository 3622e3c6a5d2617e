package com.example.test.utils;

import com.example.blesdk.bean.sync.MetricPaceItemBean;

import java.util.ArrayList;

import ke.a_2;

/**
 * ArrayList<MetricPaceItemBean> 的泛型类型标记
 */
public final class MetricPaceItemListToken extends a_2<ArrayList<MetricPaceItemBean>> {}
