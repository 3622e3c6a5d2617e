package com.belsara.xkllmagent.utils

/**
 * 语言数据类
 * @param code 语言代码
 * @param nameRes 语言显示名称的字符串资源ID
 */
data class LanguageItem(
    val code: String, // 语言代码
    val nameRes: Int // 语言显示名称的字符串资源ID
)
