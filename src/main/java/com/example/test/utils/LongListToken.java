package com.example.test.utils;

import java.util.ArrayList;

import ke.a_2;

/**
 * ArrayList<Long> 的泛型类型标记
 */
public final class LongListToken extends a_2<ArrayList<Long>> {}
