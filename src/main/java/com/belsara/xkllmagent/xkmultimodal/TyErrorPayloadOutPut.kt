/*
 * Holds one error as an integer code paired with a message string.
 */
package com.belsara.xkllmagent.xkmultimodal

data class TyErrorPayloadOutPut(
    val error_code: Int,
    val error_message: String
)
