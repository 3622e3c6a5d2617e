package com.belsara.xkllmagent.model

/** The intent service's answer, mapped by field name: a status code, its message and the intent found. */
data class QwenIntentRes(
    val code: Int = 0,
    val msg: String? = null,
    val data: String? = null
)
