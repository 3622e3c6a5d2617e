package com.example.test.utils;

import app.ring.ui.DeviceItem;

import java.util.ArrayList;

import ke.a_2;

/**
 * ArrayList<DeviceItem> 的泛型类型标记
 */
public final class ItemListToken extends a_2<ArrayList<DeviceItem>> {}
