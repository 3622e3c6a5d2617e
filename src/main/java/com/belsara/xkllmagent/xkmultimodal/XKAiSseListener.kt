package com.belsara.xkllmagent.xkmultimodal

import java.io.IOException

/**
 * Close of the agent's reply stream without [DONE]: while the agent is still in use, partial
 * text goes to onFinish and an empty reply becomes a failure.
 */
object XKAiSseListener {
    @JvmStatic
    fun handleClosed(agent: XKAiAgent, fullText: String, onFinish: (String) -> Unit, onFail: (Throwable) -> Unit) {
        if (!agent.isInit) return
        if (fullText.isNotBlank()) onFinish(fullText) else onFail(IOException("SSE closed before [DONE]"))
    }
}
