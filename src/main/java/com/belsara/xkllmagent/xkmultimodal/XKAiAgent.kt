package com.belsara.xkllmagent.xkmultimodal

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.belsara.xkllmagent.agent.LLMStreamClient
import com.belsara.xkllmagent.model.ChatImage
import com.belsara.xkllmagent.model.ChatMessage
import com.belsara.xkllmagent.utils.HomeApi
import com.belsara.xkllmagent.utils.LogUtil
import com.belsara.xkllmagent.utils.NetworkUtils
import java.io.IOException
import java.util.concurrent.Executors

/**
 * AI 代理：选定大模型（useModel）后发起单轮对话（chat）或带上下文的对话（chatWithContext），
 * 流式回调分片与全文；可附加提示词参数、识别用户意图，并控制 TTS 播报。
 */
class XKAiAgent {
    private val TAG = "XKAiAgent"

    private lateinit var client: LLMStreamClient
    private lateinit var appContext: Context
    @Volatile
    var isInit = false
        private set

    private val mainHandler = Handler(Looper.getMainLooper())
    private val executor = Executors.newSingleThreadExecutor()
    private var language = "zh-CN"
    private var promptParams: Map<String, String> = emptyMap()

    /**
     * 初始化指定的模型；无网络、AK 或设备 ID 为空时抛出 IllegalStateException。
     * AK 在后台校验，校验失败后 isInit 变回 false。
     */
    fun useModel(aiKey: String, macId: String, llmModel: String, context: Context): XKAiAgent {
        appContext = context.applicationContext ?: context
        if (!NetworkUtils.isNetworkConnected(appContext)) {
            throw IllegalStateException("10001==无网络")
        }
        if (aiKey.isBlank()) {
            throw IllegalStateException("10002==AK 为空")
        }
        if (macId.isBlank()) {
            throw IllegalStateException("10003==userId为空")
        }
        client = LLMClientFactory.create(llmModel, appContext)
        isInit = true
        LogUtil.d(TAG, "当前使用的模型是：${llmModel.lowercase()}")
        executor.execute {
            if (!HomeApi.getGlassesDeviceInfo(appContext, aiKey, macId)) {
                LogUtil.e(TAG, "10004==AK 不存在")
                isInit = false
            }
        }
        return this
    }

    /** 回答所用的语言，调用方未给出语言时使用。 */
    fun setLanguage(language: String) {
        this.language = language
    }

    /** 提示词参数：每项的内容附加在系统提示词之后。 */
    fun setPromptParams(params: Map<String, String>) {
        promptParams = params
    }

    private fun fullPrompt(systemPrompt: String): String {
        val extra = promptParams.values.filter { it.isNotBlank() }
        return if (extra.isEmpty()) systemPrompt else (listOf(systemPrompt) + extra).joinToString("\n")
    }

    /**
     * 单轮对话：input 为用户输入，image 为可选的 Base64 图片（"" 为无图）。
     * onInputText 先收到输入，onReply 收到流式分片，onResult 收到完整回答。
     */
    fun chat(
        input: String,
        image: String,
        needTts: Boolean,
        callOnYunshi: Boolean,
        language: String,
        character: String,
        onReply: (String) -> Unit,
        onResult: (String) -> Unit,
        onError: (Exception) -> Unit,
        onInputText: (String) -> Unit,
        onInputAsr: (String) -> Unit,
    ) {
        check(isInit) { "请先调用useModel方法选择模型" }
        onInputText(input)
        val images = if (image.isNotEmpty()) listOf(ChatImage(image)) else emptyList()
        val messages = mutableListOf(ChatMessage("user", input, images))
        chatWithContext("", messages, false, needTts, language, character,
            onPartialAnswer = onReply, onFullAnswer = onResult, onError = onError)
    }

    /**
     * 带上下文的对话：messages 为到目前为止的对话（最后一条为用户的提问）。
     * onIntent 收到意图识别服务对最后一条用户消息的原始回复（为空时不回调）；
     * onTtsStatus 收到 TTS 状态 JSON（"status": start / finish / error）。
     */
    fun chatWithContext(
        systemPrompt: String,
        messages: MutableList<ChatMessage>,
        enableThinking: Boolean,
        needTts: Boolean,
        language: String,
        voiceName: String,
        onPartialAnswer: (String) -> Unit,
        onFullAnswer: (String) -> Unit,
        onError: (Exception) -> Unit,
        onIntent: ((String) -> Unit)? = null,
        onTtsStatus: (String) -> Unit = {},
    ) {
        check(isInit) { "请先调用useModel方法选择模型" }
        if (onIntent != null) {
            val question = messages.lastOrNull { it.role == "user" }?.content.orEmpty()
            executor.execute {
                val intent = HomeApi.getQwenIntent(appContext, question)
                if (intent.isNotEmpty()) mainHandler.post { onIntent(intent) }
            }
        }
        client.streamChatWithContext(
            fullPrompt(systemPrompt), messages, enableThinking, needTts,
            language.ifEmpty { this.language }, voiceName,
            { onPartialAnswer(it.toString()) },
            { onFullAnswer(it.toString()) },
            { onError(it as? Exception ?: Exception(it.toString())) },
            { onTtsStatus(it.toString()) },
        )
    }

    /** 终止对话，未初始化时只记录日志。 */
    fun stopChat() {
        if (!isInit) {
            LogUtil.w(TAG, "终止对话失败：未初始化AI模型")
            return
        }
        try {
            client.stopStream()
        } catch (e: Exception) {
            LogUtil.e(TAG, "终止对话发生异常：${e.message}", e)
        }
    }

    /** 释放 TTS，未初始化时只记录日志。 */
    fun releaseTTS() {
        if (!isInit) {
            LogUtil.w(TAG, "释放TTS失败：未初始化AI模型")
            return
        }
        try {
            client.releaseTTS()
        } catch (e: Exception) {
            LogUtil.e(TAG, "释放TTS发生异常：${e.message}", e)
        }
    }

    companion object {
        /** Hands a reply, or the request's failure, to the caller's callback. */
        @JvmStatic fun `mikQASync$lambda$1$lambda$0`(callback: (Any?) -> Unit, text: String) = callback(text)
        @JvmStatic fun `mikQAStreamAsync$lambda$3$lambda$2`(callback: (Any?) -> Unit, text: String) = callback(text)
        @JvmStatic fun `mikQASync$lambda$4$lambda$3`(callback: (Any?) -> Unit, error: IOException) = callback(error)
    }
}
