package com.example.test.utils;

import java.util.ArrayList;

import location.LatLngPoint;
import ke.a_2;

/**
 * ArrayList<LatLngPoint> 的泛型类型标记
 */
public final class ItemTypeListToken extends a_2<ArrayList<LatLngPoint>> {}
