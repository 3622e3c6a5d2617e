/*
 * Wraps one image as a base64 string for chat messages.
 */
package com.belsara.xkllmagent.model

data class ChatImage(
    val base64: String
)
