/*
 * Returns a read-only list holding just the given element, null included.
 */
package com.google.android.gms.internal.mlkit_vision_barcode

/** One-element lists. */
object rd_2 {
    @JvmStatic
    fun <T> b(element: T): List<T> = listOf(element)
}
