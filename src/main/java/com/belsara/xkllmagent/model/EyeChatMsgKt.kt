/*
 * Fills a null log_datetime from afterTimestamp by returning a copy, so the receiver itself is
 * left unchanged.
 */
package com.belsara.xkllmagent.model

/**
 * 确保log_datetime字段被正确填充的扩展函数
 * @return 处理后的EyeChatMsg对象
 */
fun EyeChatMsg.withFormattedDateTime(): EyeChatMsg {
    // Only null triggers formatting, so an empty log_datetime is kept as it is.
    return if (this.log_datetime == null) {
        val timestamp = this.afterTimestamp.toLongOrNull() ?: System.currentTimeMillis()
        // copy() carries only constructor properties, so localImageData and localImagePath come
        // back null on the result.
        this.copy(
            log_datetime = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault()).format(java.util.Date(timestamp))
        )
    } else {
        this
    }
}
