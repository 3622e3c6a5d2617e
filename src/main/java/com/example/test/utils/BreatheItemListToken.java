package com.example.test.utils;

import com.example.blesdk.bean.sync.BreatheItemBean;

import java.util.ArrayList;

import ke.a_2;

/**
 * ArrayList<BreatheItemBean> 的泛型类型标记
 */
public final class BreatheItemListToken extends a_2<ArrayList<BreatheItemBean>> {}
