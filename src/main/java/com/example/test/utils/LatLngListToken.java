package com.example.test.utils;

import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;

import ke.a_2;

/**
 * ArrayList<LatLng> 的泛型类型标记
 */
public final class LatLngListToken extends a_2<ArrayList<LatLng>> {}
