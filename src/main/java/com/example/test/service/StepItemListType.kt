/*
 * Provides the b type that StepDataSaver gives JsonUtils.fromJson for its items.
 */
package com.example.test.service

import com.example.test.ui.model.chart.chart.StepItemData

class StepItemListType : ke.a_2<ArrayList<StepItemData>>()
