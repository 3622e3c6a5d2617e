package com.belsara.xkllmagent.agent

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.belsara.xkllmagent.model.ChatMessage
import com.belsara.xkllmagent.model.LLMModel
import com.belsara.xkllmagent.tts.AzureTTSUtilSync
import com.belsara.xkllmagent.utils.LogUtil
import com.belsara.xkllmagent.utils.MeetingApi
import java.io.IOException
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.sse.EventSource
import okhttp3.sse.EventSourceListener
import okhttp3.sse.EventSources
import org.json.JSONArray
import org.json.JSONObject

class ErnieAIClient(
    private val model: LLMModel,
    private val context: Context
) : LLMStreamClient {
    /**
     * A single thread means image preprocessing for successive requests runs one at a time in
     * submission order.
     */
    private val executor = Executors.newSingleThreadExecutor()
    val TAG = "ErnieAIClient"
    /**
     * readTimeout bounds the gap between streamed chunks, not the whole response.
     * retryOnConnectionFailure(false) keeps the POST from being silently resent.
     */
    private val client = OkHttpClient.Builder()
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(120, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS)
        .retryOnConnectionFailure(false)
        .build()

    val mainHandler = Handler(Looper.getMainLooper()) // 主线程 Handler
    private var eventSource: EventSource? = null // 当前的 SSE EventSource
    @Volatile
    var isStopped = false // 停止标志，停止后不再回调
    val fullResponse = StringBuilder() // 对话过程缓存内容消息
    var ttsUtil: AzureTTSUtilSync? = null

    // ========== TTS 流式播放相关变量 ==========
    private var currentLanguage = "" // 当前 TTS 使用的语言
    private var currentVoiceName = "" // 当前 TTS 使用的语音名称
    var isOpenTTS = false            // 控制是否开启 TTS 播放
    private val ttsBuffer = StringBuilder() // TTS 分段缓冲区
    // 分段切割符号
    private val splitSymbols = setOf('。', '！', '？', '；', '.', '!', '?', ';', '，', ',')
    private val MIN_BUFFER_LENGTH = 10  // 最小缓冲长度，控制分段大小
    private val MAX_BUFFER_LENGTH = 30 // 最大缓冲长度，防止无限缓存

    /**
     * 批量处理图片集合（包含错误日志）核心流程：
     * - 本地 base64 → 转临时文件 → 上传 OSS → 删除临时文件 → 返回 OSS 地址
     * - 网络 URL/OSS 地址：跳过处理直接返回
     */
    @Throws(IOException::class)
    private fun preprocessAllImages(messages: List<ChatMessage>): List<ChatMessage> {
        // Messages without images keep a null imageList, because the inner map is only applied
        // when the list is non-null.
        val processedMessages = messages.map { message ->
            val processedImages = message.imageList?.map { image ->
                when {
                    // 本地base64 → 上传临时图片并获取OSS地址
                    !image.base64.startsWith("http://") && !image.base64.startsWith("https://") -> {
                        val base64ToFile = MeetingApi.base64ToTempFile(
                            context,
                            image.base64.replace("\\s".toRegex(), "")
                        )
                        if (base64ToFile != null && base64ToFile.exists()) {
                            LogUtil.e(
                                TAG,
                                "临时图片:${base64ToFile.absolutePath}, size:${base64ToFile.length() / 1024}KB"
                            )
                            // 上传到OSS并获取OSS路径
                            val ret = try {
                                MeetingApi.uploadImageToOSS(base64ToFile)
                            } finally {
                                base64ToFile.delete()
                            }
                            // Any single failed image throws, which aborts the whole batch and is
                            // reported through onFail. No partial list is sent.
                            if (ret.isNullOrBlank()) {
                                throw IOException("图片上传OSS返回空地址")
                            } else {
                                LogUtil.d(TAG, "OSS上传成功: $ret")
                            }
                            // The temp file is deleted as soon as the upload call returns or throws.
                            image.copy(base64 = ret)
                        } else {
                            throw IOException("Base64转临时图片文件失败")
                        }
                    }
                    else -> image
                }
            }
            message.copy(imageList = processedImages)
        }
        return processedMessages
    }

    /**
     * 构建请求消息体 JSONArray
     * 适配多模态格式：纯文本用 content 字符串，多模态用 content 数组
     */
    private fun buildMessageJson(
        systemPrompt: String,
        messages: List<ChatMessage>
    ): JSONArray {
        val messageArray = JSONArray()
        // 系统提示词
        if (systemPrompt.isNotEmpty()) {
            // An empty system prompt adds no system message, so the first entry is then the first
            // context message.
            messageArray.put(
                JSONObject()
                    .put("role", "system")
                    .put("content", systemPrompt)
            )
        }
        // 上下文消息（用户/助手消息，含多模态图片）
        messages.forEach { message ->
            val messageObj = JSONObject()
            messageObj.put("role", message.role)
            // 判断是否为多模态消息（有图片）
            if (!message.imageList.isNullOrEmpty()) {
                // Text goes first, then images in list order. The image "url" is the base64 field,
                // which holds a remote address after preprocessing.
                val contentArray = JSONArray()
                // 多模态：先加文本消息（使用 JsonPairUtil 构建 key-value 对）
                contentArray.put(
                    JsonPairUtil.pairToJson(
                        "type", "text"
                    ).put("text", message.content)
                )
                // 再加图片消息（支持多图，循环添加）
                message.imageList.forEach { imageUrl ->
                    contentArray.put(
                        JsonPairUtil.pairToJson(
                            "type", "image_url"
                        ).put("image_url", JSONObject().put("url", imageUrl.base64))
                    )
                }
                messageObj.put("content", contentArray)
            } else {
                messageObj.put("content", message.content)
            }
            messageArray.put(messageObj)
        }
        return messageArray
    }

    /**
     * 构建 OkHttp SSE 请求
     * 包含：访问令牌、Appid、文本生成类型（Accept）、模型名称、流式开关、请求 JSON
     */
    private fun buildSseRequest(messageArray: JSONArray, enableThinking: Boolean): Request {
        // enable_thinking is always sent, even when false. stream is always true because the
        // response is read as SSE.
        val jsonBody = JSONObject().put("model", model.modelName)
            .put("stream", true)
            .put("messages", messageArray)
            .put("enable_thinking", enableThinking).toString()
        val mediaType = "application/json; charset=utf-8".toMediaType()
        val requestBody = jsonBody.toRequestBody(mediaType)
        return Request.Builder()
            .url("${model.baseUrl}/chat/completions")
            .header("Authorization", "Bearer ${model.token}") // 访问令牌
            .header("Accept", "text/event-stream") // SSE 流格式
            .header("Cache-Control", "no-cache")
            .header("appid", "YOUR_APP_ID")
            .header("Connection", "keep-alive")
            .post(requestBody)
            .build()
    }


    /**
     * 初始化/更新 TTS（仅在语言/音色变化时重新初始化）
     */
    private fun initOrUpdateTTS(
        newLanguage: String,
        newVoiceName: String,
        onTTS: (String) -> Unit
    ) {
        if (ttsUtil == null) {
            ttsUtil = AzureTTSUtilSync(context.applicationContext)
            // 统一 TTS 事件输出
            ttsUtil?.setOnTTSPlayListener(object : AzureTTSUtilSync.OnTTSPlayListener {
                // The listener is registered only when ttsUtil is first created, so these events
                // go to the onTTS passed at that moment. Later calls with a different onTTS do not
                // change it until releaseTTS clears ttsUtil.
                override fun onComplete(text: String) {
                    LogUtil.d(TAG, "播放完成")
                    // 通知前端：播放结束
                    val result = JSONObject().put("status", "finish")
                    JsonCallbackUtil.deliverJsonString(result, onTTS)
                }

                override fun onError(error: String?) {
                    LogUtil.d(TAG, "播放出错:$error")
                    val result = JSONObject().put("status", "error")
                        .put("errorMsg", error ?: "unknown")
                    JsonCallbackUtil.deliverJsonString(result, onTTS)
                }

                override fun onStart() {
                    LogUtil.d(TAG, "开始播放")
                    // 通知前端：开始播放
                    val result = JSONObject().put("status", "start")
                    JsonCallbackUtil.deliverJsonString(result, onTTS)
                }
            })
            ttsUtil?.setPlaybackSpeed(1.0f)
        }
        // 只有语言或音色变化才重新初始化
        if (currentLanguage != newLanguage || currentVoiceName != newVoiceName) {
            // Re-initialising only on a language or voice change avoids rebuilding TTS on every
            // request. An initial empty language and voice always differ from a real value, so the
            // first call initialises.
            ttsUtil?.initTTS(newLanguage, newVoiceName)
            currentLanguage = newLanguage
            currentVoiceName = newVoiceName
        }
    }

    /**
     * 仅作为在此类的公开透传
     */
    override fun getTTS(): AzureTTSUtilSync? {
        return ttsUtil
    }

    /**
     * 重置对话状态
     * - 取消 SSE 流
     * - 清空文本缓存
     * - 清空 TTS 缓冲
     */
    private fun resetState() {
        isStopped = false
        eventSource?.cancel()
        eventSource = null
        fullResponse.clear()
        synchronized(ttsBuffer) { ttsBuffer.clear() }
    }

    /**
     * 释放 TTS 资源
     * 流程：
     * 1. 停止播放
     * 2. 释放 TTS 资源
     * 3. 重置所有变量状态
     */
    override fun releaseTTS() {
        // 1. 停止当前播放（如果正在播放）
        ttsUtil?.stopSpeaking()
        // 2. 释放 TTS 资源（对应 AzureTTSUtilSync 的 release() 方法）
        ttsUtil?.release()
        // 3. 重置本地状态变量
        ttsUtil = null // 把引用置空，方便 GC 回收内存
        // Clearing these makes the next initOrUpdateTTS see a change and call initTTS on the newly
        // created instance.
        currentLanguage = "" // 清空语言标记
        currentVoiceName = "" // 清空音色标记
        LogUtil.d(TAG, "TTS 资源已完全释放")
    }

    /**
     * 停止当前流式输出
     * - 标记停止状态（防止 onFailure 触发错误回调）
     * - 取消 SSE 网络请求
     * - 清空 TTS 缓冲
     * - 停止音频播放
     */
    override fun stopStream() {
        // The flag is set before cancelling, so events or failures delivered after cancel() are
        // dropped rather than reported.
        isStopped = true // 1. 标记停止，SSE 的 onFailure 不再触发错误回调
        // 2. 取消 OkHttp 的 SSE 请求
        eventSource?.cancel()
        eventSource = null
        // 3. 清空 TTS 缓冲区
        synchronized(ttsBuffer) { ttsBuffer.clear() }
        // 4. 停止音频播放（如果正在朗读）
        ttsUtil?.stopSpeaking()
        LogUtil.d("ErnieAIClient", "已终止 SSE + TTS")
    }

    /**
     * 单轮流式对话（简化版）
     * - 支持语音合成
     * - 流式回调文本
     * - System Prompt 作为第一条 system 消息
     */
    override fun streamChat(
        prompt: String,
        systemPrompt: String,
        enableThinking: Boolean,
        isOpenTTS: Boolean,
        language: String,
        voiceName: String,
        onProcess: (Any?) -> Unit,
        onFinish: (Any?) -> Unit,
        onFail: (Any?) -> Unit,
        onTTS: (Any?) -> Unit
    ) {
        // 构建简单消息列表，复用 streamChatWithContext 逻辑
        val simpleMessages = listOf(ChatMessage(role = "user", content = prompt))
        streamChatWithContext(systemPrompt, simpleMessages, enableThinking, isOpenTTS, language, voiceName, onProcess, onFinish, onFail, onTTS)
    }

    /**
     * 带图片上下文的SSE流式聊天入口（传入完整消息列表，支持多轮对话+图片）
     * 过程：
     * 1. 状态重置（停止旧请求，清空缓存）
     * 2. 初始化TTS（仅在语言/音色变化时重新初始化）
     * 3. 启动线程：异步预处理图片（避免阻塞UI）
     * 4. 发送请求：回到主线程构建并发送请求
     *
     * @param systemPrompt 系统提示词（AI 角色）
     * @param messages 完整的消息列表（支持user/assistant多轮+多模态图片）
     * @param enableThinking 是否开启思考模式
     * @param isOpenTTS 是否开启语音朗读
     * @param language TTS语言（如zh-CN/zh-TW）
     * @param voiceName TTS音色名称
     * @param onProcess 流式文本回调（每输出一段回调一次）
     * @param onFinish 结束回调（[DONE]）
     * @param onFail 失败回调（网络/API错误）
     * @param onTTS TTS 播放状态回调
     */
    override fun streamChatWithContext(
        systemPrompt: String,
        messages: List<ChatMessage>,
        enableThinking: Boolean,
        isOpenTTS: Boolean,
        language: String,
        voiceName: String,
        onProcess: (Any?) -> Unit,
        onFinish: (Any?) -> Unit,
        onFail: (Any?) -> Unit,
        onTTS: (Any?) -> Unit
    ) {
        // ========== 1. 状态重置（防止旧请求残留） ==========
        // ✔ 取消旧的SSE请求（避免多请求并发）
        // ✔ 清空文本缓存（新对话从0开始）
        // ✔ 清空TTS缓冲（新的语音输出）
        resetState()

        // ========== 2. 初始化TTS（按需加载+语言变化监听） ==========
        this.isOpenTTS = isOpenTTS // 保存TTS开关
        if (isOpenTTS) {
            initOrUpdateTTS(language, voiceName, onTTS)
        } else {
            // With TTS off, playback stops but the instance and its voice settings are kept for
            // later reuse.
            ttsUtil?.stopSpeaking() // 关闭TTS后停止播放
        }

        // ========== 3. 启动【图片预处理 + 请求构建】线程 ==========
        executor.execute {
            runStreamChat(this, systemPrompt, messages, enableThinking, onProcess, onFinish, onFail)
        }
    }

    /**
     * 图片预处理（子线程），完成后回到主线程构建请求
     * - 本地 base64 图片 → 临时文件 → OSS → 转为 URL
     * - 网络 URL 图片 → 直接使用
     * - 不修改原始 ChatMessage，生成新的消息列表
     */
    private fun runStreamChat(
        client: ErnieAIClient,
        systemPrompt: String,
        messages: List<ChatMessage>,
        enableThinking: Boolean,
        onProcess: (String) -> Unit,
        onFinish: (String) -> Unit,
        onFail: (Throwable) -> Unit
    ) {
        // Uploading is network I/O and runs on the executor thread. Only the request build and SSE
        // start are posted back to the main thread.
        try {
            // 预处理：批量处理图片（本地→OSS地址）
            val processedMessages = client.preprocessAllImages(messages)
            // 预处理完成后，回到主线程发送请求
            client.mainHandler.post {
                runStreamRequest(
                    client,
                    systemPrompt,
                    processedMessages,
                    enableThinking,
                    onProcess,
                    onFinish,
                    onFail
                )
            }
        } catch (e: Exception) {
            LogUtil.e(client.TAG, "图片预处理失败", e)
            // 预处理失败回调
            client.mainHandler.post { onFail(e) }
        }
    }

    /**
     * 构建请求并启动 SSE 监听（主线程）
     */
    private fun runStreamRequest(
        client: ErnieAIClient,
        systemPrompt: String,
        messages: List<ChatMessage>,
        enableThinking: Boolean,
        onProcess: (String) -> Unit,
        onFinish: (String) -> Unit,
        onFail: (Throwable) -> Unit
    ) {
        val messageArray = client.buildMessageJson(systemPrompt, messages)
        val request = client.buildSseRequest(messageArray, enableThinking)
        LogUtil.d(TAG, "request: ${request.body}")
        // 直接进入SSE监听
        client.createSseListener(request, onProcess, onFinish, onFail)
    }

    /**
     * 创建 SSE 监听器
     * - 处理 onEvent/onFailure
     * - 支持停止标志 isStopped
     */
    private fun createSseListener(
        request: Request,
        onProcess: (String) -> Unit,
        onFinish: (String) -> Unit,
        onFail: (Throwable) -> Unit
    ) {
        // A request stopped while its images were being prepared is not started.
        if (isStopped) return
        // 取消仍在进行的上一个流，并清空缓存
        resetState()
        eventSource = EventSources.createFactory(client).newEventSource(request, object : EventSourceListener() {
            override fun onEvent(eventSource: EventSource, id: String?, type: String?, data: String) {
                super.onEvent(eventSource, id, type, data)
                // 已手动停止，不再处理任何事件
                if (isStopped) return

                // 处理结束：判断是否为 [DONE] 标识符
                if (data == "[DONE]") {
                    // Remaining buffered text is spoken before onFinish is posted, so speech for
                    // the tail is already queued when the caller learns the stream ended.
                    flushRemainingBuffer() // 播放结束，刷新剩余TTS缓冲区
                    // 主线程回调结束（未停止时）
                    mainHandler.post {
                        // The flag is checked again inside the posted block because stopStream may
                        // run between posting and execution.
                        if (!isStopped) {
                            onFinish(fullResponse.toString())
                        }
                    }
                    return
                }
                // A chunk that fails to parse is logged and skipped. The stream keeps running, and
                // the chunk's text never reaches fullResponse or onProcess.
                try {
                    // JSON 解析+流式回调：解析 SSE 返回的 data 字符，累积文本，流式触发回调
                    val jsonObj = JSONObject(data)
                    // 提取文本
                    val choices = jsonObj.optJSONArray("choices")
                    val delta = choices?.optJSONObject(0)?.optJSONObject("delta")
                    val content = delta?.optString("content", "") ?: ""
                    if (content.isNotEmpty()) {
                        // fullResponse is appended on the OkHttp callback thread and read on the
                        // main thread in the [DONE] post.
                        fullResponse.append(content) // 累计完整数据
                        // 主线程回调通知处理流式结果
                        mainHandler.post { onProcess(content) }
                        // 去除 * 号后追加到 TTS 缓冲区
                        if (isOpenTTS && !isStopped) {
                            // Asterisks are removed so markdown emphasis is not read aloud.
                            // Spaces are kept so words from separate chunks stay apart.
                            val text = content.replace("*", "")
                            if (text.isNotEmpty()) {
                                appendBufferAndSpeak(text) // 构建播放句子
                            }
                        }
                    }
                } catch (e: Exception) {
                    Log.e(TAG, "SSE 解析错误: ${e.message}")
                }
            }

            override fun onFailure(eventSource: EventSource, t: Throwable?, response: Response?) {
                val message = response?.message
                LogUtil.e(TAG, "SSE 请求失败: ${message}", t)
                ttsUtil?.stopSpeaking()
                mainHandler.post {
                    // onFail is only called for the current stream when it was not stopped by the
                    // caller. An HTTP error without a throwable is reported as an IOException.
                    if (!isStopped && this@ErnieAIClient.eventSource === eventSource) {
                        onFail(t ?: IOException("SSE 请求失败: ${response?.code} $message"))
                    }
                }
            }
        })
    }


    /**
     * 在流式解析中自动触发（onEvent 中累积+检测阈值）
     * 流程：接收分段文本 → 累积 → 达到切割/长度阈值 → 播放该段
     */
    internal fun appendBufferAndSpeak(text: String) = synchronized(ttsBuffer) {
        ttsBuffer.append(text)                          // 将新文本追加到缓冲区
        val buffer = ttsBuffer.toString()              // 获取当前缓冲区内容
        // Symbols are tried in set order (the Chinese full stop first), not by where they appear
        // in the text. The first symbol that occurs at index 10 or later wins, cut at its first
        // such occurrence.
        for (symbol in splitSymbols) {              // 遍历所有切割符号（如。？！）
            val splitIndex = buffer.indexOf(symbol, MIN_BUFFER_LENGTH)  // 查找切割符位置
            if (splitIndex >= MIN_BUFFER_LENGTH) {      // 达到最小长度才切割播放
                val speakText = buffer.substring(0, splitIndex + 1) // 截取要播放的内容
                // At most one segment is spoken per call. Any further complete sentence in the
                // remainder waits for the next appended chunk or the final flush.
                val remaining = buffer.substring(splitIndex + 1)    // 剩余未播放内容
                ttsUtil?.speak(speakText, "") // 立即播放当前句子
                ttsBuffer.clear()                                     // 清空缓冲区
                ttsBuffer.append(remaining)                           // 保留未播放部分
                return
            }
        }
        // This is reached only when no symbol qualified. A buffer of 30 or more characters is
        // spoken whole, even mid-word. For example, 32 characters with no split symbol are spoken
        // as one 32-character piece.
        if (ttsBuffer.length >= MAX_BUFFER_LENGTH) {    // 超出最大长度，强制播放
            ttsUtil?.speak(ttsBuffer.toString(), "") // 播放缓冲区内容
            ttsBuffer.clear()                                     // 清空缓冲区
        }
    }
    /**
     * 在onEvent中检测[DONE]时触发最后TTS内容
     * 用于SSE结束时，播放缓冲区剩余的文本，并清空缓冲区，防止重复朗读
     */
    internal fun flushRemainingBuffer() {
        // The buffer is cleared only when it holds non-blank text. A whitespace-only remainder
        // stays until the next resetState.
        synchronized(ttsBuffer) {
            val finalText = ttsBuffer.toString().trim()
            if (finalText.isNotBlank()) {
                ttsUtil?.speak(finalText, "")
                ttsBuffer.clear()
            }
        }
    }

}
