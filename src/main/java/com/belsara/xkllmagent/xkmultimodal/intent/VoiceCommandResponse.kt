/*
 * Holds one voice command result as an immutable record: status, numeric code, device, input text,
 * intent, optional Gson JsonObject parameters, and optional type and message.
 */
package com.belsara.xkllmagent.xkmultimodal.intent

import app.annotation.NameAlias
import com.google.gson.JsonObject

/**
 * Only params lacks a NameAlias; deviceId and inputText use snake_case aliases that differ from
 * their property names.
 */
data class VoiceCommandResponse(
    @NameAlias("status") val status: String,
    @NameAlias("code") val code: Int,
    @NameAlias("device_id") val deviceId: String,
    @NameAlias("input_text") val inputText: String,
    @NameAlias("intent") val intent: String,
    val params: JsonObject?,
    @NameAlias("type") val type: String?,
    @NameAlias("message") val message: String?
)
