package com.example.test.utils;

import com.example.blesdk.bean.sync.SportHrItemBean;

import java.util.ArrayList;

import ke.a_2;

/**
 * ArrayList<SportHrItemBean> 的泛型类型标记
 */
public final class SportHrItemListToken extends a_2<ArrayList<SportHrItemBean>> {}
