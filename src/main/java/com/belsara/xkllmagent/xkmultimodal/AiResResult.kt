package com.belsara.xkllmagent.xkmultimodal

/**
 * intentName and imageUrl are var, so they can be filled in after construction.
 */
data class AiResResult(
    var intentName: String?, // 意图
    val finished: Boolean, // 是否完成
    val answer: String, // 答案
    val question: String, // 问题
    var imageUrl: String? // 图片URL
)
