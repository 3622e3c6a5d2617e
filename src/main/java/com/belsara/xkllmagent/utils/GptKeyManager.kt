package com.belsara.xkllmagent.utils

import android.content.Context

/**
 * Key and base URL of the chat completion service. None ships with the app: until apiKey and
 * baseUrl are set, requests end with the client's missing-key error.
 */
object GptKeyManager {
    @JvmField
    var apiKey = ""

    @JvmField
    var baseUrl = ""

    /** The key (index 0) and base URL (index 1) to use for the given language. */
    @JvmStatic
    fun getKeyAndRegionByDeviceLanguage(context: Context, language: String): Array<String> =
        arrayOf(apiKey, baseUrl)
}
