package com.belsara.xkllmagent.xkmultimodal

/**
 * XKMultiModal 对话回调：识别到的用户语音、大模型回答、意图、音频与错误。
 */
interface DialogueCallback {
    fun onInitFail(message: String, code: Int)

    fun onErrorReceived(message: String, code: Int)

    fun onHumanMsg(text: String, isFinal: Boolean)

    fun onSpeechStart()

    fun onSpeechEnd()

    fun onAudio(audio: ByteArray)

    fun onAiMsg(result: AiResResult)

    fun onIntent(intent: String, params: String)
}
