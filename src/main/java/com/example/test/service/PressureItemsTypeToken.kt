package com.example.test.service

import com.example.test.ui.model.chart.chart.PressureData
import com.google.gson.reflect.TypeToken

    /**
     * Subclass of TypeToken for gson parsing with generics (required by JsonUtils.fromJson).
     */
    internal class PressureItemsTypeToken : TypeToken<ArrayList<PressureData>>() {
    }
