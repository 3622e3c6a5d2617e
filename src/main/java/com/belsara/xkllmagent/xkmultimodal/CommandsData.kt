/*
 * Holds a command's name, its intent info (a domain and an intent, which may be null) and one
 * parameter with value and normValue.
 */
package com.belsara.xkllmagent.xkmultimodal

data class CommandsData(
    val intent_info: IntentInfo?,
    val name: String,
    val params: CommandParams
) {
    data class CommandParams(
        val name: String,
        val value: String,
        val normValue: String
    )

    data class IntentInfo(
        val domain: String,
        val intent: String
    )
}
