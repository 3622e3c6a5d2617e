package com.google.android.gms.internal.mlkit_vision_barcode

import kotlin.math.roundToInt

/** Rounding of unit conversions to whole numbers (height in inches, weight in pounds). */
object rb_2 {
    /** The nearest whole number, halves rounded up; NaN throws. */
    @JvmStatic
    fun a(value: Float): Int = value.roundToInt()
}
