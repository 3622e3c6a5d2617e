/*
 * Provides the b type that BreatheDataSaver gives JsonUtils.fromJson for its items.
 */
package com.example.test.service

import com.example.blesdk.bean.sync.BreatheItemBean

class BreatheItemListType : ke.a_2<ArrayList<BreatheItemBean>>()
