/*
 * Shared end-of-stream handling for the chat clients' SSE listeners. Premature closes go through
 * closeWithoutDone, and a [DONE] event goes through a notifyListener check on the stopped flag.
 * The DeepSeek and DouBao helpers apply that check to their wrapped QWENAIClient's flag and
 * buffer. ChatGPT reads its own flag, and so do Ernie and Unisound. The remaining lambda helpers
 * pass a text chunk or an error straight to the given callback.
 */
package com.belsara.xkllmagent.agent

import java.io.IOException

/**
 * The callback steps of the clients' SSE listeners, as the main-thread dispatchers call them:
 * the stream's end hands the whole reply to onFinish unless the client was stopped; a close
 * without [DONE] passes partial text on and turns an empty reply into a failure.
 */
internal fun closeWithoutDone(stopped: Boolean, fullText: String, onFinish: (String) -> Unit, onFail: (Throwable) -> Unit) {
    // A stopped client gets neither callback, even when text has already arrived.
    if (stopped) return
    // isNotBlank counts whitespace as empty. For example, "Hi" goes to onFinish, while "  \n"
    // fails with an IOException.
    if (fullText.isNotBlank()) onFinish(fullText) else onFail(IOException("SSE closed before [DONE]"))
}

/**
 * Only this helper reads isStopped on the client itself. The DeepSeek and DouBao helpers below go
 * through stream.
 */
internal object ChatgptSseListener {
    @JvmStatic
    fun notifyClosedIfActive(client: ChatgptAIClient, fullText: String, onFinish: (String) -> Unit, onFail: (Throwable) -> Unit) =
        closeWithoutDone(client.isStopped, fullText, onFinish, onFail)
}

object DeepseekSseListener {
    @JvmStatic
    fun handleClosed(client: DeepseekAIClient, fullText: String, onFinish: (String) -> Unit, onFail: (Throwable) -> Unit) =
        closeWithoutDone(client.stream.isStopped, fullText, onFinish, onFail)
}

object DouBaoSseListener {
    @JvmStatic
    fun handleClosed(client: DouBaoAIClient, fullText: String, onFinish: (String) -> Unit, onFail: (Throwable) -> Unit) =
        closeWithoutDone(client.stream.isStopped, fullText, onFinish, onFail)
}

object `QWENAIClient$createSseListener$listener$1` {
    /** [DONE]: the accumulated reply goes to onFinish unless the client was stopped meanwhile. */
    @JvmStatic
    fun notifyListener(client: QWENAIClient, onFinish: (Any?) -> Unit) {
        // At [DONE], onFinish gets the buffer's current content as a String. Nothing is sent if
        // the client was stopped.
        if (!client.isStopped) onFinish(client.fullResponse.toString())
    }

    /**
     * Passes one text piece unchanged and makes no stopped check.
     */
    @JvmStatic
    fun `createSseListener$lambda$23$lambda$22`(callback: (Any?) -> Unit, text: String) = callback(text)
}

object `DouBaoAIClient$createSseListener$listener$1` {
    /**
     * DouBao has no buffer of its own, so both its [DONE] check and its reply come from the
     * wrapped QWENAIClient.
     */
    @JvmStatic
    fun notifyListener(client: DouBaoAIClient, onFinish: (Any?) -> Unit) =
        `QWENAIClient$createSseListener$listener$1`.notifyListener(client.stream, onFinish)

    @JvmStatic
    fun `createSseListener$lambda$5`(callback: (Any?) -> Unit, text: String) = callback(text)

    /**
     * Both error paths hand the IOException to onFail as it is, without a stopped check.
     */
    @JvmStatic
    fun `createSseListener$lambda$1$lambda$0`(onFail: (Any?) -> Unit, error: IOException) = onFail(error)

    @JvmStatic
    fun `createSseListener$lambda$3$lambda$2`(onFail: (Any?) -> Unit, error: IOException) = onFail(error)
}

object `DeepseekAIClient$createSseListener$listener$1` {
    @JvmStatic
    fun `createSseListener$lambda$3$lambda$2`(callback: (Any?) -> Unit, text: String) = callback(text)

    @JvmStatic
    fun `createSseListener$lambda$5$lambda$4`(callback: (Any?) -> Unit, text: String) = callback(text)

    /**
     * Both DeepSeek completion routes end in the same QWENAIClient check, so DeepSeek finishes
     * exactly as Qwen does.
     */
    @JvmStatic
    fun `createSseListener$lambda$6$lambda$5`(client: DeepseekAIClient, onFinish: (Any?) -> Unit) =
        `QWENAIClient$createSseListener$listener$1`.notifyListener(client.stream, onFinish)

    @JvmStatic
    fun `createSseListener$lambda$0$lambda$0`(client: DeepseekAIClient, onFinish: (Any?) -> Unit) =
        `QWENAIClient$createSseListener$listener$1`.notifyListener(client.stream, onFinish)
}

object `ErnieAIClient$createSseListener$listener$1` {
    @JvmStatic
    fun notifyListener(client: ErnieAIClient, onFinish: (Any?) -> Unit) {
        // Applies the same rule as the Qwen helper, but to ErnieAIClient's own flag and buffer.
        if (!client.isStopped) onFinish(client.fullResponse.toString())
    }

    @JvmStatic
    fun `createSseListener$lambda$23$lambda$22$lambda$19`(callback: (Any?) -> Unit, text: String) = callback(text)
}

object `UnisoundAIClient$createSseListener$listener$1` {
    @JvmStatic
    fun notifyListener(client: UnisoundAIClient, onFinish: (Any?) -> Unit) {
        // Applies the same rule again, here to UnisoundAIClient's own flag and buffer.
        if (!client.isStopped) onFinish(client.fullResponse.toString())
    }

    @JvmStatic
    fun `createSseListener$lambda$1`(callback: (Any?) -> Unit, text: String) = callback(text)

    @JvmStatic
    fun `createSseListener$lambda$6`(callback: (Any?) -> Unit, text: String) = callback(text)
}
