package com.belsara.xkllmagent.livetranslate

/**
 * 实时翻译支持的语言：语言简码，以及是否支持语音（语音识别与合成）。
 */
data class Language(val code: String, val supportAudio: Boolean)
