package com.google.android.gms.internal.mlkit_vision_barcode

import java.security.MessageDigest

/** Stable ids made from text: the SHA-256 of the parts joined by "|", in hex. */
object w1_2 {
    @JvmStatic
    fun a(vararg parts: String): String = b(parts.joinToString("|"))

    @JvmStatic
    fun b(value: String): String =
        MessageDigest.getInstance("SHA-256").digest(value.toByteArray()).joinToString("") { "%02x".format(it) }
}
