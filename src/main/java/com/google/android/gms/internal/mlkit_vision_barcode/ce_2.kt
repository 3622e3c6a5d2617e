package com.google.android.gms.internal.mlkit_vision_barcode

import android.util.Log

/** Debug log of the transport runtime: the tag gets the "TransportRuntime." prefix. */
object ce_2 {
    @JvmStatic
    fun a(tag: String, format: String, arg: Any?) {
        Log.d("TransportRuntime.$tag", String.format(format, arg))
    }
}
