package com.example.test.utils;

import com.example.network.bean.SwitchBean;

import java.util.ArrayList;

import ke.a_2;

/**
 * ArrayList<SwitchBean> 的泛型类型标记
 */
public final class SwitchBeanListToken extends a_2<ArrayList<SwitchBean>> {}
