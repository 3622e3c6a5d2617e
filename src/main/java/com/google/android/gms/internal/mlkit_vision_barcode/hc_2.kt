package com.google.android.gms.internal.mlkit_vision_barcode

import j2.b0_2
import j2.e0_2
import j2.n0_2
import j2.o_2
import kotlin.reflect.KClass

/** The Health Connect permission that writing a record type needs. */
object hc_2 {
    @JvmStatic
    fun a(type: KClass<out e0_2>): String = "android.permission.health.WRITE_" + when (type) {
        n0_2::class -> "STEPS"
        androidx.health.connect.client.records.b::class -> "DISTANCE"
        androidx.health.connect.client.records.a_2::class -> "ACTIVE_CALORIES_BURNED"
        o_2::class -> "HEART_RATE"
        b0_2::class -> "OXYGEN_SATURATION"
        androidx.health.connect.client.records.c_2::class -> "SLEEP"
        else -> throw IllegalArgumentException("No permission for " + type.simpleName)
    }
}
