package com.example.test.utils;

import com.example.blesdk.bean.sync.ImperialPaceItemBean;

import java.util.ArrayList;

import ke.a_2;

/**
 * ArrayList<ImperialPaceItemBean> 的泛型类型标记
 */
public final class ImperialPaceItemListToken extends a_2<ArrayList<ImperialPaceItemBean>> {}
