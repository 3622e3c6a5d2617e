/*
 * Pairs an integer key with a TyErrorPayload value in one immutable record.
 */
package com.belsara.xkllmagent.xkmultimodal

data class TyErrorRes(
    val key: Int,
    val payload: TyErrorPayload
)
