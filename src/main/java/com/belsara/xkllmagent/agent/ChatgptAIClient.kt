/*
 * Streams chat replies from a /chat/completions endpoint over server-sent events and can speak
 * them through AzureTTSUtilSync. streamChatWithContext resets state and sets up TTS. The
 * single-thread executor then uploads base64 images and builds the JSON messages. Back on the main
 * thread, requestSSE looks up the key and base URL, and createSseListener opens the stream. Each
 * delta passes through handleStreamChunk to the caller and the TTS sentence buffer, while [DONE]
 * goes to handleSseDone, which may translate the full text before the final callback. The volatile
 * isStopped flag, the current eventSource and ttsBuffer are shared across the network, executor
 * and main threads.
 */
package com.belsara.xkllmagent.agent

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.belsara.xkllmagent.model.ChatImage
import com.belsara.xkllmagent.model.ChatMessage
import com.belsara.xkllmagent.model.LLMModel
import com.belsara.xkllmagent.translate.XKTextTranslate
import com.belsara.xkllmagent.tts.AzureTTSUtilSync
import com.belsara.xkllmagent.utils.GptKeyManager
import com.belsara.xkllmagent.utils.LogUtil
import com.belsara.xkllmagent.utils.MeetingApi
import com.belsara.xkllmagent.utils.NetworkUtils
import java.io.IOException
import java.util.ArrayList
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern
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

/**
 * Keeps one active stream at a time: each new request cancels the previous EventSource, and
 * destroy shuts down the executor thread.
 */
