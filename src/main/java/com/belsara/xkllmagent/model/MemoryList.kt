package com.belsara.xkllmagent.model

/**
 * One stored memory of the glasses: its text, where and when it was made, and the paging marks
 * (afterTimestamp, afterDoc) to ask for the entries after it.
 */
data class MemoryList(
    val fullContent: String,
    val city: String,
    val time: String,
    val afterTimestamp: String,
    val afterDoc: String,
    val content: String,
    val esId: String
)
