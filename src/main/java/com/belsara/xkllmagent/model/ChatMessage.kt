/*
 * One chat turn: a role, its text and optional attached images.
 */
package com.belsara.xkllmagent.model

data class ChatMessage(
    val role: String,
    val content: String,
    val imageList: List<ChatImage>? = emptyList()
)