internal class ChatgptAIClient(
    private val model: LLMModel,
    private val context: Context
    ) : LLMStreamClient {
    internal val TAG = "ChatgptAIClient"
    /**
     * Copied from each request; it gates chunk-by-chunk speech in handleStreamChunk and
     * whole-reply speech in handleSseDone.
     */
    private var isOpenTTS = false
    /**
     * Language and voice last applied to ttsUtil; initOrUpdateTTS re-runs initTTS only when either
     * differs, and releaseTTS clears both so the next setup applies them again.
     */
    private var currentLanguage = ""
    private var currentVoiceName = ""
    private var contextCount: Int = 10

    override fun getTTS(): AzureTTSUtilSync? = ttsUtil

    // 标点符号集合
    companion object {
        /** Hands a failure to the caller's error callback (the dispatchers post this to the main thread). */
        @JvmStatic fun notifyError(onFail: (Any?) -> Unit, error: IllegalArgumentException) = onFail(error)
        @JvmStatic fun notifyIOFailure(onFail: (Any?) -> Unit, error: IOException) = onFail(error)
        /** Hands text to a chat callback. */
        @JvmStatic fun `streamChatInBackground$lambda$3`(callback: (Any?) -> Unit, text: String) = callback(text)
        @JvmStatic fun `streamChatInBackground$lambda$6`(callback: (Any?) -> Unit, text: String) = callback(text)
        private const val TRANSLATE_KEY = "YOUR_TRANSLATE_KEY"
        /**
         * Full-width and ASCII sentence and clause marks where appendAndCheckSpeak may cut the
         * buffer.
         */
        private val splitSymbols = setOf('。','！','？','；','.','!','?',';', ',','，')
        /**
         * A cut is only searched from index 15, so every piece cut at a mark is at least 16
         * characters long.
         */
        private const val MIN_SPEAK_LEN = 15
        /**
         * With no usable mark, a buffer of 30 or more characters is spoken whole.
         */
        private const val MAX_BUFFER_LEN = 30
        // 高频正则预编译缓存（避免每次replace重复创建Pattern）
        private val PATTERN_STAR = Pattern.compile("\\*")
        private val PATTERN_CHINESE = Pattern.compile("[\\u4E00-\\u9FA5]")
    }

    // OkHttp Client
    private val client = OkHttpClient.Builder()
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(120, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS)
        .retryOnConnectionFailure(false)
        .build()

    // TTS工具
    internal var ttsUtil: AzureTTSUtilSync? = null
    /**
     * Replaced on every initOrUpdateTTS call; the TTS listener reads this field on each event, so
     * status goes to the latest request's callback.
     */
    private var ttsListener: (String) -> Unit = {}
    /**
     * One thread, so image uploads and translations run one at a time in submission order.
     */
    private val executor = Executors.newSingleThreadExecutor()
    /**
     * Every ttsBuffer append runs in a block posted to this handler, so appends are serialized on
     * the main thread.
     */
    internal val mainHandler = Handler(Looper.getMainLooper())
    /**
     * The stream of the current request; onFailure compares against it to ignore streams that were
     * replaced or cancelled.
     */
    private var eventSource: EventSource? = null

    // 流式/TTS共用状态
    @Volatile
    internal var isStopped = false
    /**
     * Text waiting to be spoken; it is cleared by resetState, stopStream and releaseTTS.
     */
    private val ttsBuffer = StringBuilder()

    // 全局变量
    private var currentTTSLanguage = ""

    /**
     * 切分消息
     */
    private fun appendAndCheckSpeak(newText: String) {
        // Blank chunks neither grow the buffer nor trigger speech.
        if (newText.isBlank()) return
        ttsBuffer.append(newText)
        val bufferStr = ttsBuffer.toString()
        var cutIndex = -1
        for (symbol in splitSymbols) {
            val idx = bufferStr.indexOf(symbol, MIN_SPEAK_LEN)
            // Each symbol's first occurrence at index 15 or later is checked, and among those the
            // latest wins. Example: in a 20-char buffer with '，' only at 5 and '。' at 17, the cut
            // falls after '。'. That speaks 18 chars and keeps 2.
            if (idx >= MIN_SPEAK_LEN && idx > cutIndex) cutIndex = idx
        }
        // Speaks up to and including the chosen mark and keeps only the tail, which waits for
        // later text or for flushTtsBuffer.
        if (cutIndex >= MIN_SPEAK_LEN) {
            sendSpeakText(bufferStr.substring(0, cutIndex + 1))
            ttsBuffer.clear()
            ttsBuffer.append(bufferStr.substring(cutIndex + 1))
            return
        }
        // Reached when there is no mark at index 15 or later. Example: a 32-character buffer whose
        // only comma sits at index 10 is spoken whole, because it has reached 30.
        if (ttsBuffer.length >= MAX_BUFFER_LEN) {
            sendSpeakText(ttsBuffer.toString())
            ttsBuffer.clear()
        }
    }

    /**
     * 构建消息列表（支持文字/图片混合格式）
     */
    private fun buildMessages(systemPrompt: String, messages: List<ChatMessage>): JSONArray {
        val messageArray = JSONArray()
        // When not empty, the system prompt is always the first entry.
        if (systemPrompt.isNotEmpty()) {
            messageArray.put(JSONObject().put("role", "system").apply { put("content", systemPrompt) })
        }

        for (msg in messages) {
            val msgObj = JSONObject().put("role", msg.role)

            // A null imageList and an empty one both give plain string content.
            val hasImage = !msg.imageList.isNullOrEmpty()

            if (hasImage) {
                // 有图片：文字+图片混合格式
                val contentArray = JSONArray()

                // 先添加文字内容
                contentArray.put(JsonPairUtil.pairToJson("type", "text").put("text", msg.content))

                // 再添加图片内容
                for (chatImage in msg.imageList!!) {
                    // Each image becomes an image_url part whose url is the base64 field; after
                    // preprocessAllImages, that field holds an http or https address.
                    val imageObj = JsonPairUtil.pairToJson("type", "image_url").put("image_url", JSONObject().put("url", chatImage.base64))
                    contentArray.put(imageObj)
                }
                msgObj.put("content", contentArray)
            } else {
                // 无图片：普通文本格式
                msgObj.put("content", msg.content)
            }

            messageArray.put(msgObj)
        }
        LogUtil.d(TAG, "requestBody: $messageArray")
        return messageArray
    }

    private fun buildRequest(baseApiUrl: String, apiKey: String, messageArray: JSONArray): Request {
        // Always requests a streamed reply; the model name comes from the LLMModel given to the
        // constructor.
        val jsonBody = JSONObject()
            .put("model", model.modelName)
            .put("stream", true)
            .put("messages", messageArray)
            .toString()

        // The endpoint is the base URL with /chat/completions appended, so a base that ends in a
        // slash gives a double slash.
        return Request.Builder()
            .url("$baseApiUrl/chat/completions")
            .header("Authorization", "Bearer $apiKey")
            .header("Accept", "text/event-stream")
            .header("Cache-Control", "no-cache")
            .header("Connection", "keep-alive")
            .post(jsonBody.toRequestBody("application/json; charset=utf-8".toMediaType()))
            .build()
    }

    private fun createSseListener(
        request: Request,
        onProcess: (String) -> Unit,
        onFinish: (String) -> Unit,
        onFail: (Throwable) -> Unit
    ) {
        // Collects every delta of this stream; it is used as the full reply on [DONE] or on an
        // early close.
        val fullResponse = StringBuilder()
        // Per-stream guard, so only one of [DONE], onClosed and onFailure reports the end of this
        // stream.
        var terminalCallbackDelivered = false

        // newEventSource starts the request right away. Its listener methods run on OkHttp
        // threads, so results return to the caller through mainHandler or the executor.
        eventSource = EventSources.createFactory(client)
            .newEventSource(request, object : EventSourceListener() {

                override fun onOpen(es: EventSource, response: Response) {
                    LogUtil.d(TAG, "SSE连接已建立: http=${response.code}")
                }

                override fun onEvent(es: EventSource, id: String?, type: String?, data: String) {
                    // Events that arrive after stopStream or releaseTTS are dropped.
                    if (isStopped) return
                    // [DONE] marks the end of the stream and passes the accumulated text, not the
                    // last chunk, to handleSseDone.
                    if (data == "[DONE]") {
                        terminalCallbackDelivered = true
                        LogUtil.d(TAG, "SSE收到[DONE]")
                        handleSseDone(fullResponse.toString(), onProcess, onFinish)
                        return
                    }
                    try {
                        val json = JSONObject(data)
                        val choices = json.optJSONArray("choices")
                        val delta = choices?.optJSONObject(0)?.optJSONObject("delta")
                        // Events that lack choices, delta or content yield an empty string and
                        // never reach the caller.
                        val content = delta?.optString("content", "") ?: ""

                        if (content.isNotEmpty()) {
                            fullResponse.append(content)
                            handleStreamChunk(content, onProcess)
                        }
                    } catch (e: Exception) {
                        // A chunk that is not valid JSON is logged and skipped; the stream
                        // continues.
                        LogUtil.e("SSE解析异常", e.message, e)
                    }
                }

                override fun onClosed(es: EventSource) {
                    // A close that follows [DONE] or a failure does nothing here.
                    if (!isStopped && !terminalCallbackDelivered) {
                        terminalCallbackDelivered = true // 标记已回调，避免重复回调
                        val fullText = fullResponse.toString()
                        LogUtil.e(TAG, "SSE连接关闭但未收到[DONE]")  // 区分正常关闭
                        mainHandler.post {
                            if (!isStopped) {
                                // An early close that has text finishes with the raw text and
                                // bypasses handleSseDone, so there is no translation and no buffer
                                // flush; with no text, the close is reported as a failure.
                                if (fullText.isNotBlank()) {
                                    onFinish(fullText)
                                } else {
                                    onFail(IOException("SSE closed before [DONE]"))
                                }
                            }
                        }
                    }
                }

                override fun onFailure(es: EventSource, t: Throwable?, response: Response?) {
                    if (terminalCallbackDelivered) return
                    // 置标防止异常多次触发的极端情况
                    terminalCallbackDelivered = true
                    val responseInfo = response?.let {
                        // Up to 64 KB of the error body is peeked for the log without consuming
                        // the response.
                        val body = runCatching { it.peekBody(64 * 1024).string() }.getOrDefault("")
                        "http=${it.code} ${it.message} body=$body"
                    } ?: "no HTTP response"
                    // OkHttp can report an HTTP error with no Throwable; an error is then built
                    // from the status line, so onFail always receives one.
                    val error = t ?: IllegalStateException("SSE request failed: $responseInfo")
                    LogUtil.e(TAG, "SSE请求失败: $responseInfo", error)
                    mainHandler.post {
                        // createSseListener runs on the main thread, so eventSource is already set
                        // when this block runs. A stream that resetState or stopStream has since
                        // swapped out or cleared fails the identity check and is ignored.
                        if (!isStopped && eventSource === es) {
                            ttsUtil?.stopSpeaking()
                            onFail(error)
                        }
                    }
                }
            })
        LogUtil.d(TAG, "发起SSE请求 url=${request.url}")
    }


    // 提取核心逻辑：thread切换+翻译+UI回调
    internal fun handleSseDone(
        rawFullText: String,
        onChunk: (String) -> Unit,
        onFinish: (String) -> Unit
    ) {
        // 1. 切换到Worker Thread，不阻塞网络回调线程
        executor.execute {
            var fullText = rawFullText

            val hasChinese = hasChinese(fullText)
            LogUtil.e(TAG, "是否包含中文: $hasChinese | rawText:$fullText")

            // Translation happens only when the TTS language does not contain "zh" and the reply
            // has at least one Han character, e.g. language en-US with a Chinese reply is
            // translated from zh-CN to en-US.
            val needsTranslate = !currentTTSLanguage.contains("zh") && hasChinese
            LogUtil.e(TAG, "是否翻译: $needsTranslate")

            if (needsTranslate) {
                // Runs on the executor because the translate call blocks; any exception keeps the
                // untranslated text.
                fullText = runCatching {
                    XKTextTranslate().singleLanguagePost(
                        context, TRANSLATE_KEY, "zh-CN", currentTTSLanguage, rawFullText
                    )
                }.onFailure { LogUtil.e(TAG, "翻译失败", it) }
                    .getOrDefault(rawFullText)
                LogUtil.e(TAG, "翻译结果: $fullText")
            }

            // 2. 回到主线程执行TTS播报与UI回调
            mainHandler.post {
                // A stop during translation discards the result and skips onFinish.
                if (isStopped) return@post
                // Non-Chinese replies were not spoken while streaming, so the whole final text
                // goes through the buffer now. Example: a 50-character reply with periods only at
                // 20 and 45 is cut once, at 20, which speaks 21 characters; flushTtsBuffer then
                // speaks the other 29.
                if (isOpenTTS && !currentTTSLanguage.contains("zh")) {
                    appendAndCheckSpeak(PATTERN_STAR.matcher(fullText).replaceAll("").trim())
                }
                // For Chinese replies, this speaks whatever tail the streamed chunks left, even if
                // it is shorter than 16 characters.
                flushTtsBuffer()
                onFinish(fullText)
            }
        }
    }


    /**
     * SSE增量（[DONE]之前）：中文语言下回调并逐句播报；非中文语言下仅回调不含中文的分片
     */
    internal fun handleStreamChunk(content: String, onChunk: (String) -> Unit) {

        // 中文语言，流式渲染UI + 逐句TTS播报
        if (currentTTSLanguage.contains("zh")) {
            // Chinese-language chunks reach the caller unchanged; asterisks are removed only from
            // the spoken copy.
            mainHandler.post { onChunk(content) }

            if (isOpenTTS && !isStopped) {
                val cleanContent = PATTERN_STAR.matcher(content).replaceAll("").trim()
                // Posting keeps appends on the main thread in chunk order; isStopped is checked
                // again because a stop can come in between.
                mainHandler.post { if (!isStopped) appendAndCheckSpeak(cleanContent) }
            }
            return
        }

        // 非中文语言：含中文的分片不回调，其余分片记录日志并回调，不播报
        if (!hasChinese(content)) {
            LogUtil.d(TAG, "非中文分片实时输出 content: $content")
            mainHandler.post { onChunk(content) }
        }
    }

    private fun hasChinese(str: String): Boolean {
        // Matches any character from U+4E00 to U+9FA5, so one such character anywhere makes the
        // result true.
        return Pattern.compile("[\\u4E00-\\u9FA5]").matcher(str).find()
    }


    private fun initOrUpdateTTS(
        language: String,
        voiceName: String,
        onTTSListener: ((String) -> Unit)
    ) {
        // Replaced on every call, so the listener built once below reports to the latest callback.
        ttsListener = onTTSListener
        // 单次初始化TTS
        if (ttsUtil == null) {
            // Built once per ttsUtil instance; after releaseTTS sets it to null, the next call
            // builds a new instance and listener.
            ttsUtil = AzureTTSUtilSync(context.applicationContext)
            (ttsUtil as AzureTTSUtilSync).setOnTTSPlayListener(object : AzureTTSUtilSync.OnTTSPlayListener {
                override fun onStart() {
                    val json = JsonPairUtil.pairToJson("status", "start")
                    JsonCallbackUtil.deliverJsonString(json, ttsListener)

                }
                override fun onComplete(text: String?) {
                    val json = JsonPairUtil.pairToJson("status", "finish")
                    JsonCallbackUtil.deliverJsonString(json, ttsListener)
                }
                override fun onError(error: String?) {
                    // Errors carry errorMsg, which is "unknown" when the engine gives none.
                    val json = JsonPairUtil.pairToJson("status", "error").put("errorMsg", error ?: "unknown")
                    JsonCallbackUtil.deliverJsonString(json, ttsListener)
                }
            })

            ttsUtil?.setPlaybackSpeed(1.0f)
        }
        // 语言/音色变更时更新配置
        if (currentLanguage != language || currentVoiceName != voiceName) {
            // Also runs on first setup, because both fields start empty and any non-empty language
            // or voice differs.
            ttsUtil?.initTTS(language, voiceName)
            currentLanguage = language
            currentVoiceName = voiceName
        }
    }


    /**
     * 预处理所有消息中的图片，将Base64图片上传OSS并替换为其地址
     * @return 预处理后的消息列表
     */
    private fun preprocessAllImages(messages: List<ChatMessage>): List<ChatMessage> {
        // Runs on the executor because uploads block; any failure throws and aborts the whole
        // request through the catch in streamChatWithContext.
        val resultList = ArrayList<ChatMessage>(messages.size)

        for (msg in messages) {
            // A null image list stays null; a non-null list, even an empty one, is rebuilt.
            val newImageList = if (msg.imageList == null) {
                null
            } else {
                ArrayList<ChatImage>(msg.imageList.size).also { processedImages ->
                    for (originalImage in msg.imageList) {
                        // Entries that already hold an http or https address are sent unchanged.
                        val finalImage = if (originalImage.base64.startsWith("http://") ||
                            originalImage.base64.startsWith("https://")
                        ) {
                            originalImage
                        } else {
                            // Whitespace such as line breaks is removed before the file is
                            // written.
                            val cleanBase64 = originalImage.base64.replace("\\s".toRegex(), "")
                            val tempFile = MeetingApi.base64ToTempFile(context, cleanBase64)
                                ?: throw IOException("Base64转临时图片文件失败")
                            if (!tempFile.exists()) {
                                throw IOException("Base64转临时图片文件失败")
                            }
                            LogUtil.e(TAG, "图片临时文件路径:${tempFile.absolutePath}, size:${tempFile.length()/1024} KB")
                            // The temp file is deleted in finally, whether the upload returns or
                            // throws.
                            val ossHttpsUrl = try {
                                MeetingApi.uploadImageToOSS(tempFile) // 同步上传
                            } finally {
                                tempFile.delete()
                            }
                            if (ossHttpsUrl.isNullOrBlank()) {
                                throw IOException("图片上传OSS返回空地址")
                            }
                            LogUtil.d(TAG, "图片OSS上传成功: $ossHttpsUrl")
                            // Only the base64 field changes; it now holds the uploaded address.
                            originalImage.copy(base64 = ossHttpsUrl)
                        }
                        processedImages.add(finalImage)
                    }
                }
            }
            // Messages are copied, so the caller's list is left untouched.
            resultList.add(msg.copy(imageList = newImageList))
        }

        return resultList
    }

    private fun requestSSE(
        messageArray: JSONArray,
        language: String,
        onChunk: (String) -> Unit,
        onFinish: (String) -> Unit,
        onError: (Throwable) -> Unit
    ) {
        // Index 0 is used as the API key and index 1 as the base URL; a missing entry becomes an
        // empty string and fails the check below.
        val pair = GptKeyManager.getKeyAndRegionByDeviceLanguage(context, language)
        val baseUrl = pair.getOrNull(1).orEmpty()
        val apiKey = pair.getOrNull(0).orEmpty()

        if (baseUrl.isBlank() || apiKey.isBlank()) {
            // The error is posted even though this already runs on the main thread, so onError is
            // never called from inside requestSSE itself.
            mainHandler.post { onError(IllegalArgumentException("API 地址或密钥为空")) }
            return
        }

        val request = buildRequest(baseUrl, apiKey, messageArray)
        LogUtil.e(TAG, "开始请求: ${request.url} language=$language")
        createSseListener(request, onChunk, onFinish, onError)
    }

    /**
     * 重置所有核心状态（新请求前调用）
     */
    private fun resetState() {
        // Clears the stop flag and cancels the previous stream before a new one opens; speech that
        // is already playing is left alone.
        isStopped = false
        eventSource?.cancel()
        eventSource = null
        ttsBuffer.clear()
    }

    /**
     * 核心TTS调用：发送文本到TTS（仅做非空校验）
     */
    private fun sendSpeakText(text: String) {
        // Does nothing when TTS was never set up or has been released.
        if (text.isNotBlank()) ttsUtil?.speak(text, "")
    }

    /**
     * 冲刷缓冲区剩余内容
     */
    private fun flushTtsBuffer() {
        val remainText = ttsBuffer.toString().trim()
        // Speaks the tail regardless of MIN_SPEAK_LEN; a buffer that holds only whitespace is left
        // as it is.
        if (remainText.isNotBlank()) {
            sendSpeakText(remainText)
            ttsBuffer.clear()
        }
    }

    /**
     * 销毁资源
     */
    fun destroy() {
        // After shutdown, queued tasks still run, but any later request that reaches
        // executor.execute throws RejectedExecutionException. TTS is not released here.
        stopStream()
        executor.shutdown()
    }


    override fun releaseTTS() {
        try {
            ttsUtil?.release()
            ttsUtil = null
            currentLanguage = ""
            currentVoiceName = ""
            // Setting isStopped makes posted buffer and finish work drop, although the stream
            // itself is not cancelled.
            isStopped = true
            ttsBuffer.clear()
            LogUtil.d(TAG, "TTS资源已完全释放")
        } catch (ex: Exception) {
            LogUtil.e("TTS释放异常", ex.message, ex)
        }
    }


    override fun stopStream() {
        // The flag is set first, so events and posted blocks that check it are dropped; chunk
        // posts already queued on the Chinese path do not check it and still arrive.
        isStopped = true
        eventSource?.cancel()
        eventSource = null
        ttsBuffer.clear()
        ttsUtil?.stopSpeaking()
    }

    override fun streamChat(
        message: String,
        systemPrompt: String,
        isGIO: Boolean,
        isOpenTTS: Boolean,
        language: String,
        voiceName: String,
        onTTSFeedback: (Any?) -> Unit,
        onChunk: (Any?) -> Unit,
        onFinish: (Any?) -> Unit,
        onError: (Any?) -> Unit
    ) {
        // Sends a single user message with no history.
        val userMessage = ChatMessage(role = "user", content = message)
        streamChatWithContext(
            systemPrompt,
            listOf(userMessage),
            isGIO, isOpenTTS, language, voiceName,
            onTTSFeedback, onChunk, onFinish, onError
        )
    }

    override fun streamChatWithContext(
        systemPrompt: String,
        messages: List<ChatMessage>,
        isGIO: Boolean,
        isOpenTTS: Boolean,
        language: String,
        voiceName: String,
        onTTSFeedback: (Any?) -> Unit,
        onChunk: (Any?) -> Unit,
        onFinish: (Any?) -> Unit,
        onError: (Any?) -> Unit
    ) {
        this.isOpenTTS = isOpenTTS
        // 初始化新请求状态
        resetState()
        // Set after resetState and before any chunk can arrive, because handleStreamChunk and
        // handleSseDone branch on it.
        currentTTSLanguage = language

        // 初始化TTS（仅开关打开时）
        if (isOpenTTS) {
            initOrUpdateTTS(language, voiceName, onTTSFeedback)
        } else {
            ttsUtil?.stopSpeaking()
        }

        // 检查网络状态
        if (!NetworkUtils.isNetworkConnected(context)) {
            val error = java.io.IOException("无网络")
            LogUtil.e(TAG, error.message, error)
            mainHandler.post { onError(error) }
            return
        }

        executor.execute {
            try {
                // Image upload and JSON building stay off the main thread; the request starts back
                // on the main thread, which the identity check in onFailure relies on.
                val pairs = buildMessages(systemPrompt, preprocessAllImages(messages))
                mainHandler.post { requestSSE(pairs, language, onChunk, onFinish, onError) }
            } catch (e: Exception) {
                LogUtil.e(TAG, "图片预处理异常", e)
                mainHandler.post { onError(e) }
            }
        }
    }

}
