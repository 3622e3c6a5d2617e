/*
 * Holds one process-wide chat client and routes every call to it. useModel builds the client from
 * a case-insensitive model name. After that, chat, chatWithContext and getTTS forward to the
 * client, and all three need useModel to have run first. stopChat and releaseTTS instead check for
 * a missing client, log a warning and return.
 */
package com.belsara.xkllmagent

import android.content.Context
import com.belsara.xkllmagent.agent.ChatgptAIClient
import com.belsara.xkllmagent.agent.DeepseekAIClient
import com.belsara.xkllmagent.agent.DouBaoAIClient
import com.belsara.xkllmagent.agent.ErnieAIClient
import com.belsara.xkllmagent.agent.LLMStreamClient
import com.belsara.xkllmagent.agent.QWENAIClient
import com.belsara.xkllmagent.agent.UnisoundAIClient
import com.belsara.xkllmagent.model.ChatMessage
import com.belsara.xkllmagent.model.LLMModel
import com.belsara.xkllmagent.tts.AzureTTSUtilSync
import com.belsara.xkllmagent.utils.LogUtil

object AiAgent {
    /**
     * Set only by useModel; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var client: LLMStreamClient

    fun chat(
        text: String,
        model: String,
        stream: Boolean = false,
        isResultPlayed: Boolean = true,
        sourceLang: String = "zh-CN",
        voiceName: String = "man",
        onStart: (String) -> Unit,
        onToken: (String) -> Unit,
        onComplete: (String) -> Unit,
        onError: (String) -> Unit
    ) {
        // Each client callback value is passed through toString(), so callers always receive
        // strings whatever type the client reports.
        client.streamChat(text, model, stream, isResultPlayed, sourceLang, voiceName,
            { onStart(it.toString()) }, { onToken(it.toString()) }, { onComplete(it.toString()) }, { onError(it.toString()) })
    }

    fun chatWithContext(
        text: String,
        messages: List<ChatMessage>,
        stream: Boolean = false,
        isResultPlayed: Boolean = true,
        sourceLang: String = "zh-CN",
        voiceName: String = "man",
        onStart: (String) -> Unit,
        onToken: (String) -> Unit,
        onComplete: (String) -> Unit,
        onError: (String) -> Unit
    ) {
        // Same forwarding as chat, but passes the earlier conversation messages in place of a
        // model name.
        client.streamChatWithContext(text, messages, stream, isResultPlayed, sourceLang, voiceName,
            { onStart(it.toString()) }, { onToken(it.toString()) }, { onComplete(it.toString()) }, { onError(it.toString()) })
    }

    fun getTTS(): AzureTTSUtilSync {
        return client.tts
    }

    fun releaseTTS() {
        try {
            if (!::client.isInitialized) {
                LogUtil.w("AiAgent", "释放TTS失败：未初始化AI模型")
                return
            }
            client.releaseTTS()
            LogUtil.d("AiAgent", "已成功释放TTS")
        } catch (e: Exception) {
            // Any exception from the client is logged and swallowed here, so callers never see it.
            LogUtil.e("AiAgent", "释放TTS发生异常：${e.message}", e)
        }
    }

    fun stopChat() {
        try {
            if (!::client.isInitialized) {
                LogUtil.w("AiAgent", "终止对话失败：未初始化AI模型")
                return
            }
            client.stopStream()
            LogUtil.d("AiAgent", "已终止对话AI模型")
            LogUtil.d("AiAgent", "已成功终止当前流式对话")
        } catch (e: Exception) {
            // As in releaseTTS, a failure while stopping is only logged.
            LogUtil.e("AiAgent", "终止对话发生异常：${e.message}", e)
        }
    }

    fun useModel(aiModel: String, context: Context): AiAgent {
        // Matching ignores case, so "GPT" selects ChatgptAIClient, and any unrecognised name falls
        // back to DouBao; the previous client is replaced without being stopped or released.
        client = when (aiModel.lowercase()) {
            "ernie" -> ErnieAIClient(LLMModel.ERNIE, context)
            "gpt" -> ChatgptAIClient(LLMModel.GPT, context)
            "qwen" -> QWENAIClient(LLMModel.QWEN, context)
            "unisound" -> UnisoundAIClient(LLMModel.UNISOUND, context)
            "doubao" -> DouBaoAIClient(LLMModel.DOUBAO, context)
            "deepseek" -> DeepseekAIClient(LLMModel.DEEPSEEK, context)
            else -> DouBaoAIClient(LLMModel.DOUBAO, context)
        }
        LogUtil.d("AiAgent", "当前使用的模型是：$aiModel")
        // Returns the object itself so a call such as useModel("qwen", context).chat(...) can be
        // chained.
        return this
    }
}
