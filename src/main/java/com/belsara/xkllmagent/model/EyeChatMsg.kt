/*
 * Mutable chat message holding text, an optional base64 image, a sender type and timestamps, and
 * it formats its own time on demand.
 */
package com.belsara.xkllmagent.model

data class EyeChatMsg (
    var image_base64 : String? = null,
    var content : String? = null,
    var content_type : String = "1",
    var log_datetime : String? = null,
    var type : String = "user",
    var afterTimestamp : String = System.currentTimeMillis().toString(),
    var afterDoc : String = "",
    var user_id : String? = "",
    var mac : String? = "",
    var isFinish : Boolean = false,
    var h5IntentName : String? = null,
    var query : String? = "",
    var isSelfIntent : Boolean = false,
    var currentTimeMillis : Long = System.currentTimeMillis()
){
    @Transient
    var localImageData : String? = null
    @Transient
    var localImagePath : String? = null
    
    // 获取格式化的日期时间字符串，使用afterTimestamp，无法解析时使用当前时间
    fun getFormattedDateTime(): String {
        // A non-numeric afterTimestamp, such as "abc", falls back to the current time instead of
        // throwing.
        val timestamp = afterTimestamp.toLongOrNull() ?: System.currentTimeMillis()
        // A new SimpleDateFormat is built on each call because that class is not thread-safe; the
        // output uses the device's default time zone.
        return java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault()).format(java.util.Date(timestamp))
    }
}
